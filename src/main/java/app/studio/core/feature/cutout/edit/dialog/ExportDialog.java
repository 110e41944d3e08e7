package app.studio.core.feature.cutout.edit.dialog;

/** The dialog that asks before the cutout is exported; shown once a request for it is pending. */
public final class ExportDialog {
    public static boolean pending;
    public static boolean shown;

    private ExportDialog() {
    }

    public static boolean shouldShow() {
        return pending && !shown;
    }

    public static void show() {
        shown = true;
        pending = false;
    }
}
