/*
 * Shows the saved seal images in a three-column grid, loaded from the application's store with
 * queryAll(Seal.class), and lets the user preview, share, delete or copy them into the system
 * gallery. A long press enters multi-select mode: the adapter's check callbacks add and remove
 * seal ids in idlist, and the bottom bar's delete, share and gallery actions all filter sealList
 * by that set. lists is rebuilt from sealList by init_data, in the same order, so an adapter
 * position indexes both lists. Bulk work runs on BackgroundExecutor and comes back to the main
 * thread through runOnUiThread before views change.
 */
package com.selvobex.sealspeed.Page.Design;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.Enity.Seal;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.Imgs_Adapter;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.selvobex.sealspeed.Utils.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class History extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener {

    private TitleBarView mDHistoryTitlebar;
    private RecyclerView mDHistoryCustom;
    private CheckBox mDHistoryAll;
    private Button mDHistoryDelete;
    private RelativeLayout mDHistoryRe01;
    private Button mDHistoryShare;
    private Button mDHistorySystem;
    private LinearLayout mDHistoryLin01;

    /**
     * Ids of the seals currently checked in multi-select mode; select-all replaces this set with a
     * new one, and every bulk action reads it to pick paths from sealList.
     */
    private Set<Long> idlist = new HashSet<>();
    private Imgs_Adapter mAdapter;
    /**
     * Adapter rows built from sealList by init_data, one per seal in the same order, which is why
     * click and check positions can be used directly as sealList indices.
     */
    private List<Chu_Recyle01> lists = new ArrayList<>();
    private List<Seal> sealList;

    /**
     * Window in milliseconds that onBackPressed compares against the time of the previous back
     * press.
     */
    private static final int EXIT_TIMEOUT = 2000;
    private long backPressedTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_history);

        initView();
    }

    private void initView() {
        mDHistoryTitlebar = findViewById(R.id.d_history_titlebar);
        mDHistoryCustom = findViewById(R.id.d_history_custom);
        mDHistoryAll = findViewById(R.id.d_history_all);
        mDHistoryDelete = findViewById(R.id.d_history_delete);
        mDHistoryRe01 = findViewById(R.id.d_history_re01);
        mDHistoryShare = findViewById(R.id.d_history_share);
        mDHistorySystem = findViewById(R.id.d_history_system);
        mDHistoryLin01 = findViewById(R.id.d_history_lin01);
        mDHistorySystem.setOnClickListener(this);
        // Three columns, so for example seven seals fill two full rows and one item on a third.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mDHistoryCustom.setLayoutManager(layoutManager);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.white), 5, 5, 99);
        mDHistoryCustom.addItemDecoration(itemDecoration);

        // Read once here and re-read after every deletion; init_data must run before the adapter
        // is built so the grid starts populated.
        sealList = SealSpeedApplication.getInstance().queryAll(Seal.class);
        //遍历并加入
        init_data();

        mAdapter = new Imgs_Adapter(this, lists);
        mDHistoryCustom.setAdapter(mAdapter);

        mDHistoryTitlebar.setOnItemClickListener(this);

        mAdapter.setClick(new Imgs_Adapter.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {//图片点击
                open_look(position);
            }

            @Override
            public void checkclick(boolean isCheck, int position) {
                if (isCheck) {
                    // Works only while sealList and lists stay in the same order; both are rebuilt
                    // together after each delete.
                    idlist.add(sealList.get(position).getId());
                } else {
                    idlist.remove(sealList.get(position).getId());
                }
            }

            @Override
            public void longclick() {
                //进入多选模式，底部操作栏滑入
                mAdapter.setData(lists, false);
                idlist.clear();
                // Y offset starts at 1, meaning one full height of the bar itself, and ends at 0,
                // so the bar slides up from below into place over 400 ms.
                TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f
                        , TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0f);
                translateAnimation.setDuration(400);
                // The bar and its panel are made visible only after a 300 ms delay, and the
                // slide-in starts at that moment.
                mDHistoryLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDHistoryLin01.setVisibility(View.VISIBLE);
                        mDHistoryLin01.startAnimation(translateAnimation);
                        mDHistoryRe01.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }
        });

        mDHistoryAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDHistoryAll.setText("取消全选");
                    //全选
                    mAdapter.setData(lists, true);
                    // Select-all puts the id of every seal in sealList into idlist, so bulk
                    // actions then cover the whole history.
                    idlist = sealList.stream()
                            .map(seal -> seal.getId())
                            .collect(Collectors.toSet());
                } else {
                    mDHistoryAll.setText("全选");
                    mAdapter.setData(lists, false);
                    // Unchecking select-all also drops any rows the user had checked one by one,
                    // not only the ones select-all added.
                    idlist.clear();
                }
            }
        });


        mDHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                // An empty selection shows a warning and never opens the confirm dialog.
                if (idlist.size() == 0) {
                    ToastUtil.warning("没有选项");
                } else {
                    YYSDK.getInstance().showSure(History.this, "删除这些印章",
                            "是否删除这些印章？",
                            "取消", "确定", true,
                            true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Chu_Loading.set(-1, 0, "正在删除...");
                                    Chu_Loading.setBaccolor(true, Color.BLACK);
                                    Chu_Loading.getInstance(History.this).show();
                                    BackgroundExecutor.execute(new Runnable() {
                                        @RequiresApi(api = Build.VERSION_CODES.N)
                                        @Override
                                        public void run() {
                                            // Paths are gathered before the database rows are
                                            // removed, because afterwards the ids can no longer be
                                            // matched to seals.
                                            List<String> paths = sealList.stream()
                                                    .filter(seal -> idlist.contains(seal.getId()))
                                                    .map(seal -> seal.getPath())
                                                    .collect(Collectors.toList());
                                            //循环删除图片
                                            for (String filePath : paths) {
                                                // A file that fails to delete is only logged; the
                                                // loop goes on and its database row is still removed
                                                // below.
                                                try {
                                                    FileUtils.delete_File(filePath);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            //批量删除列表
                                            SealSpeedApplication.getInstance().deleteById(idlist);
                                            // Cleared only after deleteById has used the ids, then
                                            // sealList and lists are reloaded on this background
                                            // thread.
                                            idlist.clear();
                                            sealList = SealSpeedApplication.getInstance().queryAll(Seal.class);
                                            init_data();

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // This Handler is created inside runOnUiThread, so
                                                    // it posts to the main thread; the 1333 ms delay
                                                    // keeps the loading dialog up before multi-select is
                                                    // reset and the dialog is dismissed.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mAdapter.setData(lists, false, false);
                                                            mDHistoryRe01.setVisibility(View.GONE);
                                                            mDHistoryLin01.setVisibility(View.GONE);
                                                            // Unchecking select-all here runs its listener,
                                                            // which also clears idlist and uses the two-argument
                                                            // setData.
                                                            mDHistoryAll.setChecked(false);
                                                            ToastUtil.success("删除成功！");
                                                            Chu_Loading.getInstance(History.this).dismiss();
                                                        }
                                                    }, 1333);
                                                }
                                            });
                                        }
                                    });
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            });

                }
            }
        });
        mDHistoryShare.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                List<String> paths = sealList.stream()
                        .filter(seal -> idlist.contains(seal.getId()))
                        .map(seal -> seal.getPath())
                        .collect(Collectors.toList());
                // Shares at most nine images: ten selected gives a warning and shares nothing,
                // while nine go to Share_imgs.
                if (paths.size() > 9) {
                    ToastUtil.warning("不能分享超过9张的图片");
                } else {
                    SealSpeedApplication.getInstance().Share_imgs(History.this, paths);
                }
            }
        });
    }

    /**
     * Builds a new list rather than changing the old one, so callers hand the fresh lists to the
     * adapter through setData afterwards.
     */
    private void init_data() {
        lists = sealList.stream().map(seal -> new Chu_Recyle01(
                seal.getPath(), seal.getTitle(), seal.getTime())).collect(Collectors.toList());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void open_look(int position) {
        // Opens a preview of the seal at position; position is captured by every button handler
        // below, so the dialog is closed once that seal is deleted.
        Dialog dialog = LayoutDialogUtil.createDialog(this, R.layout.pic_look);
        TextView mPicLookTitle = dialog.findViewById(R.id.pic_look_title);
        ImageView mPicLookImg = dialog.findViewById(R.id.pic_look_img);
        Button mPicLookShare = dialog.findViewById(R.id.pic_look_share);
        Button mPicLookDelete = dialog.findViewById(R.id.pic_look_delete);
        Button mPicLookMsg = dialog.findViewById(R.id.pic_look_msg);

        TextView mPicLookMsg01 = dialog.findViewById(R.id.pic_look_msg01);
        TextView mPicLookMsg02 = dialog.findViewById(R.id.pic_look_msg02);
        LinearLayout mPicLookLin01 = dialog.findViewById(R.id.pic_look_lin01);

        mPicLookTitle.setText(sealList.get(position).getTitle());
        mPicLookMsg01.setText("大小：" + sealList.get(position).getSize());
        mPicLookMsg02.setText("时间：" + sealList.get(position).getTime());
        Glide.with(this)
                .load(sealList.get(position).getPath())
                .into(mPicLookImg);
        mPicLookMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel showing size and time, which the dialog layout holds.
                if (mPicLookLin01.getVisibility() == View.GONE) {
                    mPicLookLin01.setVisibility(View.VISIBLE);
                } else {
                    mPicLookLin01.setVisibility(View.GONE);
                }
            }
        });

        mPicLookDelete.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                YYSDK.getInstance().showSure(History.this, "删除此印章",
                        "是否删除此印章？",
                        "取消", "确定", true,
                        true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // As in bulk delete, a failed file removal is logged and the
                                // record is still removed from the store.
                                try {
                                    FileUtils.delete_File(sealList.get(position).getPath());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Runs synchronously on the main thread, then reloads sealList and
                                // rebuilds lists so grid positions match the store again.
                                SealSpeedApplication.getInstance().deleteData(sealList.get(position));
                                sealList = SealSpeedApplication.getInstance().queryAll(Seal.class);
                                init_data();
                                mAdapter.setData(lists);
                                dialog.dismiss();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling the confirm also closes the preview, not only the
                                // confirm dialog.
                                dialog.dismiss();

                            }
                        });
            }
        });

        mPicLookShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SealSpeedApplication.getInstance().Share_img(History.this, sealList.get(position).getPath());
            }
        });

    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onBackClick(View view) {
        // The title bar's back arrow closes the screen at once, without the multi-select handling
        // that onBackPressed does.
        finish();
    }

    /**
     * 重写物理返回事件
     */
    @Override
    public void onBackPressed() {
        // backPressedTime starts at 0, so the first press always passes this test; a second press
        // within 2000 ms skips the multi-select check and leaves the screen.
        if ((System.currentTimeMillis() - backPressedTime) > EXIT_TIMEOUT) {
            // 超过 2 秒, 再次按返回键
            backPressedTime = System.currentTimeMillis();
            // While multi-select is showing, a back press that passes the time test only closes
            // the bar and clears all checks; otherwise it leaves the screen as usual.
            if (mDHistoryRe01.getVisibility() == View.VISIBLE) {
                //全部选择取消掉，删除框全部取消掉
                mDHistoryRe01.setVisibility(View.GONE);
                mDHistoryLin01.setVisibility(View.GONE);
                mAdapter.setData(lists, false, false);
                mDHistoryAll.setChecked(false);
                idlist.clear();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.d_history_system) {
            // Copying to the gallery needs at least one checked image; with none the user gets a
            // warning.
            if (idlist.size() == 0) {
                ToastUtil.warning("请勾选需要加入相册的图片！");
            } else {
                Boolean isVip = SealSpeedApplication.getInstance().getbooleanData("svipdata");
                // More than three images needs the one-shot svipdata flag or ADSDK.mIsGDT; for
                // example four checked images with the flag false go through the ad dialog, while
                // three go straight to notice_op.
                if (idlist.size() > 3 && !isVip && !ADSDK.mIsGDT) {
                    YYSDK.getInstance().showSure(History.this, "温馨提示", "点看完广告回来后即可解锁一次三张以上图片加入相册的操作", "取消", "好的", true, true, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ADSDK.getInstance().showAD(History.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isFinish) {
                                    ToastUtil.info("感谢支持！");
                                    // Sets the flag before notice_op, which resets it to false
                                    // when it ends, so one ad unlocks a single large copy.
                                    SealSpeedApplication.getInstance().setbooleanData("svipdata", true);
                                    notice_op();
                                }
                            });
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Declining the ad clears the flag and copies nothing.
                            SealSpeedApplication.getInstance().setbooleanData("svipdata", false);
                        }
                    });
                } else {
                    notice_op();

                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void notice_op() {
        //加入到系统相册
        Chu_Loading.set(-1, 0, "正在加入相册...");
        Chu_Loading.setBaccolor(true, Color.BLACK);
        Chu_Loading.getInstance(History.this).show();
        BackgroundExecutor.execute(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void run() {
                // Reads idlist on the background thread; unlike bulk delete it leaves idlist as it
                // is, and it is cleared only when select-all is unchecked below.
                List<String> paths = sealList.stream()
                        .filter(seal -> idlist.contains(seal.getId()))
                        .map(seal -> seal.getPath())
                        .collect(Collectors.toList());
                //循环加入到系统
                for (String filePath : paths) {
                    // Each checked path is handed to the application's noticSystem one at a time,
                    // in sealList order.
                    SealSpeedApplication.getInstance().noticSystem(filePath);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same main-thread Handler pattern as bulk delete, with a shorter 666 ms
                        // delay before the bar closes and the loading dialog goes away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setData(lists, false, false);
                                mDHistoryRe01.setVisibility(View.GONE);
                                mDHistoryLin01.setVisibility(View.GONE);
                                // Unchecking select-all here runs its listener, which clears
                                // idlist even when nothing was select-all checked.
                                mDHistoryAll.setChecked(false);
                                ToastUtil.success("加入成功！");
                                Chu_Loading.getInstance(History.this).dismiss();
                                // Resetting the flag here, after every copy, keeps the ad unlock
                                // good for one copy only.
                                SealSpeedApplication.getInstance().setbooleanData("svipdata", false);
                            }
                        }, 666);
                    }
                });
            }
        });
    }
}
