package app.studio.photo.editor.event;

/** The photo editor's page events. */
public final class EditorEvents {
    private EditorEvents() {
    }

    /** A page whose edit state is let go when its screen ends. */
    public interface Cleanable {
    }
}
