/*
 * Activity base that fixes the startup order: right after super.onCreate it calls initView, then
 * initEvents, then initData, so the later steps can rely on what initView set up.
 */
package com.lorrevel.one.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 功能描述： Activity基类
 */

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initEvents();
        initData();
    }

    protected abstract void initView();
    protected void initEvents(){}
    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 退出App
     */
    public void exitApp() {
        // killProcess ends the app's own process at once, without running further lifecycle
        // callbacks such as onDestroy.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }
}
