/*
 * A feedback screen with a message field and a phone field. The send button requires a non-empty
 * message and then calls toSend, which shows a success dialog whose confirm button finishes the
 * activity. toSend reads neither field, and the phone text is used only for its emptiness check.
 */
package com.lorrevel.one.myactivityui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorrevel.one.R;
import com.lorrevel.one.myview.ContainsEmojiEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends AppCompatActivity {

    /**
     * Message text; its trimmed content must be non-empty before toSend runs.
     */
    @ViewById(R.id.edt_msg_feedbackAt)
    ContainsEmojiEditText edtMsg;
    /**
     * Phone text; whether it is empty or not, sending goes ahead the same way.
     */
    @ViewById(R.id.edt_phone_feedbackAt)
    ContainsEmojiEditText edtPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void initView() {
    }

    @Click({R.id.back_img_feedbackAt,R.id.txt_send_feedbackAt})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img_feedbackAt:
                finish();
                break;
            case R.id.txt_send_feedbackAt:
                // An empty message shows a toast. A message with an empty phone goes to toSend. A
                // message with a phone number also goes to toSend.
                if (TextUtils.isEmpty(edtMsg.getText().toString().trim())){
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                    return;
                }else if (TextUtils.isEmpty(edtPhone.getText().toString().trim())){
                    toSend();
                    return;
                }else {
                    toSend();
                    return;
                }
        }
    }

    /**
     * Shows a success-type dialog; its confirm listener finishes the activity.
     */
    private void toSend(){
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("发送成功")
                .setContentText("感谢您的反馈以及对飞羊app的支持")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        finish();
                    }
                })
                .show();
    }
}
