package app.cutout.photo.editor.edit.panel.adjust;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.adjust.ImageAdjustments;
import app.editor.core.feature.adjust.common.AppConfig;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.item.ItemView;
import app.ui.page.model.PageState;

/**
 * The cutout menu's adjust page: the app's adjust panel with the adjustments the canvas draws
 * (brightness, contrast, saturation); the cutout page hands it the canvas (CanvasAdjustments).
 */
public class AdjustPanel extends app.ui.adjust.AdjustPanel {

    public AdjustPanel() {
        super(new Entries());
    }

    /** The entries' states, in the order they show; each entry chooses its slider. */
    public List<PageState> entries() {
        List<PageState> entries = new ArrayList<>();
        entries.add(entry(72001, R.string.d6));
        entries.add(entry(72002, R.string.ou));
        entries.add(entry(72003, R.string.aid));
        return entries;
    }

    public static PageState entry(int id, int titleRes) {
        PageState state = new PageState(id);
        state.titleRes = titleRes;
        return state;
    }

    @Override
    public void onBind(PageState pageState) {
        if (pageState.pages == null) {
            pageState.pages = entries();
        }
        super.onBind(pageState);
    }

    /** The panel opens on the entry chosen before, or the first, with its slider. */
    @Override
    public void onViewInflated() {
        super.onViewInflated();
        adapter.resume();
    }

    /** Each entry is a plain page of its state; the adjustments are the canvas's (the tracker's). */
    public static class Entries implements AppConfig {
        @Override
        public PageContract pageFor(PageState state) {
            return new ItemView(state);
        }

        @Override
        public ImageAdjustments getAdjustments(PageState state) {
            return null;
        }
    }
}
