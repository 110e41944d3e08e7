package app.ads.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ads.core.support.thread.NamedThreadFactory;
import app.display.hdr.device.StringDecryptor;

public class Sticker {

    public static final ThreadPoolExecutor EXECUTOR = createExecutor(StringDecryptor.decrypt(""),
            2, 20);

    public static ThreadPoolExecutor createExecutor(String tag, int core, int size) {
        return new ThreadPoolExecutor(
                core,
                size,
                0,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(10),
                new NamedThreadFactory(tag),
                new ConstructorMarker()
        );
    }

}
