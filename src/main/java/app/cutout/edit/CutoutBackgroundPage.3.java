package app.cutout.edit;

import android.view.View;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.ProgressOverlay;
import valrirel.StickerView;
import valrirel.TitleBar;

import app.studio.core.ui.base.Unit;
import app.studio.core.ui.edit.task.StickerLoader;

public class CutoutBackgroundPage
        extends AppConfig<app.studio.core.ui.edit.state.PageState>
        implements Unit.Cleanable {
    public TitleBar titleBar;
    public ProgressOverlay progressOverlay;
    public StickerView stickerView;
    public View view;
    public boolean active;
    public PageModel pageModel;
    public String label;
    public app.model.data.Contract contract;
    /**
     * Holds this name until setTemplateName replaces it.
     */
    public String templateName = "TEMPLATE_CUT_Reward";
    /**
     * Starts at 0 until setRewardIndex stores another value.
     */
    public int rewardIndex = 0;
    /**
     * Starts false; being atomic, it can be tested and set from more than one thread without extra
     * locking.
     */
    public AtomicBoolean busyFlag = new AtomicBoolean(false);
    public boolean pending = false;
    public boolean visible = true;
    public StickerLoader stickerLoader;
    public app.cutout.menu.FilterTask filterTask;
    public int mode;

    // 供本页其他部分访问字段和方法的静态入口

    public static StickerLoader loaderOf(CutoutBackgroundPage page) {
        return page.stickerLoader;
    }

    public static PageModel pageModelOf(CutoutBackgroundPage page) {
        return page.pageModel;
    }

    public static StickerView stickerViewOf(CutoutBackgroundPage page) {
        return page.stickerView;
    }

    public static app.cutout.menu.FilterTask filterTaskOf(CutoutBackgroundPage page) {
        return page.filterTask;
    }

    public static app.studio.core.ui.edit.state.StickerState stickerStateOf(CutoutBackgroundPage page) {
        return page.stickerState;
    }

    public static app.studio.core.ui.layer.LayerHost layerHostOf(CutoutBackgroundPage page) {
        return page.layerHost;
    }

    /**
     * describeItemOf and describeItemFor make the same call, as do the paired reportEvent and
     * reportEventDetail entries further down.
     */
    public static String describeItemOf(CutoutBackgroundPage page,
            StickerItem item) {
        return page.describeItem(item);
    }

    public static void reportEventOf(CutoutBackgroundPage page,
            String s, String s1, String s2, String s3) {
        page.reportEvent(s, s1, s2, s3);
    }

    /**
     * Every RenderView accessor in this class returns the same renderView field, so they are
     * interchangeable and none creates or caches a view.
     */
    public static app.lib.core.util.widget.RenderView renderViewOf(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static app.lib.core.util.widget.RenderView renderViewOfPage(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static View viewOf(CutoutBackgroundPage page) {
        return page.view;
    }

    public static app.lib.core.util.widget.RenderView currentRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static void handleEditResultOf(CutoutBackgroundPage page,
            EditResult result, String s, String s1) {
        page.handleEditResult(result, s, s1);
    }

    /**
     * lockOf and lockFor return the same object; anything synchronizing on either shares one
     * monitor with this page.
     */
    public static Object lockOf(CutoutBackgroundPage page) {
        return page.lock;
    }

    public static void onEditStateChangedOf(CutoutBackgroundPage page,
            boolean z) {
        page.onEditStateChanged(z);
    }

    public static app.lib.core.util.widget.RenderView renderViewFor(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static String describeItemFor(CutoutBackgroundPage page,
            StickerItem item) {
        return page.describeItem(item);
    }

    public static app.lib.core.util.widget.RenderView obtainRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static void showMessageOf(CutoutBackgroundPage page, String s) {
        page.showMessage(s);
    }

    public static void bindContractOf(CutoutBackgroundPage page,
            app.model.data.Contract contract) {
        page.bindContract(contract);
    }

    /**
     * Returns the value it stores so the call can stand where an assignment expression would;
     * setLayerHost, setRewardIndex and setTemplateName follow the same rule.
     */
    public static boolean setActive(CutoutBackgroundPage page,
            boolean z) {
        page.active = z;
        return z;
    }

    public static app.lib.core.util.widget.RenderView fetchRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static app.studio.core.ui.layer.LayerHost setLayerHost(CutoutBackgroundPage page,
            app.studio.core.ui.layer.LayerHost layerHost) {
        page.layerHost = layerHost;
        return layerHost;
    }

    public static void resetStateOf(CutoutBackgroundPage page) {
        page.resetState();
    }

    public static app.lib.core.util.widget.RenderView resolveRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static app.lib.core.util.widget.RenderView lookupRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static app.lib.core.util.widget.RenderView peekRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static app.lib.core.util.widget.RenderView readRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static Object lockFor(CutoutBackgroundPage page) {
        return page.lock;
    }

    public static app.lib.core.util.widget.RenderView queryRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static void reportEventDetailOf(CutoutBackgroundPage page, String s,
            String s1, String s2, String s3, String s4) {
        page.reportEventDetail(s, s1, s2, s3, s4);
    }

    /**
     * No range check is made, so a negative index is stored and returned as given.
     */
    public static int setRewardIndex(CutoutBackgroundPage page,
            int i) {
        page.rewardIndex = i;
        return i;
    }

    public static TitleBar titleBarOf(CutoutBackgroundPage page) {
        return page.titleBar;
    }

    public static String setTemplateName(CutoutBackgroundPage page,
            String s) {
        page.templateName = s;
        return s;
    }

    public static app.lib.core.util.widget.RenderView accessRenderView(CutoutBackgroundPage page) {
        return page.renderView;
    }

    public static boolean isVisible(CutoutBackgroundPage page) {
        return page.visible;
    }

    public static void reportEventDetailFor(CutoutBackgroundPage page,
            String s, String s1, String s2, String s3, String s4) {
        page.reportEventDetail(s, s1, s2, s3, s4);
    }

    public static void reportEventFor(CutoutBackgroundPage page,
            String s, String s1, String s2, String s3) {
        page.reportEvent(s, s1, s2, s3);
    }
}
