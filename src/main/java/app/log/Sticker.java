package app.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The line format of the SDK log: level, time, thread, tag, message and the error's stack. */
public class Sticker {
    public static final Sticker DEFAULT_STICKER = new Sticker();

    public String format(int level, Thread thread, long date, String tag, String msg, Throwable th) {
        StringBuilder line = new StringBuilder();
        line.append(levelName(level)).append('/')
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(date)))
                .append(" [").append(thread == null ? "N/A" : thread.getName()).append("][")
                .append(tag).append("] ").append(msg).append('\n');
        if (th != null) {
            line.append(Log.getStackTraceString(th)).append('\n');
        }
        return line.toString();
    }

    public static String levelName(int level) {
        switch (level) {
            case 1: return "V";
            case 2: return "D";
            case 4: return "I";
            case 8: return "W";
            case 16: return "E";
            case 32: return "A";
            default: return "-";
        }
    }
}
