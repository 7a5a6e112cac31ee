/*
 * Shows the description passed in the "info" extra in a ContainsEmojiEditText, and when the finish
 * control is tapped returns the trimmed text as "eventDesc" with RESULT_OK. AndroidAnnotations
 * binds edtDetails and calls initView once the @EActivity layout is set.
 */
package com.lorrevel.one.events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_event_release_detail)
public class EventReleaseDetailActivity extends AppCompatActivity {

    @ViewById(R.id.edt_eventReleaseDetailsAt)
    ContainsEmojiEditText edtDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On Android M and later, the light-status-bar flag turns the status icons dark so they stay
     * readable on the white bar. Older versions keep the default bar.
     */
    @AfterViews
    void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // white status bar, fully opaque
            com.jaeger.library.StatusBarUtil.setColor(this, Color.WHITE, 0);
        }
        // getExtras() is used without a check, so the caller must pass an extras bundle. A missing
        // "info" key gives null, which the concatenation shows as the text null.
        String info = getIntent().getExtras().getString("info");
        edtDetails.setText("" + info);
    }

    @Click({R.id.back_img_eventReleaseDetailActivity, R.id.finish_text_eventReleaseDetailActivity})
    void myClick(View view) {
        switch (view.getId()) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED.
            case R.id.back_img_eventReleaseDetailActivity://返回
                finish();
                break;
            case R.id.finish_text_eventReleaseDetailActivity://完成
                Intent intent = getIntent();//创建意图
                Bundle bundle = new Bundle();//创建新的bundle
                bundle.putString("eventDesc", edtDetails.getText().toString().trim());
                intent.putExtras(bundle);//把新的bundle放入到意图中
                // The result is the launching intent itself, so its original extras, such as info,
                // go back together with eventDesc.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
