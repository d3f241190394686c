/*
 * A page that lets the user pick an image from the gallery, run it through an image-editing SDK
 * and show the result, then edit it again, share it, or save it as a stored record. Views are
 * looked up from the host activity once it exists, and onClick routes every button to the gallery
 * flow, the re-edit flow, sharing or saving. mImgeditImg is the state these paths share: share,
 * re-edit and save all read their bitmap back out of that view. Saving runs on a background
 * executor, shows a loader while it runs, and finishes on the UI thread.
 */
package com.selvobex.sealspeed.Page;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chu.edit.chu.ImgEditSDK;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.TimeUtils;
import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.Handle.HandleData;
import com.selvobex.sealspeed.Handle.HandleFunction01;
import com.selvobex.sealspeed.Page.ImgEdit.E_History;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.ImageViewToBitmap;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Listens both to its own buttons and to the title bar, so every user action on this page comes
 * back into this fragment.
 */
public class Image_Edit extends Fragment implements View.OnClickListener, TitleBarView.onItemClickListener {
    private TitleBarView mImageEidtTitlebar;
    private TextView mImgeditEdit;
    private RelativeLayout mImgeditRe01;
    /**
     * The only place the current image lives. Re-edit, share and save each convert this view to a
     * bitmap, so they act on whatever is drawn in it at that moment.
     */
    private ImageView mImgeditImg;
    private Button mImgeditEdit02;
    private Button mImgeditNew;
    private Button mImgeditShare;
    private Button mImgeditSave;
    private RelativeLayout mImgeditRe02;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent. The fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.image__edit, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView searches the activity's hierarchy, which holds this fragment's layout only
        // after onCreateView has returned. Because this callback runs before onResume, the title
        // bar is already set when onResume reads it.
        initView();
    }

    private void initView() {
        // Each lookup goes through the activity, so these IDs must be unique in the whole activity
        // layout; otherwise findViewById returns the first match it finds.
        mImageEidtTitlebar = getActivity().findViewById(R.id.image_eidt_titlebar);
        mImgeditEdit = getActivity().findViewById(R.id.imgedit_edit);
        mImgeditRe01 = getActivity().findViewById(R.id.imgedit_re01);
        mImgeditImg = getActivity().findViewById(R.id.imgedit_img);
        mImgeditEdit02 = getActivity().findViewById(R.id.imgedit_edit02);
        mImgeditNew = getActivity().findViewById(R.id.imgedit_new);
        mImgeditShare = getActivity().findViewById(R.id.imgedit_share);
        mImgeditSave = getActivity().findViewById(R.id.imgedit_save);
        mImgeditRe02 = getActivity().findViewById(R.id.imgedit_re02);

        // Both the empty-state text and the "new" button lead to the same gallery flow.
        mImgeditEdit.setOnClickListener(this);
        mImgeditEdit02.setOnClickListener(this);
        mImgeditNew.setOnClickListener(this);
        mImgeditShare.setOnClickListener(this);
        mImgeditSave.setOnClickListener(this);

        mImageEidtTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;
        switch (v.getId()) {
            case R.id.imgedit_edit:         //选择相册，获取图片
                choose_gallery();
                break;
            case R.id.imgedit_edit02:
                // Re-edit writes the shown image to an app file and hands that file to the editor.
                // On success the returned bitmap replaces the displayed one; on failure the old
                // image stays.
                bitmap = ImageViewToBitmap.convertImageViewToBitmap(mImgeditImg);
                String filename = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, "分享");
                // The editor is given the app's private files directory as a fixed path.
                ImgEditSDK.Edit(getActivity(), filename, "印章速制", "/data/data/com.selvobex.sealspeed/files", new ImgEditSDK.OnEditCallback() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (!success) {
                            return;
                        }
                        Glide.with(getActivity()).load(bitmap).into(mImgeditImg);
                    }
                });
                break;
            case R.id.imgedit_new:
                choose_gallery();
                break;
            case R.id.imgedit_share:
                ToastUtil.info("分享操作");
                // Share uses the same conversion and the same second argument to
                // saveBitmpToAPPFile as re-edit, then passes the returned path on to Share_img.
                bitmap = ImageViewToBitmap.convertImageViewToBitmap(mImgeditImg);
                String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, "分享");
                SealSpeedApplication.getInstance().Share_img(getActivity(), path);
                break;
            case R.id.imgedit_save:
                // The loader is configured and shown before the background task starts, and is
                // dismissed only in the delayed UI callback below.
                Chu_Loading.set(-1, 0, "正在保存...");
                Chu_Loading.setBaccolor(true, Color.BLACK);
                Chu_Loading.getInstance(getActivity()).show();
                // Kept here: once the page is left, getActivity() gives null.
                final Activity activity = getActivity();
                // The file write and record insert in save_op run on the background executor.
                // Control then comes back to the UI thread through the activity captured above.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        save_op();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Handler is created inside runOnUiThread, so it binds to the
                                // main looper. The success toast and the loader dismissal come 555
                                // ms after save_op returns.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.success("保存成功！");
                                        Chu_Loading.getInstance(activity).dismiss();
                                    }
                                }, 555);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 保存数据管理
     */
    private void save_op() {
        // Builds one record: the timestamp as both time and title stem, the saved file's path, and
        // its size in KB. It is inserted only after every field is set.
        EPics ePics = new EPics();

        // The same date string is used for the title and as the file-name argument, so a record
        // and its stored file share one timestamp.
        String date = TimeUtils.getCurrentTimeByDate(new Date());
        ePics.setTime(date);
        ePics.setTitle(date + ".png");
        Bitmap bitmap = ImageViewToBitmap.convertImageViewToBitmap(mImgeditImg);
        String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bitmap, date);
        ePics.setPath(path);

        // Dividing by 1024.0 keeps the fraction. For example, 1536 bytes gives 1.5, where integer
        // division would give 1. File.length returns 0 for a path that doesn't exist, which gives
        // a 0.0 size.
        double l = new File(path).length() / 1024.0;
        String s = HandleData.hlw(l) + "KB";       //保存图片的Size
        ePics.setSize(s);

        SealSpeedApplication.getInstance().insertData(ePics);
        ToastUtil.success("保存成功了！");
    }

    /**
     * 选择相册操作
     */
    private void choose_gallery() {
        /**只有HW、HO版本才作此验证**/
        if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("HO")) {
            /**
             * 权限授予
             */
            boolean has = YYPerUtils.checkHasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Builds whose nowCheckVersion starts with "HW" or "HO" check the runtime read-storage
            // permission. If it is missing, a confirm dialog is shown; confirm goes straight to
            // choose_grallery(1), and cancel only shows a toast.
            if (!has) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用贴图功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        choose_grallery(1);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ToastUtil.info("好吧");
                    }
                });
            } else {
                choose_grallery(1);
            }
        } else {
            // Every other build checks YYPerUtils.hasSD() instead, with the same dialog and the
            // same two outcomes.
            if (!YYPerUtils.hasSD()) {
                YYSDK.getInstance().showSure(getActivity(), "是否允许我们获取存储权限", "为了正常使用贴图功能，我们需要获取存储权限", "取消", "确定", true, true, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        choose_grallery(1);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        ToastUtil.info("好吧");
                    }
                });
            } else {
                choose_grallery(1);
            }
        }
    }

    /**
     * 从相册里面选择图片
     *
     * @param max 最多选择的图片数量
     */
    private void choose_grallery(int max) {
        // Only the first picked photo is used below, so a max of 1 matches what the callback
        // handles.
        YYChoseSDK.getInstance(getActivity()).chosePic(false, max, new YYChoseSDK.OnSelectListener() {
            @Override
            public void onResult(ArrayList<Photo> result, boolean isOriginal) {
                // An empty selection only shows a warning, so neither panel nor the image changes.
                if (result.size() == 0) {
                    ToastUtil.warning("没有选择图片");
                } else {
                    String path = result.get(0).path;
                    // The picked file's path goes straight to the editor, and the result panel is
                    // shown only from inside its callback.
                    ImgEditSDK.Edit(getActivity(), path, "印章速制", "/data/data/com.selvobex.sealspeed/files", new ImgEditSDK.OnEditCallback() {
                        @Override
                        public void result(boolean success, Bitmap bitmap) {
                            // The result panel replaces the empty-state panel only when an edit
                            // succeeds, so an empty pick, a cancel or a failure leaves the page as
                            // it was.
                            if (!success) {
                                return;
                            }
                            mImgeditRe01.setVisibility(View.GONE);
                            mImgeditRe02.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(bitmap).into(mImgeditImg);
                        }
                    });
                }
            }

            // A cancelled pick leaves the page untouched.
            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onBackClick(View view) {
        // Back opens the E_History page through HandleFunction01 instead of just closing this one.
        HandleFunction01.Jump_Common(getActivity(), E_History.class);
    }

    @Override
    public void onMenuClick(View view) {
        // The callback ignores its success flag, so the thank-you toast shows and "svipdata" is
        // set to true whatever the ad reports.
        ADSDK.getInstance().showAD(getActivity(), false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean success) {
                ToastUtil.info("感谢支持！");
                SealSpeedApplication.getInstance().setbooleanData("svipdata", true);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so changes to these static flags take effect on return. The
        // menu icon is hidden when mIsGDT is set or the version string starts with "HW", and shown
        // otherwise.
        if (ADSDK.mIsGDT) {
            mImageEidtTitlebar.showIvMenu(false);
        } else {
            Log.d("测试", "测试aaa在此" + ADSDK.nowCheckVersion);
            if (ADSDK.nowCheckVersion.startsWith("HW")) {
                mImageEidtTitlebar.showIvMenu(false);
            } else {
                mImageEidtTitlebar.showIvMenu(true);
            }
        }
    }
}
