/*
 * Shows an edited image that E_History hands over as a file path, together with the EPics record
 * looked up by id, and offers to edit it again, delete the record, save, or share. path is the
 * edited file, while ePics is the stored record whose path, time, title and size save_op rewrites
 * before calling insertData. saved tells whether the image currently shown has been saved:
 * renew_op clears it after a new edit, and onBackPressed asks about saving while it is false.
 * Leaving through the title back button or either choice of the exit dialog deletes the file at
 * path.
 */
package com.selvobex.sealspeed.Page.ImgEdit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chu.edit.chu.ImgEditSDK;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.ImageViewToBitmap;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.Date;

/**
 * 返回编辑保存后的显示界面
 */
public class Re_Edit extends BaseActivity implements View.OnClickListener, TitleBarView.onItemClickListener{

    /**
     * Window in milliseconds within which a second back press leaves without the save dialog.
     */
    private static final int EXIT_TIMEOUT = 2000;
    private TitleBarView mReeditTitlebar;
    private ImageView mReeditImg;
    private TextView mReeditTime;
    private TextView mReeditSize;
    private Button mReeditRenew;
    private Button mReeditDelete;
    private Button mReeditSave;
    /**
     * The edited image's path from the intent; the image view is first loaded from it and the exit
     * paths delete this file.
     */
    private String path;//编辑后的图片路径
    private EPics ePics;
    private long backPressedTime;
    /**
     * False at launch, so backing out before any save shows the save dialog.
     */
    private boolean saved;//是否保存标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_re_edit);
        initView();
    }

    private void initView() {
        mReeditTitlebar = findViewById(R.id.reedit_titlebar);
        mReeditImg = findViewById(R.id.reedit_img);
        mReeditTime = findViewById(R.id.reedit_time);
        mReeditSize = findViewById(R.id.reedit_size);
        mReeditRenew = findViewById(R.id.reedit_renew);
        mReeditDelete = findViewById(R.id.reedit_delete);
        mReeditSave = findViewById(R.id.reedit_save);

        //数据加载
        init_data();

        mReeditRenew.setOnClickListener(this);
        mReeditDelete.setOnClickListener(this);
        mReeditSave.setOnClickListener(this);

        mReeditTitlebar.setOnItemClickListener(this);

    }

    private void init_data() {
        // Both extras are required: a null path, or an id of 0 (also the default when the extra is
        // absent), calls finish before any view is filled.
        path = getIntent().getStringExtra("editimgpath");
        long epicsid = getIntent().getLongExtra("epicsid", 0);//数据库的id
        if(path == null || epicsid == 0){
            finish();
            return;
        }
        //加载图片文件，分享.png每次都会重写，不走缓存
        Glide.with(this).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mReeditImg);

        //加载时间，大小，和标题
        mReeditTime.setText(TimeUtils.getCurrentTimeByDate(new Date()));

        //数据库中查到数据
        ePics = SealSpeedApplication.getInstance().queryById(epicsid);

        // Size in KB is bytes divided by 1024, formatted by HandleData.hlw; for example 51200
        // bytes gives 50.0 before formatting, and a file that is not there gives 0.
        long l = new File(path).length();
        mReeditSize.setText("大小：" + HandleData.hlw(l / 1024.0) + "KB");

        //如果没保存，不修改标题
        ePics.setSize(HandleData.hlw(l / 1024.0) + "KB");

        // The title comes from the stored record; the size set above changes only the in-memory
        // ePics until save_op stores it.
        mReeditTitlebar.setTitle(ePics.getTitle());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Writes the image now shown back through saveBitmpToAPPFile under the same name as
            // the edit result, then reopens the editor on path.
            case R.id.reedit_renew:{
                //保存图片到软件目录方便之后再编辑
                SealSpeedApplication.getInstance().saveBitmpToAPPFile(ImageViewToBitmap.convertImageViewToBitmap(mReeditImg), "分享");

                renew_op();
                break;
            }
            case R.id.reedit_delete:{
                delete_op();
                break;
            }
            case R.id.reedit_save:{
                save_op();
                break;
            }
        }
    }

    /**
     * 保存图片操作
     * 1:保存图片到文件目录，修改时间大小
     * 2:修改数据库中的数据
     */
    private void save_op() {
        // Runs on the UI thread: the old stored file is removed, the shown image is saved under a
        // name built from the current time, the record's fields are updated, and insertData stores
        // it.
        Chu_Loading.getInstance(this).show();
        //删除之前的文件路径
        try {
            // A failed delete is printed and skipped, so the new file is still written.
            FileUtils.delete_File(ePics.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置新文件和信息
        String time = TimeUtils.getCurrentTimeByDate(new Date());
        // This local path shadows the field: the field keeps the edited-image path, while the
        // record gets the new file; for a time string T the title becomes T.png.
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(ImageViewToBitmap.convertImageViewToBitmap(mReeditImg), time);
        ePics.setTime(time);
        ePics.setTitle(time + ".png");
        long l = new File(path).length();
        ePics.setSize(HandleData.hlw(l / 1024.0) + "KB");
        ePics.setPath(path);

        //执行数据库的插入操作
        SealSpeedApplication.getInstance().insertData(ePics);
        ToastUtil.success("保存成功！");

        Chu_Loading.getInstance(this).dismiss();
        // Lets the next back press leave without asking to save.
        saved = true;
    }

    private void delete_op() {
        YYSDK.getInstance().showSure(this, "删除图片", "图片删除后，无法找回。是否确定删除？", "取消", "确定",
                true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        //删除图片
                        try {
                            // The file is deleted before the record; a failure is printed and the
                            // record is still deleted.
                            FileUtils.delete_File(ePics.getPath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //删除数据库数据
                        SealSpeedApplication.getInstance().deleteData(ePics);
                        // Once this screen closes, E_History's onResume reloads its grid without
                        // the deleted record.
                        finish();
                        ToastUtil.success("删除成功！");
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void renew_op() {
        // Opens the editor on path, the file first shown on this screen.
        ImgEditSDK.Edit(this, path, "印章速制", "/data/data/com.selvobex.sealspeed/files",
                new ImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean result, Bitmap bit) {
                        // A cancelled or failed edit leaves the shown image as it was.
                        if (!result) {
                            return;
                        }
                        // Before the new bitmap is shown, the image currently in the view is
                        // written through saveBitmpToAPPFile; the edited bitmap is then loaded by
                        // Glide and saved becomes false, so leaving asks about saving again.
                        SealSpeedApplication.getInstance().saveBitmpToAPPFile(ImageViewToBitmap.convertImageViewToBitmap(mReeditImg), "分享");

                        Glide.with(Re_Edit.this).load(bit).into(mReeditImg);
                        //图片已重新编辑，标记为未保存
                        saved = false;
                    }
                });
    }

    /**
     * 点击标题返回页面
     * @param view
     */
    @Override
    public void onBackClick(View view) {
        try {
            // Any failure to delete is ignored, so the screen always closes.
            FileUtils.delete_File(path);
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * 分享功能
     * @param view
     */
    @Override
    public void onMenuClick(View view) {
        // The image now shown is written first; Share_img is then given path.
        SealSpeedApplication.getInstance().saveBitmpToAPPFile(ImageViewToBitmap.convertImageViewToBitmap(mReeditImg), "分享");

        SealSpeedApplication.getInstance().Share_img(this, path);
    }

    @Override
    public void onBackPressed() {
        // A press more than 2000 ms after the recorded one exits at once if saved is true and
        // otherwise asks about saving; a press within 2000 ms of it exits with no dialog and no
        // file deletion.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();
            if(saved){
                super.onBackPressed();
                return;
            }
            YYSDK.getInstance().showSure(this, "退出是否保存", "是否保存？", "取消", "确定",
                    true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            //删除临时编辑图片
                            try {
                                // Deleting path before save_op is possible because save_op takes
                                // its image from the image view, not from the file at path.
                                FileUtils.delete_File(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //保存图片
                            save_op();
                            finish();//关闭
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            //确定舍弃图片
                            try {
                                // Discarding deletes the edited file and closes without touching
                                // the stored record.
                                FileUtils.delete_File(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();//关闭
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }
}
