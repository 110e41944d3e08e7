package app.main.feature.ui.cutout.edit;

import android.view.View;

import app.common.feature.widget.binding.EditBinding;
import app.edit.layer.EditLayer;
import app.main.feature.ui.cutout.edit.strip.StripItem;
import app.sizing.DetailRecord;

/**
 * The page base of the main cutout edit page: its binding and root view, the edit layer, the strip
 * item and record it shows, and the texts and step state of its bar.
 */
public abstract class AppConfig<P> {
    public EditBinding binding;
    public View rootView;
    public EditLayer editLayer;
    public DetailRecord detailRecord;
    public StripItem stripItem;
    public Object extraData;
    public String[] texts = new String[0];
    public boolean enabled;
    public int step;
    public boolean applied;

    public String resolveText(CutoutItem item) {
        return item == null ? null : item.text;
    }

    public void updateTexts(String title, String subtitle, String hint, String action) {
        texts = new String[]{title, subtitle, hint, action};
    }

    public void updateAllTexts(String title, String subtitle, String hint, String action,
                               String confirm, String cancel, String note) {
        texts = new String[]{title, subtitle, hint, action, confirm, cancel, note};
    }

    public void updateState(boolean enabled, int step) {
        this.enabled = enabled;
        this.step = step;
    }

    /** The root view follows the binding the page holds now. */
    public void refreshState() {
        rootView = binding == null ? null : binding.getRoot();
    }

    public void resetView() {
        texts = new String[0];
        enabled = false;
        step = 0;
        applied = false;
    }

    public void applyResult() {
        applied = true;
    }
}
