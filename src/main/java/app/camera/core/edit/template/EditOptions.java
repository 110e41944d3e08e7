package app.camera.core.edit.template;

/** The template editor's options menu. */
public final class EditOptions {

    /** Hears what is picked in the options menu. */
    public interface Callback {
    }
}
