/*
 * Shows the description passed in the intent extra "mydesc" in an emoji-aware edit box. On confirm
 * it returns the edited text as "description" with RESULT_OK; the back button closes the screen
 * without setting a result.
 */
package com.lorrevel.one.zuzufm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zuzu_release_info)
public class ZuzuReleaseInfoActivity extends AppCompatActivity {

    @ViewById(R.id.edit_zuzuInfo_inputShow)
    ContainsEmojiEditText editText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs once the views are bound; on API 23 and up the status bar becomes white with dark
     * icons.
     */
    @AfterViews
    protected void initView(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setColor(this, Color.WHITE,0);
        }
        String desc = getIntent().getExtras().getString("mydesc");
        // Concatenating with an empty string turns a missing "mydesc" value into the text "null".
        editText.setText(""+desc);
    }

    @Click({R.id.back_img_zuzuReleaseInfoActivity, R.id.over_txt_zuzuInfo})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_zuzuReleaseInfoActivity:
                finish();
                break;
            case R.id.over_txt_zuzuInfo:
                // The result reuses the incoming intent, so its existing extras, including
                // "mydesc", go back along with "description".
                Intent intent = getIntent();
                Bundle data = new Bundle();
                data.putString("description",editText.getText().toString());
                intent.putExtras(data);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
