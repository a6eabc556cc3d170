/*
 * Wraps the map returned by the Alipay SDK's payV2, picking out its resultStatus and result
 * entries; a missing key leaves that field null.
 */
package com.pelvelin.management_course.financialcourse.utils;

import java.util.Map;

/**
 * Result map of the Alipay SDK's payV2 ("9000" = paid).
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
