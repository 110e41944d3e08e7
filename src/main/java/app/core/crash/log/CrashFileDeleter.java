package app.core.crash.log;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import app.display.hdr.device.StringDecryptor;

import java.io.File;

public class CrashFileDeleter extends BaseHandler {
    @Override public void handle(CrashContext crashContext, Thread thread, Throwable throwable) {
        File crashFile = new File(StringDecryptor.decrypt(""));
        try {
            crashContext.getStore().putFile(StringDecryptor.decrypt(""), crashFile);
        } catch (Throwable ignored) {}
    }
}
