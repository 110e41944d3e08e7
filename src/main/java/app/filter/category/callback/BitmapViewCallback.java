package app.filter.category.callback;

import android.graphics.Bitmap;

import app.ui.page.api.Page;
import app.picture.edit.feature.panel.ToolPanel;

/**
 * An implementer of this and ToolPanelCallback needs both alpha overloads, one taking int and one
 * float.
 */
public interface BitmapViewCallback extends Page {
    void clearBitmap();

    Bitmap getBitmap();

    void onAlphaChanged(int alpha);

    void onRecycle();

    void onToolChanged(ToolPanel.Mode mode);

    void showBitmap(Bitmap bitmap);

    void updateBitmap(Bitmap bitmap);

    /** The brush panel's apply button. */
    void apply();

    /** The brush panel's size slider: the size, and the start and end of a drag. */
    void setBrushSize(int size);

    void beginSizeChange();

    void endSizeChange();
}
