/*
 * Copies the three values out of the result map once, when it is built, so later changes to the
 * map are not seen; a null map or a missing key leaves that value null, so callers must check each
 * getter.
 */
package app.calendar.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus, result and memo.
 */
public final class ResultParser {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public ResultParser(Map<String, String> raw) {
        this.resultStatus = raw == null ? null : raw.get("resultStatus");
        this.result = raw == null ? null : raw.get("result");
        this.memo = raw == null ? null : raw.get("memo");
    }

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
