/*
 * Shows the pay-failure layout; it binds no views and has no other logic.
 */
package com.lorrevel.one.zuzufm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorrevel.one.R;

public class ZuzuPayFailureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuzu_pay_failure);
    }
}
