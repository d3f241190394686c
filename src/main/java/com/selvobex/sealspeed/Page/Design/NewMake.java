/*
 * Edits a SealView live: each change to the two text boxes, the two size spinners or the picked
 * color is pushed into the view and redrawn at once, so saving needs no separate apply step. The
 * save popup maps its choice to a target for op. op stores the bitmap on a background thread and
 * closes the loading dialog on the UI thread after a short delay. The title bar menu saves a share
 * image in the background and then shares it. Back presses first close whichever progress dialog
 * is showing.
 */
package com.selvobex.sealspeed.Page.Design;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.chu.mylibrary.CustomView.MyImgView;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.sealspeed.Tools.Pop_tools;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.Handle.SealView;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.Date;

public class NewMake extends BaseActivity implements TitleBarView.onItemClickListener {

    private TitleBarView mNmakeTitlebar;
    private SealView mNmakeSeal01;
    private MyEditView mNmakeToptext;
    private Spinner mDesignNmakeTopsize;
    private MyEditView mNmakeBottomtext;
    private Spinner mDesignNmakeBottomsize;
    private MyImgView mNmakeColor;
    private Button mNmakeSave;
    /**
     * Opening color, opaque red, then the last color picked. It is passed to the picker as its
     * start value and matches the swatch.
     */
    private int color = Color.RED;
    /**
     * Window in milliseconds within which a second back press falls through to the default back
     * handling.
     */
    private static final int EXIT_TIMEOUT = 1000;
    /**
     * Time of the last back press handled by the first branch. Starting at 0 makes the first press
     * always take that branch.
     */
    private long backPressedTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_make);
        init();
    }

    public void init() {
        mNmakeTitlebar = findViewById(R.id.nmake_titlebar);
        mNmakeSeal01 = findViewById(R.id.nmake_seal01);
        mNmakeToptext = findViewById(R.id.nmake_toptext);
        mDesignNmakeTopsize = findViewById(R.id.design_nmake_topsize);
        mNmakeBottomtext = findViewById(R.id.nmake_bottomtext);
        mDesignNmakeBottomsize = findViewById(R.id.design_nmake_bottomsize);
        mNmakeColor = findViewById(R.id.nmake_color);
        mNmakeSave = findViewById(R.id.nmake_save);

        mNmakeTitlebar.setOnItemClickListener(this);


        // Every text change goes straight to the view, so the preview follows each edit.
        mNmakeToptext.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {

                mNmakeSeal01.setTextFirst(text);
                mNmakeSeal01.invalidate();
            }

            @Override
            public void onclick(String text) {
            }
        });
        mDesignNmakeTopsize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives 17; other positions give 10 + 2 × position, so position 1 gives
                // 12 and position 3 gives 16.
                if (i == 0) {
                    mNmakeSeal01.setFirstTextSize(17);
                } else {
                    mNmakeSeal01.setFirstTextSize(10 + i * 2);
                }

                mNmakeSeal01.invalidate();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mNmakeBottomtext.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {

                mNmakeSeal01.setTextSecond(text);
                mNmakeSeal01.invalidate();
            }

            @Override
            public void onclick(String text) {

            }
        });


        mDesignNmakeBottomsize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives 21; other positions give 11 + 2 × position, so position 3 gives
                // 17.
                if (i == 0) {
                    mNmakeSeal01.setSecondTextSize(21);
                } else {
                    mNmakeSeal01.setSecondTextSize(11 + i * 2);
                }

                mNmakeSeal01.invalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The swatch starts red to match the initial color field.
        mNmakeColor.setmImgImg(new ColorDrawable(Color.RED));
        mNmakeColor.setOnItemClickeListener(new MyImgView.onItemClickListener() {
            @Override
            public void result(View view) {


                // The picker opens on the last chosen color. Its result updates the field, the
                // swatch and the seal, so the next pick starts there.
                YYColorPickerSDK.getInstance().choseColor(NewMake.this,
                        color, true, new YYColorPickerSDK.OnColorListener() {
                            @Override
                            public void result(int color, String color_str) {
                                NewMake.this.color = color;
                                mNmakeColor.setmImgImg(new ColorDrawable(color));
                                mNmakeSeal01.setColor(color);
                                mNmakeSeal01.invalidate();
                            }
                        });
            }
        });

        mNmakeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // There is no open-menu flag, so each click opens a new menu. Titles map to
                // targets 1, 2 and 3 for op.
                Pop_tools.showPopupMenu(NewMake.this, view, new String[]{"保存到应用", "保存到相册", "保存到应用和相册"}, Gravity.CENTER, new Pop_tools.Onpoptener() {

                    @Override
                    public void result(boolean result, MenuItem item) {
                        String type = item.getTitle().toString();
                        switch (type) {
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

            }
        });
    }


    /**
     * No apply step comes before the save, since the view already holds every edit. The task
     * delayed 666 ms on the main looper shows the toast and closes the loading dialog.
     */
    private void op(final int target) {
        Chu_Loading.set(-1, 0, "正在保存...");
        Chu_Loading.setBaccolor(true, Color.BLACK);
        Chu_Loading.getInstance(this).show();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                save_op(target);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.success("保存成功");
                                Chu_Loading.getInstance(NewMake.this).dismiss();

                            }
                        }, 666);
                    }
                });
            }
        });

    }

    /**
     * Same flow by target as before. With 2 it passes the file to noticSystem, deletes it and
     * keeps no record. With 3 it makes that call and also records the file. With 1 it only records
     * the file with its time, file-name title, path and KB size.
     */
    private void save_op(int target) {
        String time = TimeUtils.getCurrentTimeByDate(new Date());
        Bitmap bitmap = mNmakeSeal01.getImage();
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, time);
        if (target == 2) {
            SealSpeedApplication.getInstance().noticSystem(path);
            try {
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
        seal.setTitle(path.substring(path.lastIndexOf("/") + 1));
        seal.setPath(path);
        File file = new File(path);
        // For example, a 3072-byte file gives 3.0 before hlw and the "KB" suffix.
        String fz = HandleData.hlw((double) file.length() / 1024) + "KB";
        seal.setSize(fz);

        SealSpeedApplication.getInstance().insertData(seal);

    }


    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onMenuClick(View v) {

        // The image is saved under the literal name "分享" off the UI thread. Sharing and closing
        // the progress view wait 233 ms on the main looper.
        SVProgressHUD.showWithStatus(NewMake.this, "正在保存...");

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(mNmakeSeal01.getImage(), "分享");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SealSpeedApplication.getInstance().Share_img(NewMake.this, path);
                                SVProgressHUD.dismiss();
                            }
                        }, 233);
                    }
                });
            }
        });

    }

    @Override
    public void onBackClick(View v) {
        finish();
    }


    @Override
    public void onBackPressed() {
        // A press more than EXIT_TIMEOUT after the last recorded one closes the progress dialog
        // that is showing, or finishes the activity if none is. A press within 1000 ms goes to the
        // default handling.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();

            if (SVProgressHUD.isShowing(this)) {
                // Dismiss failures are only logged, and the activity stays open.
                try {
                    SVProgressHUD.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Chu_Loading.getInstance(this).isShowing()) {
                try {
                    Chu_Loading.getInstance(this).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                finish();
            }

        } else {
            super.onBackPressed();

        }
    }
}
