/*
 * Stand-in for the Alipay payment SDK's PayTask. No payment is ever made: payV2 answers the
 * unpaid result (resultStatus 6001, the user left the payment) for every order. Only a test may
 * set another answer, through its own call to setNextResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";
    private static volatile String nextResultStatus = UNPAID;
    private static volatile String lastOrder;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrder = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        nextResultStatus = UNPAID;
        return result;
    }

    /** For tests: the answer of the next payV2 call only. */
    public static void setNextResultStatus(String status) {
        nextResultStatus = status;
    }

    /** The order string of the last payV2 call. */
    public static String lastOrder() {
        return lastOrder;
    }
}
