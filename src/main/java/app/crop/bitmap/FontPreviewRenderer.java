package app.crop.bitmap;

import app.image.loader.AppConfig;
import app.image.loader.ImageTask;

public class FontPreviewRenderer extends AppConfig {

    // Renders the task's input file into its output file with the configured size, rotation and format.
    @Override
    public ImageTask runTask(ImageTask task) {
        int width = task.getRequest().getWidth();
        int height = task.getRequest().getHeight();
        // Size, rotation, format (the request's type), engine and both paths come from its request.
        task.getRequest().getEngine().render(task.getRequest().getInputUri().getPath(),
                task.getRequest().getOutputUri().getPath(),
                task.getRequest().getRotation(),task.getRequest().getType(),height,width);
        // Always returns null; the rendered result exists only in the output file.
        return null;
    }
}
