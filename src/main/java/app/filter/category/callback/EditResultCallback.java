/*
 * A Page contract that exposes and receives AdjustmentValues and handles cancel, without
 * EditCallback's apply, reset or start steps.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.filter.preview.params.AdjustmentValues;

public interface EditResultCallback extends Page {
    AdjustmentValues getAdjustmentValues();

    void onAdjustmentChanged(AdjustmentValues adjustmentValues);

    void onCancel();
}
