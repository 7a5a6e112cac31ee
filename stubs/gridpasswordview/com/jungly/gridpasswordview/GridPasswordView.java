package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for GridPasswordView (com.jungly, not served here): a six-digit password field. Each
 * change is reported to the listener, and when the sixth digit is typed, so is the finished
 * password.
 */
public class GridPasswordView extends LinearLayout {

    /**
     * The length is fixed at six here, whereas GridPasswordView takes it from the
     * gpvPasswordLength attribute, which defaults to six.
     */
    private static final int LENGTH = 6;

    private final EditText input;
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {

        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single plain EditText stands in for the row of boxes, one per digit, that the library
        // draws.
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void setPasswordVisibility(boolean visible) {
        input.setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
    }
}
