// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A one-line text field. In layout XML android:text is the first text and android:hint the hint.
 * The listener hears every change of the text and every tap on the field.
 */
public class MyEditView extends LinearLayout {

    public interface OnTextChangeListener {
        void change(String text);

        void onclick(String text);
    }

    private EditText mEdit;
    private OnTextChangeListener mListener;

    public MyEditView(Context context) {
        this(context, null);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ascending attribute ids, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence text = a.getText(0);
        CharSequence hint = a.getText(1);
        a.recycle();

        setOrientation(HORIZONTAL);
        mEdit = new EditText(context);
        mEdit.setSingleLine(true);
        if (text != null) {
            mEdit.setText(text);
        }
        if (hint != null) {
            mEdit.setHint(hint);
        }
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.change(s.toString());
                }
            }
        });
        mEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onclick(getText());
                }
            }
        });
    }

    public void setText(String text) {
        mEdit.setText(text);
        mEdit.setSelection(mEdit.getText().length());
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }
}
