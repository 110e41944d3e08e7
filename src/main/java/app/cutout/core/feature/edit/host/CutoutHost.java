package app.cutout.core.feature.edit.host;

import app.photo.editor.feature.cutout.dialog.BitmapResult;

/** What the cut page reports to: its result and when it is done. */
public interface CutoutHost {
    /** code 0 with a result, -1 without one; mode is the cut mode the result was made in. */
    void deliver(int code, BitmapResult result, int mode);

    void setMode(int mode);

    /** The page ends without a result. */
    void close();

    /** The page ends after delivering its result. */
    void finish();
}
