package example.app.ui.callback;

/** The callback that a permission request or dialog reports its outcome through. */
public interface PermissionMarker {
}
