/*
 * Parses the answer of an Alipay authorisation from its raw map: resultStatus and result are
 * copied, and result is split into "key=value" pairs joined by "&" to pick out result_code,
 * auth_code and alipay_open_id. With removeBrackets set, a value wrapped in double quotes loses
 * them. Every field stays null when the map, or for the parsed values the result string, is
 * missing or empty.
 */
package com.lorrevel.one.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of an Alipay authorisation: resultStatus and the result string, whose
 * "key=value" pairs (joined by "&") carry result_code, auth_code and alipay_open_id.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * A null map leaves every field null instead of throwing.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        // Without a result string only resultStatus and result are set; the three parsed fields
        // stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            // A piece without "=" is skipped rather than stored as a key with no value.
            if (eq < 0) {
                continue;
            }
            // Split at the first "=", so a value may itself contain "=": "auth_code=a=b" gives key
            // auth_code and value "a=b".
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // Strips exactly one pair of quotes, so "\"abc\"" becomes "abc"; the length test keeps
            // a lone quote character from being cut with an invalid range.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Unknown keys are ignored, and a key that appears twice keeps its last value.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("alipay_open_id")) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
