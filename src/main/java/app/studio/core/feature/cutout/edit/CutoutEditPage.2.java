package app.studio.core.feature.cutout.edit;

import android.os.Handler;
import android.view.View;
import valrirel.MessageOverlayView;
import valrirel.ProgressOverlay;
import valrirel.StickerEditView3;

import app.common.core.ui.host.PageHost;
import app.render.core.core.core.engine.RenderScene;
import app.ui.contract.IntentFactory;
import app.studio.core.feature.cutout.app.StickerOptions;
import app.studio.core.feature.cutout.model.CutoutEditModel;

/**
 * Edit page for cutouts. It keeps its state in public fields, and the static methods below read,
 * write or forward calls for one given page.
 */
public class CutoutEditPage extends BaseEditPage<CutoutEditModel>
        implements IntentFactory.Callback {
    public String title;
    public MessageOverlayView titleBar;
    public String subtitle;
    public StickerEditView3 stickerEditView;
    public int pageIndex;
    public boolean ready;
    public View rootView;
    public boolean busy = false;
    public boolean dirty = false;
    public boolean pending = false;
    public boolean locked = false;
    public boolean hidden = false;
    /**
     * Only showing and animated start true. A fresh page therefore counts as shown and animated,
     * but not busy, dirty, pending, locked, hidden or auto-closing.
     */
    public boolean showing = true;
    public boolean autoClose = false;
    public boolean animated = true;
    public Handler handler;

    // Static accessors to this page's state.

    public static PageHost getHost(CutoutEditPage page) {
        // Every host accessor in this class returns this same field, so they always agree. None
        // checks page for null, and a null page throws NullPointerException.
        return page.host;
    }

    public static void callReset(CutoutEditPage page) {
        page.reset();
    }

    public static PageHost hostOf(CutoutEditPage page) {
        return page.host;
    }

    public static void invokeShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        // Same as callShowMessage and doShowMessage. All three pass the four strings through
        // unchanged and in order.
        page.showMessage(s, s1, s2, s3);
    }

    public static void callUpdateState(CutoutEditPage page, boolean z,
            int i) {
        page.updateState(z, i);
    }

    public static PageHost accessHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost peekHost(CutoutEditPage page) {
        return page.host;
    }

    public static String callResolveItemId(CutoutEditPage page,
            EditItem item) {
        // Same as invokeResolveItemId. Both return whatever resolveItemId gives for item.
        return page.resolveItemId(item);
    }

    public static Object getPayload(CutoutEditPage page) {
        return page.payload;
    }

    public static String setTitle(CutoutEditPage page,
            String s) {
        // Setters return the value they just stored, so a caller can assign and use it in one
        // expression. For example, setBusy(page, true) yields true.
        page.title = s;
        return s;
    }

    public static PageHost readHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost fetchHost(CutoutEditPage page) {
        return page.host;
    }

    public static View getContentView(CutoutEditPage page) {
        return page.contentView;
    }

    public static boolean isReady(CutoutEditPage page) {
        return page.ready;
    }

    public static Object payloadOf(CutoutEditPage page) {
        return page.payload;
    }

    public static boolean setBusy(CutoutEditPage page, boolean z) {
        page.busy = z;
        return z;
    }

    public static PageHost obtainHost(CutoutEditPage page) {
        return page.host;
    }

    public static RenderScene.Renderer setRenderer(CutoutEditPage page,
            RenderScene.Renderer renderer) {
        // This only swaps the reference. Nothing here stops or releases the previous renderer.
        page.renderer = renderer;
        return renderer;
    }

    public static PageHost hostRef(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost currentHost(CutoutEditPage page) {
        return page.host;
    }

    public static View contentViewOf(CutoutEditPage page) {
        return page.contentView;
    }

    public static void callShowMessage(CutoutEditPage page, String s,
            String s1, String s2, String s3) {
        page.showMessage(s, s1, s2, s3);
    }

    public static boolean callAttachProgress(CutoutEditPage page,
            ProgressOverlay progressOverlay) {
        return page.attachProgress(progressOverlay);
    }

    public static PageHost lookupHost(CutoutEditPage page) {
        return page.host;
    }

    public static String invokeResolveItemId(CutoutEditPage page,
            EditItem item) {
        return page.resolveItemId(item);
    }

    public static PageHost resolveHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost queryHost(CutoutEditPage page) {
        return page.host;
    }

    public static void callReportEvent(CutoutEditPage page,
            String s, String s1, String s2, String s3, String s4) {
        // The five strings are passed to reportEvent in the same order.
        page.reportEvent(s, s1, s2, s3, s4);
    }

    public static boolean setHidden(CutoutEditPage page,
            boolean z) {
        // The hidden and showing flags are separate fields. Setting one here never changes the
        // other.
        page.hidden = z;
        return z;
    }

    public static boolean isPending(CutoutEditPage page) {
        return page.pending;
    }

    public static boolean setAnimated(CutoutEditPage page,
            boolean z) {
        page.animated = z;
        return z;
    }

    public static boolean setLocked(CutoutEditPage page,
            boolean z) {
        page.locked = z;
        return z;
    }

    public static Handler getHandler(CutoutEditPage page) {
        return page.handler;
    }

    public static boolean isShowing(CutoutEditPage page) {
        return page.showing;
    }

    public static void callApplySticker(CutoutEditPage page,
            StickerLayer layer,
            StickerOptions options,
            boolean z) {
        page.applySticker(layer, options, z);
    }

    public static PageHost retrieveHost(CutoutEditPage page) {
        return page.host;
    }

    public static PageHost loadHost(CutoutEditPage page) {
        return page.host;
    }

    public static void doShowMessage(CutoutEditPage page,
            String s, String s1, String s2, String s3) {
        page.showMessage(s, s1, s2, s3);
    }

    public static PageHost hostFor(CutoutEditPage page) {
        return page.host;
    }

    public static View getRootView(CutoutEditPage page) {
        return page.rootView;
    }
}
