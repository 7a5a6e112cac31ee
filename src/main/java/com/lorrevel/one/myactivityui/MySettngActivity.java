/*
 * Settings screen whose layout is bound through annotations and whose back image closes it; its
 * view setup hook does nothing.
 */
package com.lorrevel.one.myactivityui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_my_settng)
public class MySettngActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    protected void initView() {
    }

    @Click(R.id.back_img_mySettingAt)
    public void onClick(View v) {
        // The click binding covers only the back image, so finish is the only action taken.
        switch (v.getId()) {
            case R.id.back_img_mySettingAt:
                finish();
                break;
        }
    }
}
