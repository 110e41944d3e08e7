package app.studio.base.feature.edit.cutout;

import android.view.View;

import app.display.base.page.host.PageHost;
import app.sizing.DetailRecord;
import app.studio.base.feature.edit.cutout.panel.PanelState;
import app.studio.base.feature.edit.cutout.tool.ToolState;
import app.studio.base.feature.model.PageModel;
import app.ui.page.model.PageState;
import valrirel.StickerEditView;

/**
 * The page base of the studio's cutout edit page: its host, model, view, tool and panel state,
 * and what it was last asked to show.
 */
public abstract class AppConfig<P> {
    public PageHost host;
    public PageModel model = new PageModel();
    public View contentView;
    public ToolState toolState;
    public PanelState panelState;
    public PageState pageState;
    /** The detail, progress and setup last asked for, in the order they were given. */
    public String[] detail;
    public String[] progress;
    public String[] setup;
    public boolean cleanedUp;
    public boolean modeEnabled;

    public void showDetail(String layerLabel, String modeLabel, String sticker, String lottie, String pageName,
                           String title, String message) {
        detail = new String[]{layerLabel, modeLabel, sticker, lottie, pageName, title, message};
    }

    public void runProgress(String title, String message, String sticker, String state, String animation) {
        progress = new String[]{title, message, sticker, state, animation};
    }

    public void setup(String control, String event, String sticker, String action) {
        setup = new String[]{control, event, sticker, action};
    }

    /** An edit applies only once the view holds a main cutout. */
    public boolean canApply(StickerEditView stickerView) {
        return stickerView != null && stickerView.getMainCutoutSticker() != null;
    }

    /** The record's summary, or null without a record. */
    public String describe(DetailRecord record) {
        return record == null ? null : record.summary;
    }

    public void triggerCleanup() {
        cleanedUp = true;
    }

    public PageState currentState() {
        return pageState;
    }

    public void applyVisible(boolean visible) {
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleMode(boolean enabled) {
        modeEnabled = enabled;
    }
}
