/*
 * Keeps the on-disk crash reports bounded and turns them into zip report objects. Two listing
 * paths exist: listReportFiles scans the crash directory and listReports scans the base directory,
 * and each keeps regular files ending in a decrypted suffix, sorted oldest first by BY_TIMESTAMP.
 * cleanReports and purgeExpired first delete files older than MAX_AGE_MS, then list again and trim
 * the oldest so that one slot below MAX_COUNT stays free. iterateReports walks the crash-directory
 * list lazily, reading each file's text and passing it through a fixed chain of writers into a
 * FileCache before zipping.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.config3.FileUtils;
import app.display.hdr.device.StringDecryptor;
import app.io.StreamCloser;
import app.report.CrashReport;
import app.core.crash.log.CrashFileDeleter;
import tracking.crash.core.writers.CrashHandler;
import app.core.crash.log.LogFileCleaner;
import app.core.crash.log.CommandOutputDumper;

/**
 * Helper class for managing local crash report files.
 *
 * Handles listing, cleaning up, reading and writing report files.
 *
 */
public class ReportCleaner {

    /**
     * Public and non-final, so other code can change the limits at runtime. MAX_AGE_MS is 5 days,
     * or 432,000,000 ms.
     */
    public static int MAX_COUNT = 10;
    public static long MAX_AGE_MS = 5 * 24 * 60 * 60 * 1000L;

    /**
     * Sorts in ascending timestamp order. Names whose timestamp cannot be parsed map to 0 and so
     * sort first.
     */
    public static Comparator<File> BY_TIMESTAMP = new Comparator<File>() {

    @Override
    public int compare(File a, File b) {
        long ta = parseTimestamp(StreamCloser.extractTimestamp(a.getName()));
        long tb = parseTimestamp(StreamCloser.extractTimestamp(b.getName()));
        return Long.compare(ta, tb);
    }
};

    /**
     * Returns an empty, modifiable list when the crash directory is missing or is not a directory.
     */
    public static List<File> listReportFiles(Context context) {
        List<File> result = new ArrayList();
        File dir = FileDirs.getCrashDir(context);
        if (!dir.exists() || !dir.isDirectory()) {
            return result;
        }
        File[] files = dir.listFiles();
        // listFiles() returns null on an I/O error, which is treated as an empty directory.
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().endsWith(StringDecryptor.decrypt(""))) {
                    result.add(f);
                }
            }
        }
        Collections.sort(result, BY_TIMESTAMP);
        return result;
    }

    /**
     * Collects every entry in the base directory that is not a regular file with the decrypted
     * suffix, directories included.
     */
    public static List<File> listStrayFiles(Context context) {
        List<File> stray = new ArrayList<File>();
        File base = FileDirs.getBaseDir(context);
        File[] files = base.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isFile() || !f.getName().endsWith(StringDecryptor.decrypt(""))) {
                    stray.add(f);
                }
            }
        }
        return stray;
    }

    public static void removeStrayFiles(Context location) {
        List<File> strays = listStrayFiles(location);
        for (File f : strays) {
            // A failed delete is skipped so the remaining strays are still attempted.
            try {
                FileUtils.delete(f);
            } catch (IOException e) {
            }
        }
        // The file named by newTimestampedFile(location, false) is removed as well, and any
        // failure doing so is ignored.
        File tracker = FileDirs.newTimestampedFile(location, false);
        if (tracker.exists()) {
            try {
                FileUtils.delete(tracker);
            } catch (IOException | IllegalArgumentException e) {
            }
        }
    }

    //Remove files older than the max age or exceeding the max count.
    public static void cleanReports(Context context) {
        List<File> files = listReports(context);
        long threshold = System.currentTimeMillis() - MAX_AGE_MS;
        for (File f : files) {
            // Unparseable names give 0, which is below any positive threshold, so those files are
            // deleted in this pass.
            if (parseTimestamp(StreamCloser.extractTimestamp(f.getName())) < threshold) {
                f.delete();
            }
        }
        files = listReports(context);
        // One slot is kept free below MAX_COUNT. Example: 12 files give excess 3, leaving 9; 5
        // files give -4, so nothing is deleted.
        int excess = files.size() + 1 - MAX_COUNT;
        for (int i = 0 ; i < excess; i++) {
            files.get(i).delete();
        }
    }

    /**
     * Takes the text after the last '_' and returns 0 for null, strings shorter than 5 characters,
     * or any text that does not parse as a long.
     */
    public static long parseTimestamp(String timestamp) {
        if (timestamp == null) {
            return 0;
        }
        if (timestamp.length() < 5) {
            return 0;
        }
        try {
            // If there is no '_', s is -1 and the whole string is parsed.
            int s = timestamp.lastIndexOf('_');
            String num;
            if (timestamp.endsWith(StringDecryptor.decrypt(""))) {
                // Drops the last four characters. If that would end before s + 1, substring throws
                // and the result is 0.
                num = timestamp.substring(s + 1, timestamp.length() - 4);
            } else {
                num = timestamp.substring(s + 1);
            }
            return Long.parseLong(num);
        } catch (NumberFormatException e) {
        } catch (IndexOutOfBoundsException e) {
        }
        return 0;
    }

    @NonNull
    public static List<File> listReports(Context context) {
        List<File> files = new ArrayList<File>();
        File base = FileDirs.getBaseDir(context);
        File[] children = base.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isFile() && f.getName().endsWith(StringDecryptor.decrypt(""))) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, BY_TIMESTAMP);
        return files;
    }

    /**
     * A null builder returns without touching the target file. Otherwise any existing file is
     * deleted first, so a build or write that throws IOException leaves no file at that path.
     */
    public static void writeReport(Context report, FileCache builder, File value) {
        if (builder == null) {
            return;
        }
        if (value.exists()) {
            value.delete();
        }
        try {
            CacheHandlerZip appReport = builder.buildZip(report);
            StreamCloser.writeFile(appReport.zipBytes, value);
        } catch (IOException e) {
        }
    }

    public static void purgeExpired(Context ctx) {
        List<File> reports = listReportFiles(ctx);
        long cutoffTime = System.currentTimeMillis() - MAX_AGE_MS;
        for (File f : reports) {
            try {
                // The parsed value is multiplied by 1000 and compared as milliseconds. Unlike
                // cleanReports, this does not go through parseTimestamp, so any name that
                // Long.parseLong rejects is deleted in the catch below.
                long timestamp = Long.parseLong(StreamCloser.extractTimestamp(f.getName())) * 1000;
                if (timestamp < cutoffTime) {
                    f.delete();
                }
            } catch (NumberFormatException e) {
                f.delete();
            }
        }
        reports = listReportFiles(ctx);
        // Same trim rule as cleanReports, applied to the crash-directory list instead of the
        // base-directory list.
        int excessCount = reports.size() + 1 - MAX_COUNT;
        for (int i = 0; i < excessCount; i++) {
            reports.get(i).delete();
        }
    }

    /**
     * The file list is taken once at call time, so files added later are not seen. next() can
     * return null when a file is empty or building fails, and remove() needs next() to have been
     * called first, because it deletes currentFile.
     */
    public static Iterator<CacheHandlerZip> iterateReports(Context context, CrashReport editRendererBean) {
        final List<File> reportFiles = listReportFiles(context);
        return new Iterator() {
            private Iterator<File> files;
            private File currentFile;
            //Iterate over all report files and process them into report objects.
            private CrashHandler attemptCount;
            private CrashFileDeleter crashFileDeleter;
            private LogFileCleaner logFileCleaner;
            private CommandOutputDumper logcatDumper;

            {
                files = reportFiles.iterator();
                attemptCount = new CrashHandler(context, new CrashHandler.InfoProvider() {

                    @Override
                    public String getChannelId() {
                        return editRendererBean.StickerHelper;
                    }


                    @Override
                    public String getTimestamp() {
                        // Reads currentFile, so this is only valid while nextReport() is
                        // processing that file.
                        String fileName = currentFile.getName();
                        int p = fileName.lastIndexOf(StringDecryptor.decrypt("Tw=="));
                        // A separator found at index 0 is not cut off, and the whole name is
                        // returned instead.
                        if (p > 0) {
                            return fileName.substring(0, p);
                        }
                        return fileName;
                    }


                    @Override
                    public String getSessionId() {
                        return editRendererBean.sessionId;
                    }


                    @Override
                    public String getAppVersion() {
                        return editRendererBean.versionCode;
                    }
                });
                crashFileDeleter = new CrashFileDeleter();
                logFileCleaner = new LogFileCleaner(context);
                logcatDumper = new CommandOutputDumper();
            }


            @Override
            public boolean hasNext() {
                return files.hasNext();
            }


            @Override
            public CacheHandlerZip next() {
                return nextReport();
            }


            @Override
            public void remove() {
                currentFile.delete();
            }

            private CacheHandlerZip buildReport(File f) {
                final String body = StreamCloser.readText(f);
                if (body == null || body.length() == 0) {
                    return null;
                }
                FileCache fragment = ErrorReporter.create(context, null);
                // Writers that print this throwable receive the stored file text followed by a
                // fixed trailer, instead of a live stack trace.
                Throwable throwable = new Throwable() {

                    @Override
                    public void printStackTrace(PrintWriter s) {
                        s.write(body);
                        s.write(StringDecryptor.decrypt("a0ATMwwNBls0DgpKVzQZCBxcdR8EGlYnGUtAMw=="));
                    }
                };
                // Each writer runs in its own try block, so one that throws does not stop the
                // later writers from adding to the fragment.
                try {
                    attemptCount.write(fragment, null, throwable);
                } catch (Throwable e) {
                }
                try {
                    crashFileDeleter.write(fragment, null, throwable);
                } catch (Throwable e) {
                }
                try {
                    logFileCleaner.write(fragment, null, throwable);
                } catch (Throwable e) {
                }
                try {
                    logcatDumper.write(fragment, null, throwable);
                } catch (Throwable e) {
                }
                try {
                    // Any Throwable from building the zip makes this report null instead of ending
                    // the iteration.
                    return fragment.buildZip(context);
                } catch (Throwable e) {
                }
                return null;
            }

            public CacheHandlerZip nextReport() {
                currentFile = files.next();
                return buildReport(currentFile);
            }
        };
    }
}
