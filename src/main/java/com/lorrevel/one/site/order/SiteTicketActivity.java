/*
 * Shows the ticket selection screen by inflating activity_site_ticket on creation; it does no
 * other setup or data work.
 */
package com.lorrevel.one.site.order;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevel.one.R;

/**
 * 选票支付界面
 */
public class SiteTicketActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_ticket);
    }
}
