/*
 * Fills two text views from the starting intent's extras once the layout is set, and closes on the
 * back image. setContentView must run before findViewById, or the lookups find no views; a missing
 * extra gives null, which the TextView shows as empty.
 */
package com.lorrevel.one.myactivityui.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

/**
 * The reminder page: shows the "title" and "summary" extras of a message opened from the news
 * lists.
 */
public class RemindActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        ((TextView) findViewById(R.id.tv_title_remindAt)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_summary_remindAt)).setText(getIntent().getStringExtra("summary"));
        findViewById(R.id.back_img_remindAt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
