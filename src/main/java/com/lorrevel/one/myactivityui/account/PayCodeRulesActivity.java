/*
 * Shows the activity_pay_code_rules layout, which it sets itself in onCreate, and closes when the
 * back image is tapped.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lorrevel.one.R;

public class PayCodeRulesActivity extends AppCompatActivity {
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_code_rules);

        // If the layout lacks this id, findViewById returns null and setting the listener throws.
        imgBack = (ImageView) findViewById(R.id.back_img_payCodeRuleAt);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}
