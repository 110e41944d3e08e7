/*
 * Sends the content of one older log file in a directory to an AppConfig collector and deletes the
 * files sorted before it, either inline or on a new thread through CleanupTask. Files are ordered
 * by name, so the last name is taken as the newest and today's yyyyMMdd.log file is left alone.
 * cleanup is synchronized, so two runs on one instance never overlap.
 */
package log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.quanenix.sdk.core.util.AppContext;
import com.quanenix.sdk.core.config.AppConfig;

/** ログクリーナ
 */
public final class LogCleaner {

    public File logDir = null;
    public AppConfig collector = null;

    /** コンストラクタ
     */
    public LogCleaner(final String dirPath, final AppConfig collector) {
        logDir = new File(dirPath);
        this.collector = collector;
    }

    /** ログ削除処理を実行
     * @throws JSONException
     */
    public static void runCleanup(final LogCleaner cleaner) throws JSONException {
        cleaner.cleanup();
    }

    /** エラーJSON文字列作成
     */
    public static String buildErrorJson(final String error) {
        // When the object cannot be built, an empty string is returned instead of an exception.
        JSONObject object = new JSONObject();
        try {
            object.put("type", "id");
            object.put("error", error);
        } catch (Exception e) {
            return "";
        }
        return object.toString();
    }

    /** ログクリーナ非同期処理
     */
    public final void cleanupAsync() {
        new Thread(new CleanupTask(this)).start();
    }

    /** 古いログを送信して削除
     * @throws JSONException
     */
    public final synchronized void cleanup() throws JSONException {
        Date date;

        if (logDir == null) return;
        if (!logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) return;

        List<String> fileList = new ArrayList<>();
        for (String s : logDir.list()) fileList.add(s);

        Collections.sort(fileList);
        String lastFileName = fileList.get(fileList.size() - 1);
        int deleteCount = fileList.size();

        // 当日のログは対象外
        date = Calendar.getInstance().getTime();
        if (lastFileName.equals(new SimpleDateFormat("yyyyMMdd").format(date) + ".log")) {
            // If today's file is the only one, nothing is sent and nothing is deleted.
            if (fileList.size() < 2) return;
            lastFileName = fileList.get(fileList.size() - 2);
            deleteCount--;
        }

        // Example: with files a, b and today's file, b is sent and deleteCount becomes 2, so a and
        // b are deleted on success but only a on failure.
        String payload = buildErrorJson(AppContext.readLogFile(logDir.getAbsolutePath(), lastFileName));
        // 送信に失敗したログは残す
        if (!collector.logCollect(payload)) deleteCount--;

        // 送信対象までの古いログを削除
        for (int i = 0; i < deleteCount; i++) {
            String fileName = fileList.get(i);
            new File(logDir, fileName).delete();
        }
    }
}
