/*
 * Declares the activity_cate_item_show layout through @EActivity; onCreate only defers to
 * AppCompatActivity, adding no behaviour of its own.
 */
package com.lorrevel.one.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevel.one.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_cate_item_show)
/*
* 某一栏目下的信息展示activity
* */
public class CateItemShowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
