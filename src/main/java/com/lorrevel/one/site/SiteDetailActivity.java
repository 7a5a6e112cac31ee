/*
 * Shows the site detail screen by inflating activity_site_detail on creation, with no further
 * setup or data loading.
 */
package com.lorrevel.one.site;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevel.one.R;

/**
 * 订场界面
 */
public class SiteDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_detail);
    }
}
