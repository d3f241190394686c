/*
 * Shows the settings screen from the set_main layout and listens to its title bar, so a tap on the
 * back item closes the screen while title and menu taps do nothing.
 */
package com.selvobex.sealspeed.Page.Set_Page;

import android.os.Bundle;
import android.view.View;

import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.Utils.BaseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class Set_main extends BaseActivity implements TitleBarView.onItemClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_main);
        // Runs after setContentView, because the title bar lookup in init only finds the view once
        // the layout has been inflated.
        init();
    }

    public void init() {
        mSetTurntableTitlebar = findViewById(R.id.set_turntable_titlebar);
        mSetTurntableTitlebar.setOnItemClickListener(this);
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {

    }

    @Override
    public void onMenuClick(View view) {

    }


    private TitleBarView mSetTurntableTitlebar;

}
