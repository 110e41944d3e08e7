package AppEnv.Const;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import base.crash.core.CrashConfig;

/**
 * The crash capture: once set up it is the default uncaught-exception handler. A crash first goes to the
 * config's handlers; one that answers HANDLED keeps the app alive. Otherwise a crash record is written under
 * files/crash/&lt;time&gt;/ (the stack, the config's app data and whatever the handlers add) and the crash goes
 * on to the handler that was there before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private static CrashConfig config;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Installs the capture for the config given earlier to {@link #setup}, once. */
    public static synchronized void init() {
        if (instance != null || config == null || !config.isEnabled()) {
            return;
        }
        instance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    public static synchronized void setup(CrashConfig crashConfig) {
        config = crashConfig;
        init();
    }

    public static CrashConfig getConfig() {
        return config;
    }

    public static boolean isEnabled(String button) {
        return instance != null && config != null && config.isEnabled();
    }

    /** Records a caught throwable as a crash, without ending the app. */
    public static void report(Throwable throwable) {
        if (config == null) {
            return;
        }
        record(Thread.currentThread(), throwable, false);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashConfig current = config;
        if (current != null) {
            for (BaseHandler handler : current.getHandlers()) {
                try {
                    if (handler.handle(thread, throwable) == BaseHandler.HandlerResult.HANDLED) {
                        return;
                    }
                } catch (Throwable ignored) {
                }
            }
            record(thread, throwable, true);
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            throwable.printStackTrace();
        }
    }

    private static void record(Thread thread, Throwable throwable, boolean fatal) {
        Application application = config.getApplication();
        File dir = new File(new File(application.getFilesDir(), "crash"), String.valueOf(System.currentTimeMillis()));
        Record record = new Record(dir);
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        record.putString("stack.txt", stack.toString());
        record.putProp("app", config.getAppName());
        record.putProp("version", config.getVersionName() + " (" + config.getVersionCode() + ")");
        record.putProp("channel", config.getChannelId());
        record.putProp("thread", thread.getName());
        record.putProp("fatal", String.valueOf(fatal));
        for (BaseHandler handler : config.getHandlers()) {
            try {
                handler.write(record, thread, throwable);
                handler.onCrash(record, thread, throwable);
            } catch (Throwable ignored) {
            }
        }
        record.save();
        if (fatal) {
            for (BaseHandler handler : config.getHandlers()) {
                try {
                    handler.finishCrashActivity();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /** One crash record, kept in memory and written to its folder by {@link #save()}. */
    public static final class Record implements CrashContext, CrashContext.Report, CrashContext.BaseHandler {
        private final File dir;
        private final Map<String, byte[]> entries = new LinkedHashMap<>();
        private final Map<String, String> props = new LinkedHashMap<>();
        private final Map<String, CacheMode> modes = new LinkedHashMap<>();

        public Record(File dir) {
            this.dir = dir;
        }

        @Override
        public Report getReport() {
            return this;
        }

        @Override
        public CrashContext.BaseHandler getHandler() {
            return this;
        }

        @Override
        public void setMode(String key, CacheMode mode) {
            if (mode == null) {
                modes.remove(key);
            } else {
                modes.put(key, mode);
            }
        }

        @Override
        public void putProp(String key, String value) {
            props.put(key, value);
        }

        @Override
        public void putFile(String name, File file) throws FileNotFoundException {
            putStream(name, new FileInputStream(file));
        }

        @Override
        public void putString(String name, String value) {
            putBytes(name, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void putStream(String name, InputStream stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = stream) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException ignored) {
            }
            putBytes(name, out.toByteArray());
        }

        /** An entry under a key already written is added after it, so no handler's entry is lost. */
        @Override
        public void putBytes(String name, byte[] data) {
            byte[] before = entries.get(name);
            if (before == null || data == null) {
                entries.put(name, data);
                return;
            }
            byte[] both = new byte[before.length + 1 + data.length];
            System.arraycopy(before, 0, both, 0, before.length);
            both[before.length] = '\n';
            System.arraycopy(data, 0, both, before.length + 1, data.length);
            entries.put(name, both);
        }

        @Override
        public byte[] get(String name) {
            return entries.get(name);
        }

        @Override
        public void put(String key, File sourceFile) throws IOException {
            putStream(key, new FileInputStream(sourceFile));
        }

        @Override
        public File fileFor(String key) {
            dir.mkdirs();
            return new File(dir, key);
        }

        /**
         * Writes every entry as a file of the record's folder (named by its key, "entry" for a blank one)
         * and the properties to record.properties.
         */
        public void save() {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                writeFile(new File(dir, entry.getKey().isEmpty() ? "entry" : entry.getKey()), entry.getValue());
            }
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> prop : props.entrySet()) {
                text.append(prop.getKey()).append('=').append(prop.getValue()).append('\n');
            }
            writeFile(new File(dir, "record.properties"), text.toString().getBytes(StandardCharsets.UTF_8));
        }

        private static void writeFile(File file, byte[] data) {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(data == null ? new byte[0] : data);
            } catch (IOException ignored) {
            }
        }
    }
}
