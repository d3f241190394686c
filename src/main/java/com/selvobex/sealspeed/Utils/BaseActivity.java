package com.selvobex.sealspeed.Utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类
 * SealSpeedApplication keeps track of every open screen through its lifecycle callbacks, so
 * nothing has to be registered here.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
