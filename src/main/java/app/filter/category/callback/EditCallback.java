/*
 * Callbacks that an adjustment editor page receives: reading and reporting its AdjustmentValues, a
 * list pick, a single value, and start, apply, cancel and reset, plus a second group for the
 * portrait page's blur type, size and seek.
 */
package app.filter.category.callback;

import app.ui.page.api.Page;
import app.filter.preview.params.AdjustmentValues;

public interface EditCallback extends Page {
    AdjustmentValues getAdjustmentValues();

    void onAdjustmentChanged(AdjustmentValues adjustmentValues);

    void onApply();

    void onCancel();

    void onItemSelected(int position);

    void onReset();

    void onStart();

    void onValueChanged(int value);

    // ---- the portrait page (app.download.feature.ui.edit.panel.portrait.IllegalStateFailure) ----

    void onPanelCreated();

    void onPageShown();

    void onPortraitShown();

    void clearSelection();

    void onBlurTypeSelected(int blurType);

    void onSizeChanged(int size);

    void onSeekStart();

    void onSeekStop();
}
