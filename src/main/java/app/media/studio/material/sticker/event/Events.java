package app.media.studio.material.sticker.event;

/**
 * The sticker events reported to the sticker callbacks.
 */
public final class Events {

    private Events() {
    }

    /** What a start or completion event hands its callback. */
    public static final class Payload {
    }
}
