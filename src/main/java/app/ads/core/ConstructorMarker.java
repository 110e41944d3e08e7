package app.ads.core;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

import app.display.hdr.device.StringDecryptor;

public class ConstructorMarker implements RejectedExecutionHandler {
    static {
        StringDecryptor.decrypt("");
    }

    public ConstructorMarker() {
    }

    // Rejected tasks are dropped silently.
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
    }
}
