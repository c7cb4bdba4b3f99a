/*
 * Stand-in for PayResult of the tbslib module (com.fanyouquan.tbslib), whose source is not
 * available: reads the result map that the Alipay SDK's payV2 returns.
 */
package com.fanyouquan.tbslib.pays;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /** "9000" paid, "8000" being processed; other codes failed or cancelled. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
