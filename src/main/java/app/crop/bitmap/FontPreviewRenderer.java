package app.crop.bitmap;

import app.image.loader.ImageTask;

public class FontPreviewRenderer extends ImageProcessor {

    // Renders the task's input file into its output file with the configured size, rotation and format.
    @Override
    public ImageTask process(ImageTask task) {
        int width = task.getOptions().getWidth();
        int height = task.getOptions().getHeight();
        // Rotation comes from the task itself; size, format, engine and both paths come from its
        // options.
        task.getOptions().getEngine().render(task.getOptions().getInput().getPath(),
                task.getOptions().getOutput().getPath(),
                task.getRotation(),task.getOptions().getFormat(),height,width);
        // Always returns null; the rendered result exists only in the output file.
        return null;
    }
}
