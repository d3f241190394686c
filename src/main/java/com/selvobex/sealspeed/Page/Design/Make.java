/*
 * Lets the user edit the top and bottom text of a circular seal set up from the launching intent,
 * restyle it with four spinners, then save or share it as an image. Intent extras configure the
 * CircleCanvas once. Spinner choices are kept as raw strings in fields and applied only when
 * make_op runs: on the make button, before sharing and before each save. Saving goes through a
 * popup menu whose choice picks a target code for op. op redraws on the UI thread, stores the
 * bitmap on a background thread, and closes the loading dialog back on the UI thread.
 */
package com.selvobex.sealspeed.Page.Design;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.sealspeed.Tools.Pop_tools;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.Handle.CircleCanvas;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.Date;

public class Make extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Toggled by the save button. A click while it is false opens the popup menu and sets it; a
     * click while it is true only clears it. op clears it once a save has finished.
     */
    private boolean menuShown;

    private CircleCanvas mMakeSeal;
    private TitleBarView mMakeTitlebar;
    private MyEditView mMakeToptext;
    private EditText mMakeBottomtext;
    private Button mMakeMake;
    private Button mMakeSave;
    /**
     * Null when the intent lacked that extra, which hides that text's row and keeps make_op from
     * reading it. Otherwise each make_op replaces it with the edit box contents.
     */
    private String toptext;
    private String downtext;
    private LinearLayout mMakeLin01;
    private TextView mMakeT01;
    private LinearLayout mMakeLin02;
    private TextView mMakeT02;
    private Spinner mDesignMakeTopsize;
    private Spinner mDesignMakeTopgravity;
    private Spinner mDesignMakeBottomsize;
    private Spinner mDesignMakeBottomgravity;
    /**
     * Latest selected spinner items as strings, written by onItemSelected and parsed in make_op.
     * "大小" and "位置" pick fixed defaults; any other value must parse as a number.
     */
    private String topsize, bottomsize, topgravity, bottomgravity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_make);
        initView();
    }

    private void initView() {

        mMakeTitlebar = findViewById(R.id.make_titlebar);
        mMakeSeal = findViewById(R.id.make_seal);
        mMakeToptext = findViewById(R.id.make_toptext);
        mDesignMakeTopsize = findViewById(R.id.design_make_topsize);
        mDesignMakeTopgravity = findViewById(R.id.design_make_topgravity);

        mMakeLin01 = findViewById(R.id.make_lin01);
        mMakeT01 = findViewById(R.id.make_t01);

        mMakeBottomtext = findViewById(R.id.make_bottomtext);
        mDesignMakeBottomsize = findViewById(R.id.design_make_bottomsize);
        mDesignMakeBottomgravity = findViewById(R.id.design_make_bottomgravity);
        mMakeMake = findViewById(R.id.make_make);

        mMakeT02 = findViewById(R.id.make_t02);
        mMakeLin02 = findViewById(R.id.make_lin02);

        mMakeSave = findViewById(R.id.make_save);

        init_data();

        mMakeTitlebar.setOnItemClickListener(this);
        mMakeMake.setOnClickListener(this);
        mMakeSave.setOnClickListener(this);
        mDesignMakeBottomsize.setOnItemSelectedListener(this);
        mDesignMakeTopsize.setOnItemSelectedListener(this);
        mDesignMakeTopgravity.setOnItemSelectedListener(this);
        mDesignMakeBottomgravity.setOnItemSelectedListener(this);

    }

    /**
     * Missing int and boolean extras fall back to 0 and false. Only the bottom text is pushed to
     * the seal here; the top text reaches it on the first make_op.
     */
    private void init_data() {
        int type = getIntent().getIntExtra("type", 0);
        boolean isdown = getIntent().getBooleanExtra("isdown", false);
        downtext = getIntent().getStringExtra("downtext");
        toptext = getIntent().getStringExtra("toptext");
        mMakeSeal.setType(type);
        mMakeSeal.setIsdowncircle(isdown);
        mMakeSeal.setD_circleText(downtext);

        if (downtext == null) {
            mMakeLin02.setVisibility(View.GONE);
            mMakeT02.setVisibility(View.GONE);
        }

        if (toptext == null) {
            mMakeLin01.setVisibility(View.GONE);
            mMakeT01.setVisibility(View.GONE);
        }

        Log.d("测试", "测试11在此" + toptext);
        // Redraw so the type, lower-circle flag and bottom text show at once.
        mMakeSeal.invalidate();
    }


    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {
        // Apply the current edits first so the shared image matches the fields. Unlike op, this
        // saves and shares on the UI thread.
        make_op();
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(mMakeSeal.getImage(), "分享");
        SealSpeedApplication.getInstance().Share_img(this, path);

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.make_make:
                make_op();
                break;

            case R.id.make_save:
                if (menuShown) {
                    menuShown = false;
                    return;
                } else {
                    menuShown = true;
                }
                Pop_tools.showPopupMenu(this, v, new String[]{"保存到应用", "保存到相册", "保存到应用和相册"}, Gravity.CENTER, new Pop_tools.Onpoptener() {

                    @Override
                    public void result(boolean result, MenuItem item) {

                        // The chosen title maps to a target code for op: 1 for the app only, 2 for
                        // the gallery only, 3 for both. Any other title does nothing.
                        switch (item.getTitle().toString()) {
                            case "保存到应用":
                                op(1);
                                break;
                            case "保存到相册":
                                op(2);
                                break;
                            case "保存到应用和相册":
                                op(3);
                                break;
                        }


                    }
                });
                break;
        }
    }

    private void op(final int target) {
        Chu_Loading.set(-1, 0, "正在保存...");
        Chu_Loading.setBaccolor(true, Color.BLACK);
        Chu_Loading.getInstance(this).show();
        // The seal is updated here, on the UI thread; the background only draws and stores it.
        make_op();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                save_op(target);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler is built on the UI thread, so it posts to the main looper.
                        // The 666 ms delay keeps the loading dialog up briefly before the toast,
                        // and clearing menuShown lets the next save click open the menu.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.success("保存成功");
                                Chu_Loading.getInstance(Make.this).dismiss();
                                menuShown = false;

                            }
                        }, 666);
                    }
                });
            }
        });

    }

    /**
     * Copies the edit boxes and spinner choices into the seal view, then redraws. Only texts that
     * were non-null at start are read.
     */
    private void make_op() {

        if (toptext != null) {
            toptext = mMakeToptext.getText().toString();
            switch (topsize) {
                case "大小":
                    mMakeSeal.setTextSize(HandleData.convertToSp(Make.this, 12));
                    break;

                default:
                    // Example: a top size of "16" gives convertToSp(this, 16). A non-numeric
                    // string makes parseFloat throw.
                    mMakeSeal.setTextSize(HandleData.convertToSp(Make.this, Float.parseFloat(topsize)));
                    break;
            }


            switch (topgravity) {
                case "位置":
                    mMakeSeal.setText_top(8);
                    break;
                default:
                    // Integer division halves the chosen value: "20" gives 10, and "15" gives 7.
                    mMakeSeal.setText_top(Integer.parseInt(topgravity) / 2);
                    break;
            }
        }
        if (downtext != null) {
            downtext = mMakeBottomtext.getText().toString();

            switch (bottomsize) {
                case "大小":
                    // Unlike the top default, 22 is passed as is, without convertToSp.
                    mMakeSeal.setD_textSize(22);
                    break;
                default:
                    mMakeSeal.setD_textSize(HandleData.convertToSp(Make.this, Float.parseFloat(bottomsize)));
                    break;
            }

            switch (bottomgravity) {
                case "位置":
                    mMakeSeal.setDown_scale_text_padding(60);
                    break;
                default:
                    mMakeSeal.setDown_scale_text_padding(Integer.parseInt(bottomgravity));
                    break;
            }
        }

        // Both texts are set even when null, so a text absent at start is passed on as null.
        mMakeSeal.setCircleText(toptext);
        mMakeSeal.setD_circleText(downtext);


        mMakeSeal.invalidate();
    }

    /**
     * Writes the seal bitmap to an app file named by the current time, then acts on target. With 2
     * it passes the path to noticSystem, deletes the app copy and keeps no record. With 3 it calls
     * noticSystem and records the file. With 1 or any other value it only records it.
     */
    private void save_op(int target) {
        String time = TimeUtils.getCurrentTimeByDate(new Date());
        Bitmap bitmap = mMakeSeal.getImage();
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, time);
        if (target == 2) {
            SealSpeedApplication.getInstance().noticSystem(path);
            try {
                // A failed delete is only logged, and the method still returns without a record.
                FileUtils.delete_File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (target == 3) {
            SealSpeedApplication.getInstance().noticSystem(path);
        }

        Seal seal = new Seal();
        seal.setTime(time);
        // The title is the part after the last slash. With no slash, lastIndexOf gives -1 and the
        // whole path is used.
        seal.setTitle(path.substring(path.lastIndexOf("/") + 1));
        seal.setPath(path);
        File file = new File(path);
        // Bytes to KB: a 2048-byte file gives 2.0, which goes through hlw before "KB" is appended.
        String fz = HandleData.hlw((double) file.length() / 1024) + "KB";
        seal.setSize(fz);

        SealSpeedApplication.getInstance().insertData(seal);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Store the picked item as text under the spinner's id; nothing is redrawn until make_op.
        String s = parent.getSelectedItem().toString();
        switch (parent.getId()) {
            case R.id.design_make_bottomgravity:
                bottomgravity = s;
                break;
            case R.id.design_make_bottomsize:
                bottomsize = s;
                break;
            case R.id.design_make_topgravity:
                topgravity = s;
                break;
            case R.id.design_make_topsize:
                topsize = s;
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
