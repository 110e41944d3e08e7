/*
 * Turns raw bytes plus a CropRequest into an ImageTask and runs ConstructorMarker jobs on an
 * executor built by Functions.wrap. buildTask reads Config.scale at call time, and building the
 * task submits its work through getInstance, so the first build creates the singleton.
 */
package app.image.loader;

import app.image.loader.concurrent.Functions;
import app.cache.config2.Config;
import app.image.loader.crop.bitmap.core.ConstructorMarker;
import app.image.loader.crop.bitmap.core.Layer;
import java.util.concurrent.Future;

/** singleton loader */
public class ImageLoader {

    public static volatile ImageLoader instance;
    public Functions.ThrowableHandler handler;
    /**
     * The handler is assigned while the executor is built, so both fields refer to the same
     * handler.
     */
    public Functions executor = Functions.wrap(handler = new Functions.ThrowableHandler() {
        @Override
        public void handle(Throwable e) {
            // errors are ignored
        }
    });

    public static ImageLoader getInstance() {
        // The volatile field lets the outer check skip the lock once the instance exists.
        if(instance == null) {
            synchronized (ImageLoader.class) {
                if(instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static ImageTask buildTask(byte[] ref, CropRequest request) {
        ImageTask.Builder builder = new ImageTask.Builder();
        builder.setData(ref);
        builder.setRequest(request);
        builder.setRatio(Config.scale);
        return builder.build();
    }

    public Future<Layer> submit(ConstructorMarker processor) {
        return executor.submit(processor);
    }

}
