/*
 * Shows the design_person_make layout as a screen with no behavior of its own beyond BaseActivity.
 */
package com.selvobex.sealspeed.Page.Design;

import android.os.Bundle;

import com.selvobex.sealspeed.R;
import com.selvobex.sealspeed.Utils.BaseActivity;

public class Person_Make extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_person_make);
    }
}
