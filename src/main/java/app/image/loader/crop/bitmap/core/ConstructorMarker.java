package app.image.loader.crop.bitmap.core;

import java.util.concurrent.Callable;

import app.image.loader.AppConfig;

/**
 * Runs a task's chain of steps on the loader's executor and hands back the task's layer.
 */
public class ConstructorMarker implements Callable<Layer> {

    public final AppConfig processor;

    public ConstructorMarker(AppConfig processor) {
        this.processor = processor;
    }

    @Override
    public Layer call() {
        processor.run();
        return processor.getImageTask().getLayer();
    }
}
