package app.widget.edit.core.edit;

import android.graphics.Bitmap;

/**
 * Receives a picture the editor canvas rendered.
 */
public interface GlobalRuleCreator {
    void onBitmap(Bitmap bitmap);
}
