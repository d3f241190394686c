// Stand-in for an outside library that cannot be had here: written from how the app calls it.
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Chu_Recyle01;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of an icon, a title (with an optional second line) and an arrow, built in code. A tap on a
 * row calls click(position), a tap on its icon calls the icon listener. A long press turns on the
 * select mode: every row gets a check box and a tap toggles it (checkclick).
 */
public class Chu_Recyle_Adapter01 extends RecyclerView.Adapter<Chu_Recyle_Adapter01.MyViewHolder> {

    public interface onChu_Recyle01Listner {
        void click(int position);

        void checkclick(boolean isCheck, int position);

        void longclick();
    }

    public interface OnChu_Recyle01ImgListner {
        void click(int position);
    }

    private final Context context;
    private List<Chu_Recyle01> itemlists;
    /**
     * Whether the row icons are shown.
     */
    private final boolean showImg;
    /**
     * Background drawable of each row, 0 for none.
     */
    private final int background;
    /**
     * Row height in dp, 0 for the rows' own height.
     */
    private int linsize = 0;
    private int titleColor = Color.BLACK;
    private int subColor = Color.GRAY;
    private boolean islong = false;
    private final Set<Integer> checked = new HashSet<>();
    private onChu_Recyle01Listner listener;
    private OnChu_Recyle01ImgListner imgListener;

    public Chu_Recyle_Adapter01(Context context, List<Chu_Recyle01> itemlists, boolean showImg, int background) {
        this.context = context;
        this.itemlists = itemlists;
        this.showImg = showImg;
        this.background = background;
    }

    public void set_linsize(int linsize) {
        this.linsize = linsize;
        notifyDataSetChanged();
    }

    public void textcolor(int titleColor, int subColor) {
        this.titleColor = titleColor;
        this.subColor = subColor;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows, turns the select mode on or off, and ticks every row or none.
     */
    public void setData(List<Chu_Recyle01> itemlists, boolean isLong, boolean isTick) {
        this.itemlists = itemlists;
        this.islong = isLong;
        checked.clear();
        if (isTick) {
            for (int i = 0; i < itemlists.size(); i++) {
                checked.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public void setClick(onChu_Recyle01Listner listener) {
        this.listener = listener;
    }

    public void setImgClick(OnChu_Recyle01ImgListner imgListener) {
        this.imgListener = imgListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(context);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Chu_Recyle01 item = itemlists.get(position);
        int height = linsize > 0 ? dp(linsize) : ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        if (background != 0) {
            holder.itemView.setBackgroundResource(background);
        }

        if (showImg && item.getImg() != 0) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(item.getImg());
        } else {
            holder.img.setVisibility(View.GONE);
        }
        if (item.getGoimg() != 0) {
            holder.go.setVisibility(View.VISIBLE);
            holder.go.setImageResource(item.getGoimg());
        } else {
            holder.go.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        holder.title.setTextColor(titleColor);
        String sub = item.getSub();
        holder.sub.setVisibility(sub == null || sub.length() == 0 ? View.GONE : View.VISIBLE);
        holder.sub.setText(sub);
        holder.sub.setTextColor(subColor);

        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(islong ? View.VISIBLE : View.GONE);
        holder.check.setChecked(checked.contains(position));
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (isChecked) {
                    checked.add(pos);
                } else {
                    checked.remove(pos);
                }
                if (listener != null) {
                    listener.checkclick(isChecked, pos);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (islong) {
                    holder.check.toggle();
                } else if (listener != null) {
                    listener.click(pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (islong) {
                    return false;
                }
                islong = true;
                checked.clear();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.longclick();
                }
                return true;
            }
        });
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                if (imgListener != null && !islong) {
                    imgListener.click(pos);
                } else {
                    holder.itemView.performClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemlists == null ? 0 : itemlists.size();
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final ImageView img;
        final TextView title;
        final TextView sub;
        final ImageView go;

        MyViewHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (12 * density);
            int icon = (int) (28 * density);
            int arrow = (int) (18 * density);

            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (40 * density));
            row.setPadding(pad, 0, pad, 0);

            check = new CheckBox(context);
            check.setVisibility(View.GONE);
            row.addView(check, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            img = new ImageView(context);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(icon, icon);
            imgParams.rightMargin = pad;
            row.addView(img, imgParams);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setSingleLine(true);
            texts.addView(title);
            sub = new TextView(context);
            sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            sub.setSingleLine(true);
            texts.addView(sub);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            go = new ImageView(context);
            go.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(go, new LinearLayout.LayoutParams(arrow, arrow));
        }
    }
}
