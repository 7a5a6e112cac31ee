/*
 * Screen whose layout is given by the EActivity annotation; onCreate only defers to the
 * superclass, and the back image closes the screen via onClick.
 */
package com.lorrevel.one.myactivityui.integral;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorrevel.one.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 积分纪录
 * Activity
 */

@EActivity(R.layout.activity_record_integral)
public class RecordIntegralActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Empty hook called by the subclass once the layout is in place and the back image has its
     * listener; put view setup here.
     */
    @AfterViews
    protected void initView() {

    }

    @Click({R.id.back_img_recordIntegralActivity})
    public void onClick(View view) {
        // Only the back image id is matched; a click from any other view reaches default and is
        // ignored.
        switch (view.getId()) {
            case R.id.back_img_recordIntegralActivity: {
                finish();
                break;
            }
            default:
                break;
        }
    }
}
