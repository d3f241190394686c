package com.selvobex.sealspeed.Utils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有页面的基类
 * SealSpeedApplication keeps track of every open screen through its lifecycle callbacks, so
 * nothing has to be registered here.
 */
public class BaseActivity extends AppCompatActivity {
}
