/*
 * Shows the stored EPics records as a three-column image grid and runs a multi-select mode for
 * deleting, sharing, or adding the selected images to the system gallery. ePicsList is loaded
 * through the application's queryAll, and init_data maps it one-to-one into the lists display
 * items given to Imgs_Adapter, so a grid position is also an index into ePicsList. A long press
 * turns selection mode on, showing the checkbox bar and the bottom panel. The item checkboxes and
 * the select-all box keep idlist, a set of record ids, which the delete, share and gallery actions
 * match against ePicsList. Tapping an item opens the image editor and then Re_Edit, and later
 * resumes reload the list.
 */
package com.selvobex.sealspeed.Page.ImgEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.edit.chu.ImgEditSDK;
import com.chu.mylibrary.Enity.Chu_Recyle01;
import com.chu.mylibrary.ToolsView.Chu_Loading;
import com.chu.mylibrary.Utils01.DefaultItemDecoration;
import com.chu.mylibrary.tools.FileUtils;
import com.selvobex.sealspeed.AD.ADSDK;
import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.SealSpeedApplication;
import com.selvobex.sealspeed.Tools.Imgs_Adapter;
import com.selvobex.sealspeed.Utils.BaseActivity;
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

/**
 * Acts as its own listener for the title bar and for the gallery button, which is the only view
 * this class routes to onClick.
 */
public class E_History extends BaseActivity implements TitleBarView.onItemClickListener, View.OnClickListener{

    /**
     * Window in milliseconds used by onBackPressed: a second back press within 2000 ms of the
     * recorded press always leaves the screen, even while selection mode is showing.
     */
    private static final int EXIT_TIMEOUT = 2000;
    private TitleBarView mEHistoryTitlebar;
    private CheckBox mEHistoryAll;
    private Button mEHistoryDelete;
    private Button mEHistoryShare;
    private RelativeLayout mEHistoryRe01;
    private RecyclerView mEHistoryCustom;
    /**
     * Order as returned by queryAll; entry i here backs grid position i, because init_data builds
     * lists from it in the same order.
     */
    private List<EPics> ePicsList = new ArrayList<>();
    private Button mEHistorySystem;
    private LinearLayout mEHistoryLin01;
    /**
     * Time of the last back press handled as a first press; it starts at 0, so the first press
     * ever always passes the timeout check.
     */
    private long backPressedTime;
    private List<Chu_Recyle01> lists = new ArrayList<>();//适配器使用
    private Imgs_Adapter mAdapter;
    /**
     * Record ids of the checked items; being a set, checking an item adds its id once and
     * unchecking removes it. Select-all replaces this field with a new set, so no code should keep
     * a reference to an older set.
     */
    private Set<Long> idlist = new HashSet<>();
    /**
     * False until the first onResume, so the load already done in onCreate is not repeated at
     * once.
     */
    private boolean resumedBefore;//是否返回刷新数据使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_ehistory);
        initView();
    }

    private void initView() {
        mEHistoryTitlebar = findViewById(R.id.e_history_titlebar);
        mEHistoryAll = findViewById(R.id.e_history_all);
        mEHistoryDelete = findViewById(R.id.e_history_delete);
        mEHistoryShare = findViewById(R.id.e_history_share);
        mEHistoryRe01 = findViewById(R.id.e_history_re01);
        mEHistoryCustom = findViewById(R.id.e_history_custom);
        mEHistoryTitlebar.setOnItemClickListener(this);
        mEHistorySystem = findViewById(R.id.e_history_system);
        mEHistoryLin01 = findViewById(R.id.e_history_lin01);
        mEHistorySystem.setOnClickListener(this);


        // Must be loaded before init_data and before the adapter is built, since the adapter
        // receives the lists produced from these records.
        ePicsList = SealSpeedApplication.getInstance().queryAll(EPics.class);

        //得到列表展示样式的数据
        init_data();

        // Three items per row.
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);//条目的假如方式，列数量
        mEHistoryCustom.setLayoutManager(manager1);

        //RecycleView的条目间隔
        RecyclerView.ItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.line_color), 5, 5, 99);
        mEHistoryCustom.addItemDecoration(itemDecoration);

        //适配器
        mAdapter = new Imgs_Adapter(this, lists);
        mEHistoryCustom.setAdapter(mAdapter);

        mAdapter.setClick(new Imgs_Adapter.onChu_Recyle01Listner() {
            @Override
            public void click(int position) {
                // The position reported by the adapter is used directly as an index into
                // ePicsList.
                click_op(position);//进入编辑页面
            }

            @Override
            public void checkclick(boolean checkbox, int position) {
                // The id at this position is stored rather than the position itself, and delete,
                // share and the gallery action find their records by matching these ids.
                if(checkbox){
                    idlist.add(ePicsList.get(position).getId());//获取集合
                }else {
                    idlist.remove(ePicsList.get(position).getId());
                }
            }

            @Override
            public void longclick() {
                // Entering selection mode resets the adapter with the false flag and empties
                // idlist, so any earlier selection starts over.
                mAdapter.setData(lists,false);//选择框都关闭，然后加入选择
                idlist.clear();//选择集合清除
                // 创建一个从底部到顶部的平移动画
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,   // 横向平移起始点
                        Animation.RELATIVE_TO_SELF, 0.0f,   // 横向平移终点
                        Animation.RELATIVE_TO_SELF, 1.0f,   // 纵向平移起始点
                        Animation.RELATIVE_TO_SELF, 0.0f    // 纵向平移终点
                );

                // The animation moves the bottom panel up from one full height of itself below its
                // place (y from 1.0 to 0.0 of its own size) to its final position over 400 ms.
                translateAnimation.setDuration(400); // 动画持续时间为400毫秒
                // After a 300 ms delay the panel and the checkbox bar are made visible, and the
                // panel starts its slide-in at the same moment.
                mEHistoryLin01.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEHistoryLin01.setVisibility(View.VISIBLE);//底部操作页面显示
                        mEHistoryLin01.startAnimation(translateAnimation);
                        mEHistoryRe01.setVisibility(View.VISIBLE);//选择框显示
                    }
                }, 300);
            }
        });

        //全选的事件
        mEHistoryAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This listener runs only when the checked state actually changes, which includes
                // other code calling setChecked(false) on a checked box, so those calls also reset
                // the adapter and clear idlist.
                if(isChecked){
                    mEHistoryAll.setText("取消全选");
                    mAdapter.setData(lists,true);
                    // Collecting creates a new set holding every id in ePicsList; for records with
                    // ids 4, 7 and 9, idlist becomes {4, 7, 9}.
                    idlist = ePicsList.stream().map(item -> item.getId()).collect(Collectors.toSet());
                }else{
                    mEHistoryAll.setText("全选");
                    mAdapter.setData(lists,false);
                    idlist.clear();
                }
            }
        });

        //底部删除按钮的事件
        mEHistoryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection ends here with a warning, before any dialog is shown.
                if(idlist.size() == 0){
                    ToastUtil.warning("没有选项");
                    return;
                }


                YYSDK.getInstance().showSure(E_History.this, "删除这些印章", "是否删除这些印章？", "取消", "确定",
                        true, true, new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //添加加载动画
                                Chu_Loading.set(-1, 0, "正在删除...");
                                Chu_Loading.setBaccolor(true, Color.BLACK);
                                // The loading overlay shown here is dismissed only in the delayed
                                // UI block at the end of the background work.
                                Chu_Loading.getInstance(E_History.this).show();


                                // File and database work run on BackgroundExecutor, off the UI
                                // thread; view changes are sent back through runOnUiThread.
                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        //删除数据库里面的数据
                                        //先找出集合中对应的地址
                                        List<String> paths = ePicsList.stream()
                                                .filter(pics -> idlist.contains(pics.getId()))
                                                .map(pics -> pics.getPath())
                                                .collect(Collectors.toList());
                                        //删除文件中的图片
                                        for (String path : paths) {
                                            // Each file is deleted in its own try, so one failing
                                            // path stops neither the other deletions nor the
                                            // database delete below.
                                            try {
                                                FileUtils.delete_File(path);//删除文件
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Rows are removed by the whole id set after their files,
                                        // and only then is idlist emptied.
                                        SealSpeedApplication.getInstance().deleteById02(idlist);
                                        idlist.clear();//清除ID集合

                                        //重新更新数据
                                        ePicsList = SealSpeedApplication.getInstance().queryAll(EPics.class);
                                        // ePicsList is re-queried and lists rebuilt from it, so
                                        // the adapter is handed only the remaining records.
                                        init_data();

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The Handler is created inside runOnUiThread, so
                                                // its block runs on the UI thread 1333 ms later; it
                                                // leaves selection mode, hides both bars, unchecks
                                                // select-all and closes the overlay.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mAdapter.setData(lists,false,false);//选择框都关闭
                                                        mEHistoryRe01.setVisibility(View.GONE);//选择框隐藏
                                                        mEHistoryLin01.setVisibility(View.GONE);//底部操作页面隐藏
                                                        mEHistoryAll.setChecked(false);//取消全选
                                                        ToastUtil.success("删除成功！");
                                                        Chu_Loading.getInstance(E_History.this).dismiss();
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
        });

        //底部分享按钮的事件
        mEHistoryShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> paths = ePicsList.stream()
                        .filter(pics -> idlist.contains(pics.getId()))
                        .map(pics -> pics.getPath())
                        .collect(Collectors.toList());
                // Only an upper bound is checked: ten or more selected paths stop the share with a
                // warning, while an empty selection passes an empty list to Share_imgs.
                if(paths.size() > 9){
                    ToastUtil.warning("不能分享超过9张的图片");
                    return;
                }
                //分享图片到其他平台
                SealSpeedApplication.getInstance().Share_imgs(E_History.this, paths);
            }
        });
    }

    private void click_op(int position) {
        //进入编辑页面
        Log.d("测试","测试在此hhhhh");
        // The editor is opened on the stored path of the tapped record; its callback decides
        // whether anything follows.
        ImgEditSDK.Edit(this, ePicsList.get(position).getPath(), "印章速制",
                "/data/data/com.selvobex.sealspeed/files", new ImgEditSDK.OnEditCallback() {
            @Override
            public void result(boolean result, Bitmap bit) {
                // A cancelled or failed edit opens nothing.
                if (!result) {
                    return;
                }
                //保存图像到app应用目录，方便之后修改使用
                String path = SealSpeedApplication.getInstance().saveBitmpToAPPFile(bit, "分享");

                //跳转到展示页面
                Intent intent = new Intent(E_History.this,Re_Edit.class);
                intent.putExtra("editimgpath",path);
                // Re_Edit looks up the record by this id and closes itself if the id is 0 or the
                // path is null.
                intent.putExtra("epicsid",ePicsList.get(position).getId());
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化样式显示数据
     */
    private void init_data() {
        //得到列表展示样式的数据
        lists = ePicsList.stream()
                .map(item -> new Chu_Recyle01(item.getPath(), item.getTitle(), item.getTime()))
                .collect(Collectors.toList());

    }

    /**
     * 标题点击事件
     *
     * @param view
     */
    @Override
    public void onBackClick(View view) {
        // Title back button leaves at once, without the selection check that the back key does.
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first call, made at launch, only sets the flag. Every later resume, for example
        // returning from Re_Edit after a save or delete, re-queries the records and passes the
        // rebuilt lists to the adapter.
        if(!resumedBefore) {
            resumedBefore = true;
            //首次进入时不重新加载
            return;
        }
        Log.d("测试","测试在此jsjsjsj");
        ePicsList = SealSpeedApplication.getInstance().queryAll(EPics.class);

        //得到列表展示样式的数据
        init_data();

        mAdapter.setData(lists);
    }

    /**
     * 监听按键
     */
    @Override
    public void onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms; the first, with more than 2000 ms since the
        // recorded press, leaves selection mode if the checkbox bar is visible (otherwise it
        // exits); the second is only 1500 ms later and exits even though selection mode was just
        // left.
        if (System.currentTimeMillis() - backPressedTime > EXIT_TIMEOUT) {
            backPressedTime = System.currentTimeMillis();

            //点击第一次
            if(mEHistoryRe01.getVisibility() == View.VISIBLE){
                mAdapter.setData(lists,false,false);//选择框都关闭
                mEHistoryRe01.setVisibility(View.GONE);//选择框隐藏
                mEHistoryLin01.setVisibility(View.GONE);//底部操作页面隐藏
                mEHistoryAll.setChecked(false);//取消全选
                // Cleared explicitly because setChecked(false) clears idlist only when the box had
                // been checked.
                idlist.clear();//删掉集合
            }else{
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 按键的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.e_history_system:
                // The gallery action needs at least one checked item.
                if(idlist.size() == 0){
                    ToastUtil.warning("请勾选需要加入相册的图片！");
                    return;
                }
                 // Reads the stored svipdata flag; the Boolean is unboxed in the condition below.
                 Boolean data = SealSpeedApplication.getInstance().getbooleanData("svipdata");
                //非会员查看广告后，解锁一次三张以上图片的操作
                if(idlist.size() > 3 && !data && !ADSDK.mIsGDT){
                    YYSDK.getInstance().showSure(this, "温馨提示", "看完广告回来后即可解锁一次三张以上图片加入相册的操作", "取消", "确定"
                                        , true, true, new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    ADSDK.getInstance().showAD(E_History.this, false, new ADSDK.OnADFinishListener() {
                                        @Override
                                        public void result(boolean b) {
                                            ToastUtil.info("感谢支持！");
                                            // The flag is set to true and notice_op runs whatever
                                            // value b has; notice_op sets the flag back to false
                                            // when it finishes, so the unlock covers one run.
                                            SealSpeedApplication.getInstance().setbooleanData("svipdata", true);
                                            notice_op();
                                        }
                                    });

                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling stores false and does nothing else.
                                    SealSpeedApplication.getInstance().setbooleanData("svipdata", false);
                                }
                            });
                }else{
                    notice_op();
                }
        }
    }

    /**
     * Collects the paths of the selected ids on a background thread and passes each to
     * noticSystem, then after 666 ms on the UI thread leaves selection mode and resets the
     * svipdata flag. idlist is emptied here only through setChecked(false), and only if select-all
     * had been checked.
     */
    private void notice_op() {
        //添加加载动画
        Chu_Loading.set(-1, 0, "正在加入相册...");
        Chu_Loading.setBaccolor(true, Color.BLACK);
        Chu_Loading.getInstance(E_History.this).show();

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //找出集合中对应的地址
                List<String> paths = ePicsList.stream()
                        .filter(pics -> idlist.contains(pics.getId()))
                        .map(pics -> pics.getPath())
                        .collect(Collectors.toList());

                for (String path : paths) {
                    SealSpeedApplication.getInstance().noticSystem(path);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.setData(lists,false,false);//选择框都关闭
                                mEHistoryRe01.setVisibility(View.GONE);//选择框隐藏
                                mEHistoryLin01.setVisibility(View.GONE);//底部操作页面隐藏
                                mEHistoryAll.setChecked(false);//取消全选
                                ToastUtil.success("加入成功！");
                                Chu_Loading.getInstance(E_History.this).dismiss();
                                SealSpeedApplication.getInstance().setbooleanData("svipdata", false);
                            }
                        }, 666);

                    }
                });
            }
        });
    }
}
