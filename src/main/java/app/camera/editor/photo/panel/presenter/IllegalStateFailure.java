package app.camera.editor.photo.panel.presenter;

import app.camera.editor.photo.model.EditRendererBean;
import app.cartoon.filter.download.Filter;
import app.editor.adjust.UnlockInfo;
import filter.ui.panel.FilterPanelFragment;

/**
 * The filter panel's presenter: it receives the panel's intensity, selection, payment, apply and
 * close events and holds the state the panel restores.
 */
public interface IllegalStateFailure {
    void onIntensityChanged(int progress);

    void onSeekStart();

    void onSeekEnd();

    void onShow();

    /** The saved state to restore, or null when there is none. */
    EditRendererBean getEditBean();

    void onFilterSelected(Filter filter);

    /** kind 0 is a regular filter, 1 a cartoon filter; id names what is to be paid. */
    void onPayAdvance(int kind, String id, FilterPanelFragment panel);

    boolean isUnlocked(UnlockInfo info);

    void onApply();

    void close();
}
