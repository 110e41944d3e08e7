package app.display.hdr.device.watermark.share.pref;

import app.editor.dialog.BaseBottomDialog;
import app.sizing.DetailRecord;

/** Holds the watermark unlock dialog on show and the record it was opened for. */
public final class StickerView {
    public static BaseBottomDialog dialog;
    public static DetailRecord record;

    private StickerView() {
    }

    /** The record the shown dialog was opened for; null when none. */
    public static DetailRecord getFragment() {
        return record;
    }

    /** Closes the shown dialog, if any, and forgets it. */
    public static void dismiss() {
        BaseBottomDialog shown = dialog;
        dialog = null;
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
    }
}
