/*
 * Hosts a bottom navigation bar that swaps one of three page fragments into a single frame
 * container. onCreate inflates the layout, init looks up the views, then setMenu builds the
 * fragments, attaches the selection listener and selects the design tab. That order matters: the
 * views must be found before the listener is set, and the listener must be set before the first
 * selection so the initial page is shown.
 */
package com.selvobex.sealspeed;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selvobex.sealspeed.Page.Image_Edit;
import com.selvobex.sealspeed.Page.Seal_Design;
import com.selvobex.sealspeed.Page.Set;
import com.selvobex.sealspeed.Utils.BaseActivity;

/**
 * 主页面
 **/
public class MainActivity extends BaseActivity {

    private BottomNavigationView mNavigation;
    private FrameLayout mIdMainFramelayout;

    /**
     * Each page is created once in setMenu and reused, so returning to a tab reattaches the same
     * instance.
     */
    private Seal_Design seal_design;//设计
    private Image_Edit image_edit;//图文编辑
    private Set set;//设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        setMenu();
    }

    private void setMenu() {
        seal_design = new Seal_Design();
        image_edit = new Image_Edit();
        set = new Set();

        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_design:
                        // Allowing state loss lets the swap commit even after state was saved,
                        // though that change may not survive a restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, seal_design).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_make:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, image_edit).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_set:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, set).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected, even for ids matching no case.
                return true;
            }
        });//添加响应监听

        mNavigation.setSelectedItemId(R.id.id_menu_design);
    }

    public void init() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
