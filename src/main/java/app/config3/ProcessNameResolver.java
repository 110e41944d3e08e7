package app.config3;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The name of the process this code runs in. */
public final class ProcessNameResolver {
    private static volatile String name;

    private ProcessNameResolver() {
    }

    public static String getProcessName() {
        String cached = name;
        if (cached == null) {
            cached = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : readCmdline();
            name = cached;
        }
        return cached;
    }

    public static String getName() {
        return getProcessName();
    }

    public static String resolve() {
        return getProcessName();
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < Math.max(length, 0) && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
