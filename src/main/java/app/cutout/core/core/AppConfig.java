package app.cutout.core.core;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import app.cutout.menu.NavigationHistory;
import app.cutout.menu.StickerLayerController;
import app.sizing.DetailRecord;
import app.ui.contract.IntentFactory;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.page.api.Page;
import app.ui.page.model.PageState;

/**
 * The page base of the cutout background page: its views, the sticker helper, the page's source
 * record, its undo steps and the tool pages it keeps by key.
 */
public abstract class AppConfig<P> extends BasePage<P> {

    /** The cutout pages' shared switch: on, the layer limit of a page that is not limited is kept at 3. */
    public static final Switch INSTANCE = new Switch();

    public static final class Switch {
        public volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** The page's content view. */
    public View pageView;
    /** Handles the clicks of the page's buttons. */
    public View.OnClickListener clickListener;
    /** The layers of the editor and the pages that edit them. */
    public StickerLayerController stickerHelper;
    /** Where the page was opened from, for the events it reports. */
    public DetailRecord sourceRecord;
    /** The page that moves the page on (the host's intent factory). */
    public IntentFactory moveListener;
    /** The page's undo steps. */
    public NavigationHistory undoStack = new NavigationHistory();
    /** The tool pages open on the page, by key. */
    public final Map<String, BasePage> pages = new HashMap<>();
    /** The tool page shown under the editor, closed by back. */
    public Page toolPanel;
    /** The crop tool's page. */
    public PageContract cropContract;
    public Handler handler;

    /** The state of the page's content, or null before the page is bound. */
    public PageState currentState() {
        return getState();
    }

    /** The page's main-thread handler, made on first use. */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** The page's sticker editor. */
    public abstract valrirel.StickerEditView3 getStickerView();

    /** Whether the page is shown. */
    public boolean isActive() {
        return isVisible();
    }
}
