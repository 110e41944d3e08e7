/*
 * Appends header-prefixed, comma-joined lines to a file in a configured directory. setConfig must
 * first supply a non-empty file name and header, or writeLines silently drops output. Every method
 * synchronizes on the class, so concurrent calls never interleave their writes.
 */
package log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import com.quanenix.sdk.core.util.StringUtil;

/** ロガー
 */
public final class Logger {
    public static String header = "";
    public static String fileName = "";
    public static String dirPath = "";

    public static synchronized void logError(Throwable throwable) {
        List<String> list = new ArrayList<>();
        StringWriter writer;
        // A null throwable still produces an entry, with an empty body after the header.
        String summary = "";

        if (throwable != null) {
            writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            summary = writer.toString();
        }

        list.add(summary);
        writeLines(list);
    }

    public static synchronized void setConfig(String dir, String file, String head) {
        dirPath = dir;
        fileName = file;
        header = head;
    }

    public static synchronized void log(String summary) {
        List<String> 要約情報 = new ArrayList<>();
        要約情報.add(summary);
        writeLines(要約情報);
    }

    public static synchronized void writeLines(List<String> lines) {
        long fileLength;
        StringBuffer 連結後バッファ;
        if (StringUtil.isEmpty(fileName) || StringUtil.isEmpty(header)) return;

        連結後バッファ = new StringBuffer();
        連結後バッファ.append(header);
        for (String body: lines) {
            連結後バッファ.append(", " + body);
        }

        連結後バッファ.append("\n");

        try {
            File 指定パス = new File(dirPath);
            if(!指定パス.exists()) 指定パス.mkdirs();
            File 連結ファイル = new File(dirPath, fileName);
            if(!連結ファイル.exists()) 連結ファイル.createNewFile();

            // 上限を超える場合は追記せず上書き
            fileLength = 連結ファイル.length();
            FileWriter 連結Writer;
            // 0xC800 is 51200. For example, a 51000-long file plus a 300-character line exceeds
            // it, so the file is truncated and restarts with just this line.
            if (fileLength + 連結後バッファ.length() <= 0xC800) 連結Writer = new FileWriter(連結ファイル, true);
            else 連結Writer = new FileWriter(連結ファイル);

            try {
                連結Writer.write(連結後バッファ.toString());
                連結Writer.flush();
            } finally {
                連結Writer.close();
            }
        } catch (Exception e) {
            // Any I/O failure is swallowed, so logging never throws to callers.
            return;
        }
    }
}
