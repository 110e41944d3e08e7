package app.core.crash.log;

import android.content.Context;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import app.display.hdr.device.StringDecryptor;
import app.io.StreamCloser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

public class LogFileCleaner extends BaseHandler {
    public Context context;

    public LogFileCleaner(Context context) {
        this.context = context;
    }

    @Override public void handle(CrashContext crashContext, Thread thread, Throwable throwable) {
        final String packageName = context.getPackageName();
        File originalLogFile = new File(StringDecryptor.decrypt(""));
        boolean success = false;
        if (originalLogFile.exists()) {
            try {
                File temp = crashContext.getFiles().resolveFile(StringDecryptor.decrypt(""));
                crashContext.setMarker(StringDecryptor.decrypt(""), CrashContext.Markers.MARKER_VALUE);
                BufferedReader reader = new BufferedReader(new FileReader(originalLogFile));
                FileWriter writer = new FileWriter(temp);
                String line;
                String prevLine = "";
                boolean skipping = false;
                // Copy the blocks that start at a line naming this package until their closing line.
                while ((line = reader.readLine()) != null) {
                    if (!skipping && line.contains(StringDecryptor.decrypt("")) && line.contains(packageName)) {
                        skipping = true;
                        success = true;
                    }
                    if (skipping) writer.write(prevLine + "\n");
                    if (skipping && line.contains(StringDecryptor.decrypt(""))) {
                        writer.write(line + "\n");
                        skipping = false;
                    }
                    prevLine = line;
                }

                writer.flush();
                StreamCloser.close(writer);
                StreamCloser.close(reader);

                if (!success && temp.exists()) temp.delete();
            } catch (Throwable ignored) {
            }
        }
        if (success) return;
        File logDir = new File(StringDecryptor.decrypt(""));
        if (!logDir.exists()) return;
        File[] logFiles = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains(packageName);
            }
        });
        if (logFiles == null) return;

        for (File file : logFiles) {
            try {
                String logFileName = file.getName();
                if (!isLogFile(logFileName)) {
                    logFileName = StringDecryptor.decrypt("") + logFileName;
                }
                crashContext.getFiles().storeFile(logFileName, file);
                crashContext.setMarker(StringDecryptor.decrypt(""), CrashContext.Markers.MARKER_VALUE);
            } catch (Throwable ignored) {
            }
        }
    }

    public static boolean isLogFile(String n) {
        return n != null && n.startsWith(StringDecryptor.decrypt(""));
    }
}
