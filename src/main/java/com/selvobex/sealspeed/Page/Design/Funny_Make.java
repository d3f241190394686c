/*
 * Shows an editable seal preview built from JSON in the intent's "data" extra, lets the user
 * change its two texts, their sizes and its colour, and saves or shares the rendered image. The
 * text fields, seek bars and colour picker each write straight into the AlternativeSeal view, and
 * that view's getImage is what gets saved. Saving runs through op, which shows a loading dialog,
 * calls save_op on a background thread, then reports back on the UI thread. Sharing in onMenuClick
 * follows the same background-then-UI pattern.
 */
package com.selvobex.sealspeed.Page.Design;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chu.mylibrary.CustomView.MyImgView;
import com.chu.mylibrary.CustomView.MySeekView;
import com.chu.mylibrary.CustomView.svprogresshud.SVProgressHUD;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.google.gson.Gson;
import com.selvobex.sealspeed.Enity.Data0001;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.Handle.AlternativeSeal;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.Pop_tools;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.Date;

public class Funny_Make extends BaseActivity implements TitleBarView.onItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funny_make);
        // initView must come after setContentView, because each findViewById in it looks up a view
        // in the funny_make layout.
        initView();
    }

    private TitleBarView mFunnyTitlebar;
    private void initView() {
        mFunnyTitlebar = findViewById(R.id.funny_titlebar);
        mFunnySeal01 = findViewById(R.id.funny_seal01);
        mFunnyFirsttext = findViewById(R.id.funny_firsttext);
        mFunnyLin01 = findViewById(R.id.funny_lin01);
        mFunnyFirstsize = findViewById(R.id.funny_firstsize);
        mFunnySecondtext = findViewById(R.id.funny_secondtext);
        mFunnySecondsize = findViewById(R.id.funny_secondsize);
        mFunnyColor = findViewById(R.id.funny_color);
        mFunnySave = findViewById(R.id.funny_save);
        mFunnySecond = findViewById(R.id.funny_second);

        // The Data0001 values seed the preview once, before any listener is attached, so later
        // edits start from them.
        Data0001 data = new Gson().fromJson(getIntent().getStringExtra("data"), Data0001.class);
        mFunnySeal01.setLeftString(data.getLefttext());
        mFunnySeal01.setRightString(data.getRighttext());
        mFunnySeal01.setLeftSize(data.getLefttextsize());
        mFunnySeal01.setRightSize(data.getRighttextsize());
        mFunnySeal01.setBactype(data.getBactype());

        mFunnyFirsttext.setText(data.getLefttext());
        // An empty right text means a one-text seal. The second row and its size bar are hidden
        // with INVISIBLE, which keeps their layout space, and the second field stays unfilled.
        // getRighttext must not be null, since its length is read.
        if (data.getRighttext().length() == 0) {
            mFunnySecond.setVisibility(View.INVISIBLE);
            mFunnySecondsize.setVisibility(View.INVISIBLE);
        } else {
            mFunnySecondtext.setText(data.getRighttext());
        }

        // Each text change replaces the preview's left string, and onclick does nothing here.
        mFunnyFirsttext.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mFunnySeal01.setLeftString(text);
            }

            @Override
            public void onclick(String text) {

            }
        });
        mFunnyFirstsize.setOnItemChangeListener(new MySeekView.onItemChangListener() {
            @Override
            public void result(int progress) {
                // Progress is shifted by 8 before dp, so progress 0 gives dp(8) and progress 12
                // gives dp(20). The right size bar below uses the same mapping.
                mFunnySeal01.setLeftSize(HandleData.dp(progress + 8));
            }
        });
        mFunnySecondtext.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mFunnySeal01.setRightString(text);
            }

            @Override
            public void onclick(String text) {

            }
        });
        mFunnySecondsize.setOnItemChangeListener(new MySeekView.onItemChangListener() {
            @Override
            public void result(int progress) {
                mFunnySeal01.setRightSize(HandleData.dp(progress + 8));
            }
        });
        mFunnyTitlebar.setOnItemClickListener(this);
        mFunnySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These titles are also the switch keys below, mapping to save types 1, 2 and 3. A
                // title changed here without the matching case makes that choice do nothing.
                String[] titles = new String[]{"保存到应用", "保存到相册", "保存到应用和相册"};
                Pop_tools.showPopupMenu(Funny_Make.this, v, titles, Gravity.CENTER, new Pop_tools.Onpoptener() {
                    @Override
                    public void result(boolean ischeck, MenuItem menuItem) {
                        switch (menuItem.getTitle().toString()) {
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
        // This only sets the swatch's first look. The preview's colour changes only once a colour
        // is picked below.
        mFunnyColor.setmImgImg(new ColorDrawable(Color.RED));
        mFunnyColor.setOnItemClickeListener(new MyImgView.onItemClickListener() {
            @Override
            public void result(View v) {
                // The picker opens with the field `color`, the last colour picked.
                YYColorPickerSDK.getInstance().choseColor(Funny_Make.this, color, true, new YYColorPickerSDK.OnColorListener() {
                    @Override
                    public void result(int i, String s) {
                        color = i;
                        mFunnyColor.setmImgImg(new ColorDrawable(i));
                        mFunnySeal01.setColor(i);
                        mFunnySeal01.invalidate();
                    }
                });
            }
        });
    }

    /**
     * This field is written only by the picker callback.
     */
    private int color = Color.BLACK;

    private LinearLayout mFunnyLin01;
    private MySeekView mFunnyFirstsize;
    private MyEditView mFunnySecondtext;
    private MySeekView mFunnySecondsize;
    private MyImgView mFunnyColor;
    private MyEditView mFunnyFirsttext;
    private Button mFunnySave;
    private AlternativeSeal mFunnySeal01;
    private LinearLayout mFunnySecond;

    /**
     * The dialog is shown before the background work starts, so it is visible while save_op runs.
     * The toast and dismissal are posted back to the UI thread 666 ms later, so the dialog stays
     * up briefly even when the save is fast.
     */
    private void op(int type) {
        Chu_Loading.set(-1, 0, "正在保存...");
        Chu_Loading.setBaccolor(true, Color.BLACK);
        Chu_Loading.getInstance(this).show();
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                save_op(type);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.success("保存成功");
                                Chu_Loading.getInstance(Funny_Make.this).dismiss();
                            }
                        }, 666);
                    }
                });
            }
        });
    }

    // type: 1 = app only, 2 = gallery only, 3 = app and gallery
    private void save_op(int type) {
        // The time string is both the file name given to saveBitmpToAPPFile and the record's time.
        // Every type first writes the image to the app's files and works from the returned path.
        String date = TimeUtils.getCurrentTimeByDate(new Date());
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(mFunnySeal01.getImage(), date);
        // For type 2, the path goes to noticSystem and FileUtils.delete_File is then called on it.
        // The method returns before any Seal is inserted, and an exception from the delete is only
        // printed.
        if (type == 2) {
            SealSpeedApplication.getInstance().noticSystem(path);
            try {
                FileUtils.delete_File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Type 3 makes the same noticSystem call but then falls through to the record. Type 1, and
        // any other value, goes straight to the record.
        if (type == 3) {
            SealSpeedApplication.getInstance().noticSystem(path);
        }
        Seal seal = new Seal();
        seal.setTime(date);
        // The title is the text after the last slash, so "/x/y/z.png" gives "z.png". With no
        // slash, lastIndexOf returns -1 and the whole path is kept.
        seal.setTitle(path.substring(path.lastIndexOf("/") + 1));
        seal.setPath(path);
        // The byte length is divided by 1024.0 before hlw, so 3072 bytes passes 3.0, and the
        // result gets a "KB" suffix.
        seal.setSize(HandleData.hlw(new File(path).length() / 1024.0) + "KB");
        SealSpeedApplication.getInstance().insertData(seal);
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onMenuClick(View v) {
        // The preview image is written under one fixed name off the UI thread. After 233 ms on the
        // UI thread, the returned path goes to Share_img and the HUD is dismissed.
        SVProgressHUD.showWithStatus(this, "正在保存...");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String url = SealSpeedApplication.getInstance().saveBitmpToAPPFile(mFunnySeal01.getImage(), "分享");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SealSpeedApplication.getInstance().Share_img(Funny_Make.this, url);
                                SVProgressHUD.dismiss();
                            }
                        }, 233);
                    }
                });
            }
        });
    }

    @Override
    public void onTitleClick(View v) {

    }
}
