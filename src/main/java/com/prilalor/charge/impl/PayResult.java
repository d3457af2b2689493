/*
 * Wraps the key/value map from a pay call, picking out the resultStatus, result and memo entries
 * as strings.
 */
package com.prilalor.charge.impl;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

public class PayResult {
    final PayFlow flow;
    private String memo;
    private String result;
    private String resultStatus;

    public PayResult(PayFlow flow, Map map) {
        this.flow = flow;
        if (map != null) {
            // Unknown keys are skipped. A null map or a missing key leaves that field null. A
            // non-String value throws ClassCastException on the cast.
            for (String str : (Set<String>) map.keySet()) {
                if (TextUtils.equals(str, "resultStatus")) {
                    this.resultStatus = (String) map.get(str);
                } else if (TextUtils.equals(str, "result")) {
                    this.result = (String) map.get(str);
                } else if (TextUtils.equals(str, "memo")) {
                    this.memo = (String) map.get(str);
                }
            }
        }
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public String getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        // For example, status 9000 with no memo or result prints
        // resultStatus={9000};memo={null};result={null}.
        return "resultStatus={" + this.resultStatus + "};memo={" + this.memo + "};result={" + this.result + "}";
    }
}
