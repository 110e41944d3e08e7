package app.calendar.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment: resultStatus and result.
 */
public final class ResultParser {
    private final String resultStatus;
    private final String result;

    public ResultParser(Map<String, String> raw) {
        this.resultStatus = raw == null ? null : raw.get("resultStatus");
        this.result = raw == null ? null : raw.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
