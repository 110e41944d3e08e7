/*
 * Holds the fields of one log record and renders them as a single comma-separated line that starts
 * with the current timestamp.
 */
package log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.quanenix.sdk.core.util.StringUtil;

/** ログ出力クラス
 */
public final class LogEntry {

    public String code;
    public String module;
    public String action, result;
    public String paramA, paramB, paramC;

    /** コンストラクタ
     */
    public LogEntry(final String code, final String module, final String action,
                    final String result, final String paramA, final String paramB, final String paramC) {
        super();

        this.code = code;
        this.module = module;
        this.action = action;
        this.result = result;
        this.paramA = paramA;
        this.paramB = paramB;
        this.paramC = paramC;
    }

    /** ログ情報作成
     */
    @Override
    public final String toString() {
        Date date;
        SimpleDateFormat formatter;
        StringBuffer buffer;

        // Each call builds its own SimpleDateFormat, so no formatter instance is shared between
        // threads.
        formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        date = Calendar.getInstance().getTime();

        buffer = new StringBuffer(formatter.format(date));
        // Output order is timestamp, code, module, action and result, then the three params.
        buffer.append("," + code).append("," + module).append("," + action).append("," + result);
        // Each param of 20 or more characters is cut to its first 20; for example, a 25-character
        // value keeps characters 0 to 19, while an 8-character value is kept whole.
        buffer.append("," + ((!StringUtil.isEmpty(paramA) && paramA.length() >=20)
                ? paramA.substring(0, 20) : paramA));
        buffer.append("," + ((!StringUtil.isEmpty(paramB) && paramB.length() >= 20)
                ? paramB.substring(0, 20) : paramB));
        buffer.append("," + ((!StringUtil.isEmpty(paramC) && paramC.length() >= 20)
                ? paramC.substring(0, 20) : paramC));
        return buffer.toString();
    }
}
