package com.lorrevel.one.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay payment: its keys resultStatus ("9000" paid, "8000" waiting for the
 * server, anything else not paid), result (the signed order answer) and memo (the reason, for
 * people). A missing key reads as an empty string, and so never as paid.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parseResult();
    }

    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = value;
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = value;
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /** the reason the payment service gave */
    public String getResultInfo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
