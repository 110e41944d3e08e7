package app.studio.core.feature.cutout.dialog;

/** The dialog that asks before the cutout page drops its edits. */
public class ClearCacheDialog {
    public boolean showing;
    public Runnable onConfirm;

    /** Back closes the dialog while it shows. */
    public boolean onBackPressed() {
        if (showing) {
            showing = false;
            return true;
        }
        return false;
    }

    public void confirm() {
        showing = false;
        if (onConfirm != null) {
            onConfirm.run();
        }
    }
}
