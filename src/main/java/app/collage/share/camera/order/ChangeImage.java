package app.collage.share.camera.order;

/**
 * Whether the image changed since it was last shown; set through update when the shared module
 * reports an event.
 */
public final class ChangeImage {

    public static final ChangeImage INSTANCE = new ChangeImage();

    public boolean changed;

    private ChangeImage() {
    }

    public void update(boolean changed) {
        this.changed = changed;
    }
}
