package app.patch.base;

import java.util.concurrent.atomic.AtomicBoolean;

import app.patch.callback.TaskCallback;

public class AppConfig {
    public static TaskCallback patchApp;

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public static TaskCallback getPatchApp() {
        return patchApp;
    }

    public static void setPatchApp(TaskCallback application) {
        patchApp = application;
    }

}
