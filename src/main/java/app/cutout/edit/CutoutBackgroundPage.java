/*
 * Keeps the state and behaviour of a page that edits a cutout over a background, and saves or
 * exports the result. A sticker edit view shows the cutout layers over a background layer, and the
 * page changes its edit mode, applies templates, crops and backgrounds, and writes the picture to
 * files. Layer changes mostly go through the sticker layer controller, and the history and
 * navigationHistory fields record the steps that updateButtons turns into undo and redo buttons.
 * Static accessors take a page and read, set or forward to one of its members. Many view fields
 * are only assigned in onViewInflated, so methods that touch those views need it to have run
 * first. Background work runs in bolts tasks or posted runnables, and results come back on the UI
 * thread where a continuation asks for it.
 */
package app.cutout.edit;

import android.graphics.Matrix;
import app.drawing.layers.Layer;
import android.widget.ImageView;

import java.io.File;
import java.util.List;
import valrirel.StickerEditView3;
import app.edit.layer.EditLayer;
import camera.focus.EdgeState;
import com.studio.app.feature.render.scene.effect.source.BackgroundRenderer;
import com.studio.app.feature.task.runner.TaskRunner;
import app.camera.order.ListenerRegistry;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import valrirel.ContentSource;
import valrirel.EventReporter;
import valrirel.ResourceLoader;
import app.cutout.core.core.AppConfig;
import app.cutout.core.feature.brush.tool.action.template.TemplateItem;
import app.cutout.core.feature.page.menu.AdEventObserver;
import app.cutout.core.feature.page.menu.BaseAdapter;
import app.cutout.menu.FilterTask;
import app.cutout.menu.NavigationHandler;
import app.cutout.menu.NavigationHistory;
import app.brush.StickerCallback;
import app.cutout.menu.StickerLayerController;
import app.cutout.core.feature.page.menu.StickerView;
import app.cutout.core.feature.page.model.PageModel;
import app.cutout.core.feature.render.Renderer;
import app.ui.contract.IntentFactory;
import app.tile.snapshot.SceneNode;
import app.ui.core.template.binding.ViewBinder;
import app.cache.broadcast.AssetHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.ProgressOverlay;
import valrirel.TitleBar;
import app.studio.core.ui.edit.task.StickerLoader;
import android.text.TextUtils;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.common.base.lang.util.function.Callbacks;
import app.media.core.render.engine.RenderEngine;
import ads.consent.bridge.EventTracker;
import ads.consent.bridge.ReportEventsKt;
import app.studio.core.feature.cutout.component.CutoutResult;
import app.studio.core.feature.cutout.component.EditPanel;
import app.studio.core.feature.cutout.component.LayerSnapshot;
import app.studio.core.feature.cutout.component.ProgressTips;
import app.studio.core.feature.cutout.dialog.ClearCacheDialog;
import app.studio.core.feature.cutout.edit.preview.PreviewPlayer;
import app.studio.core.feature.cutout.edit.tool.InlineEditPage;
import app.studio.core.feature.cutout.host.CutoutHost;
import app.studio.core.feature.event.EditEvents;
import app.studio.core.feature.segment.job.task.SegmentTask;
import app.ui.PageHost;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.abc.camera.text.TextEditorActivity;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.lanlevel.cameraaccts.R;
import app.camera.studio.cutout.ad.config.AdRemoteConfig;
import app.ui.camera.feature.ad.reward.RewardAdPreloader;
import app.payment.config.RemoteConfig;
import app.camera.studio.cutout.edit.menu.MenuController;
import cutout.makehead.feed.MakeheadListFragment;
import app.camera.studio.cutout.edit.util.AppContext;
import app.camera.studio.cutout.edit.util.LayerItem;
import app.edit.layer.StickerItem;
import app.common.base.ui.util.DimenUtils;
import app.ui.util.ToastUtils;
import app.ui.lifecycle.PageContract;
import app.text.studio.edit.util.model.TextData;
import android.view.ViewTreeObserver;
import valrirel.LoadingDialog;
import app.resource.lock.db.ResourceLocks;
import app.ui.dialog.UnlockDialog;
import app.cutout.dialog.CropArea;
import app.cutout.dialog.CutoutEditActivity;
import app.photo.base.editor.mask.MaskParams;
import app.photo.base.editor.task.data.ui.base.DownloadListener;
import app.sticker.base.layout.base.PlacementArea;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import valrirel.AnimatedHintView;
import app.ui.lifecycle.BasePage;
import app.camera.base.feature.cutout.menu.StickerManager;
import app.camera.base.feature.cutout.record.LayerRecord;
import app.camera.base.feature.cutout.edit.editor.BackgroundEditor;
import app.template.list.CutoutGuideFragment;
import app.camera.order.GlobalFlags;
import app.camera.base.feature.render.data.renderer.EditRendererBean;
import app.vip.base.pay.launcher.IllegalStateFailure;
import app.device.base.ScreenAdapter;
import android.content.Intent;
import android.net.Uri;
import app.model.parcel.StreamSpec;
import app.studio.core.core.StickerHelper;
import app.studio.core.feature.cutout.common.HistoryEntry;
import app.studio.core.feature.cutout.edit.dialog.ExportDialog;
import app.template.list.ProjectExporter;
import app.studio.core.feature.cutout.model.LayerExporter;
import app.studio.core.feature.export.common.ExportUtils;
import app.studio.core.feature.util.GalleryHelper;
import app.studio.core.feature.util.ImageSaver;
import app.camera.order.MediaFiles;
import app.bitmap.util.BitmapUtils;
import app.ui.page.model.PageState;
import app.common.widget.PopupWidget;
import app.sizing.DetailRecord;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import app.ad.sdk.core.api.reward.RewardAd;
import app.ui.animation.AnimationHelper;
import app.camera.main.feature.reward.config.ConfigManager;
import ad.frequency.RewardedGroupTracker;
import app.camera.main.feature.widget.tip.popup.TipPopupBuilder;
import app.ui.base.DisplayUtils;
import android.graphics.Rect;
import app.cutout.core.editor.panel.menu.ListUtils;
import app.camera.studio.feature.cutout.helper.RewardAdLauncher;
import app.tile.snapshot.ImageTaskHelper;
import app.studio.camera.feature.common.IdGenerator;

/**
 * One page object holds every field the edit flows share; ListenerRegistry reaches it through the
 * Listener2 interface once the constructor has registered it.
 */
public class CutoutBackgroundPage extends AppConfig<com.studio.app.feature.cutout.contract.AppConfig> implements ListenerRegistry.Listener2 {
    // when set, the raw path is passed as background instead of the output file
    public static boolean useOriginal = true;
    public ImageView imageView;
    public String rawPath;
    /**
     * The same Matrix object goes into each EditLayer that saveTask builds, so resetMatrixState
     * resets it in place for every holder rather than giving them a copy.
     */
    public Matrix matrix;
    public File outputFile;
    /**
     * Builds the save request when run. It returns at once while holder is null. Otherwise it
     * looks up the renderer for the session's current key, finds out whether any sticker has an
     * edge, and passes both file paths, the key, the edge flag and failure to holder.apply.
     */
    public TaskRunner.Task saveTask = () -> {
        if (this.holder == null)
            return;
        // layerMap is a HashMap, so a key with no entry gives a null renderer here and no
        // exception.
        BackgroundRenderer renderer = this.layerMap.get(this.session.currentKey());
        List<Layer> layerList = this.stickerView.getLayersList();
        EditLayer layer = new EditLayer();
        layer.transform = matrix;
        layer.renderer = renderer;
        // true as soon as one sticker layer has edge mode 1
        boolean hasEdge = false;
        // The loop scans in list order and stops at the first match. Layers that are not Sticker,
        // or that have no edge state, are skipped, so an empty list leaves hasEdge false.
        for (Layer sticker : layerList) {
            if (sticker instanceof Sticker) {
                EdgeState edgeState = sticker.getEdgeState();
                if (edgeState != null && edgeState.mode == 1) {
                    hasEdge = true;
                    break;
                }
            }
        }

        // A null outputFile gives a null output path. While useOriginal keeps its default of true,
        // the background path is rawPath whatever the output is. For example, rawPath "/a.jpg"
        // with no outputFile sends "/a.jpg" and null.
        String outputFilePath = outputFile != null ? outputFile.getAbsolutePath() : null;
        String bgFilePath = useOriginal ? rawPath : outputFilePath;
        this.holder.apply(bgFilePath, outputFilePath, this.session.currentKey(), hasEdge, this.failure);
    };
    public boolean hasNext = false;

    // ---- merged from piece 2, declared there as:
    // public class CutoutBackgroundPage extends BasePage<PageModel> implements ListenerRegistry.Listener {
    public static boolean initialized = true;
    public ContentSource.Entry contentEntry;
    public MenuPanel menuPanel;
    public int stickerIndex;
    public View contentView;
    public View overlayView;
    public String title;
    public boolean confirmed;
    public ResourceLoader resourceLoader;
    public EventReporter eventReporter;
    public LottieAnimationView animationView;
    public boolean pendingRefresh = false;
    /**
     * Read by onBackPressed. When it is set and a clear-cache dialog exists, one back press clears
     * it and closes the tool panel instead of leaving the page.
     */
    public boolean dirty = false;
    public boolean enabled = true;
    public Activity activity;
    public StickerView stickerView;
    /**
     * Taken from the sticker view in the constructor. onResume reads its entries, and
     * refreshButtons enables it from its undo and redo state.
     */
    public NavigationHistory navigationHistory;
    public FilterTask filterTask;

    /**
     * Yes or no result of applyTemplate(TemplateItem, ResultCallback); a method reference adapts
     * it to the AdLoader interface the four-argument applyTemplate expects.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }
    public AdEventObserver adObserver;
    public BaseAdapter adapter;
    public StickerCallback stickerCallback;
    public SceneNode interstitialSnapshot;
    /**
     * Either 3 or 7, chosen in the constructor from the AppConfig switch and the limited flag.
     */
    public int layerCount;
    /**
     * Restored in the constructor, set to 3 by edit notices and to 0 or 4 by initFromLayer.
     * resetState switches the main container back only when it is 0.
     */
    public int pageState;
    /**
     * Ends as 2 after construction, whatever value was restored for it.
     */
    public int pageMode;
    /**
     * Main-looper handler that the constructor creates. scheduleBackgroundRefresh creates it again
     * if it has been cleared, and postCheck posts to it.
     */
    public Handler mainHandler;

    /**
     * Wires the sticker view's helpers, restores the saved page state and mode, and subscribes to
     * edits. The IntentFactory is kept as moveListener. The order matters: stickerHelper must
     * exist before BaseAdapter is built with it, and before setAdapter hands that adapter back to
     * it.
     */
    public CutoutBackgroundPage(Activity activity, StickerView stickerView, IntentFactory t, boolean limited) {
        moveListener = t;
        this.activity = activity;
        this.stickerView = stickerView;
        navigationHistory = stickerView.getNavigationHistory();
        filterTask = new FilterTask();
        navigationHandler = new NavigationHandler();
        // The controller wraps the inner sticker view; adding, replacing, selecting and counting
        // layers later all go through it.
        stickerHelper = new StickerLayerController(stickerView.getStickerView());
        adObserver = new AdEventObserver();
        adapter = new BaseAdapter(this, stickerView, stickerHelper);
        stickerHelper.setAdapter(adapter);
        stickerCallback = new StickerCallback() { };
        adLoader = new app.ad.flow.nativead.AdLoader();
        interstitialSnapshot = new SceneNode();
        // AppConfig disabled with limited false gives 7 layers. Either AppConfig enabled or
        // limited true gives 3.
        if (!AppConfig.INSTANCE.isEnabled() && !limited) {
            layerCount = 7;
        } else {
            layerCount = 3;
        }
        // Both values are read as stored ints, with 0 when nothing has been saved.
        pageState = AssetHelper.getInt("oayigFe", 0);
        pageMode = AssetHelper.getInt("qPpOYwy", 0);
        // Saved values outside 0..2 fall back to 0
        int i = pageState;
        if (i < 0 || i > 2) {
            pageState = 0;
        }
        int i1 = pageMode;
        if (i1 < 0 || i1 > 2) {
            pageMode = 0;
        }
        // The range check above cannot matter for the mode, because it is set to 2 here in every
        // case.
        pageMode = 2;
        // A restored state of 1 becomes 2, so after the range check the state is 0 or 2. For
        // example, a saved 5 becomes 0, a saved 1 becomes 2, and a saved 2 stays 2.
        if (pageState == 1) {
            pageState = 2;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Registers the page so ListenerRegistry can call it through the Listener2 interface.
        ListenerRegistry.register(this);
        // Each time EditNotifier invokes this callback, pageState becomes 3 through changeState.
        // The callback returns null where a Kotlin Unit is expected.
        EditNotifier.INSTANCE.subscribe(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CutoutBackgroundPage.changeState(CutoutBackgroundPage.this, 3);
                return null;
            }
        });
        initialized = true;
    }

    /**
     * The static methods below take the page as an argument and either read a field or forward to
     * an instance method. Several of them return the same field under different names.
     */
    public static boolean isConfirmed(CutoutBackgroundPage page) {
        return page.confirmed;
    }

    public static ViewBinder getBinder(CutoutBackgroundPage page) {
        return page.binder;
    }

    public static AdEventObserver getAdObserver(CutoutBackgroundPage page) {
        return page.adObserver;
    }

    public static void callReload(CutoutBackgroundPage page) {
        page.reload();
    }

    public static String labelOf(CutoutBackgroundPage page, BackgroundItem item) {
        return page.getItemLabel(item);
    }

    public static void toggleLoading(CutoutBackgroundPage page, boolean show) {
        page.showLoading(show);
    }

    public static ViewBinder binderOf(CutoutBackgroundPage page) {
        return page.binder;
    }

    /**
     * Forwards to the instance method, which fills a TemplateInfo from the item and runs the
     * four-argument applyTemplate with saved set to false.
     */
    public static void runApplyTemplate(CutoutBackgroundPage page, TemplateItem templateItem,
            ResultCallback callback) {
        page.applyTemplate(templateItem, callback);
    }

    /**
     * Lands in the seven-argument trackEvent, which moves the arguments into logPageEvent and
     * leaves its last two slots null.
     */
    public static void sendTrackEvent(CutoutBackgroundPage page, String s, String s1, String s2, String s3,
            String s4, String s5, String s6) {
        page.trackEvent(s, s1, s2, s3, s4, s5, s6);
    }

    public static ViewBinder fetchBinder(CutoutBackgroundPage page) {
        return page.binder;
    }

    public static String itemLabelOf(CutoutBackgroundPage page, BackgroundItem item) {
        return page.getItemLabel(item);
    }

    public static void callRefreshPage(CutoutBackgroundPage page) {
        page.refreshPage();
    }

    public static void sendLogAction(CutoutBackgroundPage page, String s, String s1, String s2, String s3) {
        page.logAction(s, s1, s2, s3);
    }

    public static boolean isDirty(CutoutBackgroundPage page) {
        return page.dirty;
    }

    public static ViewBinder obtainBinder(CutoutBackgroundPage page) {
        return page.binder;
    }

    public static Renderer getRenderer(CutoutBackgroundPage page) {
        return page.renderer;
    }

    /**
     * Goes through trackClick to reportEventDetail, which fills the first five report slots.
     */
    public static void sendTrackClick(CutoutBackgroundPage page, String s, String s1, String s2, String s3,
            String s4) {
        page.trackClick(s, s1, s2, s3, s4);
    }

    // ---- merged from piece 3, declared there as:
    // public class CutoutBackgroundPage
    //         extends AppConfig<app.studio.core.ui.edit.state.PageState>
    //         implements Unit.Cleanable {
    // (in this piece StickerView stands for valrirel.StickerView)
    public TitleBar titleBar;
    public ProgressOverlay progressOverlay;
    public View view;
    public boolean active;
    public PageModel pageModel;
    public String label;
    /**
     * The key under which releaseLoader releases the ad loader; setTemplateName can replace it.
     */
    public String templateName = "TEMPLATE_CUT_Reward";
    public int rewardIndex = 0;
    /**
     * Follows busy only when busy(boolean) is called. Direct writes to busy elsewhere, as in
     * runStep and setCurrentLayer, leave it unchanged.
     */
    public AtomicBoolean busyFlag = new AtomicBoolean(false);
    public boolean pending = false;
    public boolean visible = true;
    public StickerLoader stickerLoader;
    /**
     * Starts at 1. initFromLayer sets it to 7, exportProject treats 13 differently, and
     * onCutoutResult and showCrop do extra work at 7.
     */
    public int mode = 1;

    // 供本页其他部分访问字段和方法的静态入口

    public static StickerLoader loaderOf(CutoutBackgroundPage page) {
        return page.stickerLoader;
    }

    public static PageModel pageModelOf(CutoutBackgroundPage page) {
        return page.pageModel;
    }

    /**
     * Casts the inner view, so this throws ClassCastException when that view is not a
     * valrirel.StickerView.
     */
    public static valrirel.StickerView stickerViewOf(CutoutBackgroundPage page) {
        return (valrirel.StickerView) page.stickerView.getStickerView();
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

    public static String describeItemOf(CutoutBackgroundPage page,
            StickerItem item) {
        return page.describeItem(item);
    }

    public static void reportEventOf(CutoutBackgroundPage page,
            String s, String s1, String s2, String s3) {
        page.reportEvent(s, s1, s2, s3);
    }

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
     * This setter and the ones like it return the value they assign, so a call can also be used as
     * that value.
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

    // ---- merged from piece 4, declared there as:
    // public class CutoutBackgroundPage extends BaseEditPage<CutoutHost> implements EditEvents.Listener {
    public String adId;
    /**
     * Found in onViewInflated. showMessage shows or hides it, and onBackPressed lets it swallow
     * back presses while it is visible.
     */
    public MessageOverlayView messageOverlay;
    public String adRequestId;
    public StickerView stickerEditView;
    public BasePage currentPage;
    public ClearCacheDialog clearCacheDialog;
    /**
     * When set, a back press reports a cancel and sets result code 1 on the host, provided the
     * host callback exists.
     */
    public boolean useCachedResult = false;
    public boolean hasChanges = false;
    public boolean overlayActive = false;
    public boolean rewardBlendEnabled = true;
    /**
     * onBackPressed moves it from blend back to normal, but only while the overlay is active and
     * blending is enabled.
     */
    public RewardMode rewardMode = RewardMode.REWARD_NORMAL;
    public boolean backPressed = false;
    /**
     * Picks what the next event of type 6 resumes: 1 goes on to the next step, 2 runs
     * pendingAction, and 3 resumes EditFlow. applyBackground sets it.
     */
    public int pendingStep = 0;
    public boolean progressPending = false;
    public boolean applying = false;
    public LayerSnapshot layerSnapshot;
    public int selectedIndex;

    public enum RewardMode {
        REWARD_BLEND,
        REWARD_NORMAL
    }

    public static RenderEngine renderEngineOf(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine engineOf(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine getRenderEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static int selectedIndexOf(CutoutBackgroundPage page) {
        return page.selectedIndex;
    }

    public static CutoutResult cutoutResultOf(CutoutBackgroundPage page) {
        return page.cutoutResult;
    }

    public static Activity activityOf(CutoutBackgroundPage page) {
        return page.activity;
    }

    public static RenderEngine getEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static RenderEngine fetchRenderEngine(CutoutBackgroundPage page) {
        return page.renderEngine;
    }

    public static boolean setApplying(CutoutBackgroundPage page, boolean value) {
        page.applying = value;
        return value;
    }

    public static EditPanel secondaryPanelOf(CutoutBackgroundPage page) {
        return page.secondaryPanel;
    }

    public static String itemLabelOf(CutoutBackgroundPage page, CutoutItem item) {
        return page.labelOf(item);
    }

    public static boolean setProgressPending(CutoutBackgroundPage page, boolean value) {
        page.progressPending = value;
        return value;
    }

    /**
     * Returns false when the page has handled the press and true to let it go through. The checks
     * run in a fixed order: the cache dialog, the message overlay, the progress overlay, a running
     * segmentation, a visible message, the cached result, the dirty tool panel, and last the child
     * page. backPressed is set before any of them.
     */
    @Override
    public boolean onBackPressed() {
        backPressed = true;
        // A clear-cache dialog that handles the press itself ends the handling here.
        if (clearCacheDialog != null && clearCacheDialog.onBackPressed()) {
            return false;
        }
        // While the overlay is active the press only drops the blend reward mode and reports the
        // cancelled ad. Clearing adId and adRequestId means a second press reports nothing again.
        if (overlayActive && messageOverlay != null) {
            if (rewardBlendEnabled && rewardMode == RewardMode.REWARD_BLEND) {
                rewardMode = RewardMode.REWARD_NORMAL;
            }
            if (!TextUtils.isEmpty(adRequestId) && !TextUtils.isEmpty(adId)) {
                EventTracker.track("click_ad_pre",
                        null, null, adId, adRequestId, null, "cancel");
                adId = null;
                adRequestId = null;
            }
            return false;
        }
        // The flag is cleared before the overlay hides, so the next press skips this branch and
        // goes on to the later checks.
        if (progressPending && progressOverlay != null && progressOverlay.getVisibility() == View.VISIBLE) {
            progressPending = false;
            progressOverlay.hide();
            ProgressTips.dismiss(null);
            return false;
        }
        // While segmentation is neither done nor failed, a visible progress overlay means this
        // press hides it and cancels the task.
        if (segmentTask.getStatus() != SegmentTask.Status.DONE
            && segmentTask.getStatus() != SegmentTask.Status.FAILED) {
            if (progressOverlay.getVisibility() == View.VISIBLE) {
                progressOverlay.hide();
                segmentTask.cancel();
                return false;
            }
        }
        // A visible message overlay takes the press without being closed by it.
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        // With a cached result and a host, result code 1 is set and a cancel is reported. Without
        // a host the remaining checks go on.
        if (useCachedResult) {
            Object host = callback;
            if (host != null) {
                ((CutoutHost) host).setResultCode(1);
                ReportEventsKt.reportWithSource("cutout_cancel", "cutout_edit_page", null);
                return false;
            }
        }
        // dirty is cleared before the panel closes, so exactly one press is spent on it.
        if (dirty && clearCacheDialog != null) {
            dirty = false;
            toolPanel.close();
            return false;
        }
        // The child page comes last. An InlineEditPage is always given the press and the press
        // stops. Another page that handles the press is reported as a back and the press passes
        // through (true). Otherwise the child's activity, cast to a PageHost.Container, is closed.
        BasePage page = currentPage;
        if (page != null) {
            // Inline tool pages consume the back press themselves
            if (page instanceof InlineEditPage) {
                page.onBackPressed();
                return false;
            }
            if (page.onBackPressed()) {
                reportBack("back");
                return true;
            }
            PageHost.Container container = (PageHost.Container) currentPage.getActivity();
            if (container != null) {
                container.close();
                return false;
            }
        }
        // With no child page and nothing left to close, the press passes through to the caller.
        return true;
    }

    /**
     * EventBus delivers this on the main thread. Only events of type 6 act, and any pendingStep
     * other than 1, 2 or 3 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvents.Event event) {
        if (event.getType() == 6) {
            // Continue whatever step was waiting for this event
            int step = pendingStep;
            if (step == 1) {
                // runWithCheck skips its action while busy is set, so a step whose event arrives
                // during other work is not run.
                runWithCheck(this::proceedToNext);
            } else if (step == 2) {
                runWithCheck(pendingAction);
            } else if (step == 3) {
                EditFlow.instance.resume();
            }
        }
    }

    /**
     * A child page takes the pause instead of the preview player; the two are never both paused.
     */
    @Override
    public void onPause() {
        BasePage page = currentPage;
        if (page != null) {
            page.onPause();
            return;
        }
        PreviewPlayer player = previewPlayer;
        if (player != null) {
            player.onPause();
        }
    }

    /**
     * Refreshes the edit view and marks the lifecycle tracker active first. With a child page it
     * works out hasChanges and resumes the child. Otherwise it resumes the preview and, one second
     * later, returns to the editor unless a child page has opened in the meantime.
     */
    @Override
    public void onResume() {
        StickerEditView editView = stickerEditView;
        if (editView != null) {
            editView.refresh();
        }
        lifecycleTracker.setActive(true);
        if (currentPage != null) {
            // hasUnsavedChanges only checks whether the entry list is empty, so hasChanges is true
            // as soon as the navigation history holds one entry.
            hasChanges = hasUnsavedChanges(stickerEditView.getLayersList(),
                    editConfig.getMode(), navigationHistory.getEntries());
            currentPage.onResume();
            return;
        }
        PreviewPlayer player = previewPlayer;
        if (player != null) {
            player.onResume();
        }
        if (stickerEditView != null) {
            // currentPage is read when the delayed task runs, not when it is posted, so a page
            // shown within that second stops the restore.
            stickerEditView.postDelayed(() -> {
                if (currentPage != null) {
                    return;
                }
                restoreEditor();
            }, 1000L);
        }
    }

    /**
     * On confirm the clear-cache dialog confirms, if there is one. On cancel a pending action runs
     * once and is cleared; with none pending, the page returns to the editor and shows the
     * toolbar.
     */
    public void onDialogResult(boolean confirmed) {
        if (confirmed) {
            if (clearCacheDialog != null) {
                clearCacheDialog.confirm();
            }
        } else {
            Callbacks.Action action = pendingAction;
            if (action != null) {
                action.invoke();
                // Cleared only after invoke returns, so an action that throws stays pending.
                pendingAction = null;
            } else {
                restoreEditor();
                showToolbar(true);
            }
        }
    }

    // ---- merged from piece 5, declared there as:
    // public class CutoutBackgroundPage extends AppConfig<IntentFactory> implements ListenerRegistry.Cleanable {
    // (in this piece Task stands for bolts.Task)
    // (in this piece AdLoader stands for app.ad.flow.nativead.AdLoader)

    public View anchorView;
    public TextView primaryLabel;
    public TextView secondaryLabel;
    public BackgroundedEditText editText;
    public FrameLayout container;
    public FrameLayout contentLayer;
    public app.ad.flow.nativead.AdLoader adLoader;
    /**
     * Project whose stickers applyStickerData restores. flushBackground takes null to mean nothing
     * is pending, and clearLayerState sets it back to null.
     */
    public IllegalStateFailure pendingState;
    public boolean isBusy = false;
    /**
     * Picks what updateLabels shows when a layer matches: 0 shows the secondary label after a
     * delay, 1 shows the overlay, and 2 shows the anchor.
     */
    public int previewState;
    /**
     * History that updateLabels reads and removeBackgroundLayer pushes onto. Its page name also
     * gates scheduleBackgroundRefresh.
     */
    public NavigationHistory ref;
    /**
     * The top margin alignBottomLayout records through updateTop; adjustLayout computes its
     * offsets from it.
     */
    public int baseTopMargin;
    public boolean editing;
    public PageContract pageContract;
    public MenuController menuController;
    public Sticker currentSticker;


    /**
     * Resets pageState to 0, then moves to state 4 and mode 7 only when the layer's type is the
     * string "1" and rewards are enabled remotely. The literal is compared first, so a null type
     * is just false. The layer becomes currentLayer in every case.
     */
    public void initFromLayer(EditLayer enableRewardedSequentialMode) {
        this.pageState = 0;
        if ("1".equals(enableRewardedSequentialMode.type)
                && RemoteConfig.isRewardEnabled()){
            this.pageState = 4;
            mode = 7;
        }
        currentLayer = enableRewardedSequentialMode;
    }

    /**
     * Does nothing when the flag is unchanged, so repeated calls neither toggle the controls nor
     * reset the edit mode. Entering editing hides the confirm and footer controls and sets edit
     * mode 2. Leaving shows them again and sets mode 0.
     */
    public final void setEditing(boolean pointInPath) {
        if (this.editing == pointInPath)
            return;
        this.editing = pointInPath;
        if (pointInPath) {
            setControlsVisible(false);
            stickerEditView.setEditMode(2);
        } else {
            setControlsVisible(true);
            stickerEditView.setEditMode(0);
        }
    }



    /**
     * Refuses at 15 or more stickers: the limit is formatted into the toast message and the editor
     * does not open. Below 15 it starts the basic text editor with request code 1001, so the
     * result comes back under that code.
     */
    public final void openTextEditor() {
        if (stickerHelper.getCount() >= 15) {
            String msg = String.format(activity.getResources()
                    .getString(R.string.a2g), Integer.valueOf(15));
            ToastUtils.showToast(activity, msg);
            return;
        }
        TextEditorActivity.Launcher.startBasic(activity, "cutout_edit_page", 1001, null);
    }

    public boolean hasLayers = false;

    /**
     * Codes 101 and 103 refresh the state, but only while the edit view holds no layers. Other
     * codes do nothing.
     */
    public final void onTemplateEvent(AppContext event) {
        int code = event.code;
        if (code == 101 || code == 103) {
            if (!hasStickers()) {
                refreshState();
            }
        }
    }

    /**
     * Picks the visible label, primary first and then secondary, and hides the anchor when neither
     * is showing. It then sets hasLayers from whether any layer's edge content equals the current
     * layer's text, gives the label an icon when one does, and lets previewState choose what else
     * to show.
     */
    public final void updateLabels() {
        TextView textLabel = primaryLabel;
        if (textLabel.getVisibility() != View.VISIBLE) {
            textLabel = findAlternateLabel();
        }
        if (textLabel.getVisibility() != View.VISIBLE) {
            anchorView.setVisibility(View.GONE);
            return;
        }
        // filterTask returns false for null text, which hides both the anchor and the overlay
        // below.
        this.hasLayers = filterTask(stickerEditView.getLayersList(),
                currentLayer.text, ref.getState());
        if (this.hasLayers) {
            // setCompoundDrawables draws a drawable at its bounds, and a newly loaded drawable has
            // none, so the size must be set first.
            Drawable icon = rootView.getResources().getDrawable(R.drawable.am8);
            // 18 dp in pixels, for example 54 px at density 3, used for both width and height.
            int size = DimenUtils.dpToPx(rootView.getContext(), 18f);
            icon.setBounds(0, 0, size, size);
            textLabel.setCompoundDrawables(icon, null, null, null);
        } else {
            textLabel.setCompoundDrawables(null, null, null, null);
        }
        if (!hasLayers) {
            anchorView.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
        } else {
            // Case 0 posts the secondary label with a 500 ms delay. Case 2 preloads a reward ad
            // only when the anchor turns visible, and only if the remote switch allows it. Other
            // values change nothing.
            switch (previewState) {
                case 0:
                    stickerEditView.postDelayed(() -> showSecondaryLabel(secondaryLabel), 500L);
                    break;
                case 1:
                    overlayView.setVisibility(View.VISIBLE);
                    break;
                case 2: {
                    boolean isAlreadyVisible = anchorView.getVisibility() == View.VISIBLE;
                    if (!isAlreadyVisible) {
                        anchorView.setVisibility(View.VISIBLE);
                        if (AdRemoteConfig.getSubtitle().showPayTemplate("PICKU2_CalriLiaTemplate_Reward_VC46")) {
                            RewardAdPreloader.preload();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Does nothing when there are no layers. Otherwise it keeps the background mask and its page's
     * bitmap in the history, removes every layer and the mask, pushes the event, and starts again
     * with an empty EditLayer. It then reports the deletion, resets the undo stack and refreshes.
     */
    public final void removeBackgroundLayer() {
        if (!hasStickers())
            return;
        Layer backgroundMask = stickerEditView.getStickerView().getBackgroundLayerMask();
        final BasePage bgPage = stickerHelper.findPage(backgroundMask);
        // With no page for the mask the stored item is null, so the history keeps no background
        // for it.
        final LayerItem backgroundItem = bgPage != null
                ? LayerItem.create(backgroundMask, bgPage.getBitmap())
                : null;
        ref.layerItem.layerItem = backgroundItem;
        // The event is built before the layers are removed and only pushed after the removal.
        AppContext event = AppContext.of(ref);
        stickerEditView.removeLayers();
        stickerEditView.getStickerView().setBackgroundLayerMask(null);
        ref.push(event);
        currentLayer = new EditLayer();
        resetSelection();
        reportSimple("cutout_edit_function", "background", "selection", "delete");
        undoStack.reset();
        refreshState();
        // When the makehead list exists it is refreshed with its own adapter.
        if (makeheadFragment != null) {
            makeheadFragment.updateList(makeheadFragment.adapter);
        }
    }

    /**
     * Notifies and then drops the open page contract, shows the controls, and empties the content
     * layer. The main container is switched back only in page state 0. With showPlaceholder, the
     * preview image is made visible at the end.
     */
    public final void resetState(boolean showPlaceholder) {
        if (this.pageContract != null) {
            this.pageContract.onViewInflated();
            this.pageContract = null;
        }
        setControlsVisible(true);
        if (pageState == 0) {
            container.setVisibility(View.VISIBLE);
            contentLayer.setVisibility(View.GONE);
        }
        contentLayer.removeAllViews();
        resetSelection();
        clearLayerState();
        if (showPlaceholder)
            showPlaceholder();
    }

    public void clearCurrentSticker() {
        this.currentSticker = null;
    }

    /**
     * With no pending project it only clears isBusy. Otherwise it passes the handled layer's own
     * bitmap, not a copy, to a background task. The task makes that bitmap the background without
     * a UI refresh and then clears isBusy.
     */
    public final void flushBackground() {
        if (this.pendingState == null) {
            this.isBusy = false;
            return;
        }
        processBitmap(
                false,
                input -> bolts.Task.callInBackground(
                        () -> {
                            applyBitmap(input, false);
                            CutoutBackgroundPage.this.isBusy = false;
                            return null;
                        }),
                0);
    }


    /**
     * Moves the edit view up by half the offset from baseTopMargin and adds to the bottom margin
     * what the top lost. The cast applies to the offset before the division, so a baseTopMargin of
     * 100, an old top of 100 and an offset of 41.9 give 41/2 = 20, a top of 80 and a bottom margin
     * 20 larger.
     */
    public final void adjustLayout(float offset, int mode) {
        if (stickerEditView == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerEditView.getLayoutParams();
        int oldTopMargin = params.topMargin;
        params.topMargin = baseTopMargin - (int) offset / 2;
        params.bottomMargin += oldTopMargin - params.topMargin;
        stickerEditView.setLayoutParams(params);
        // Mode 0 shows the layer icons on both views; any other mode hides them.
        if (mode == 0) {
            stickerEditView.setIcons(true);
            setLayerIcons(true);
        } else {
            stickerEditView.setIcons(false);
            setLayerIcons(false);
        }
    }


    /**
     * Releases the loader under templateName and clears the field, so later calls do nothing.
     */
    public final void releaseLoader() {
        if (this.adLoader != null) {
            this.adLoader.release(templateName);
            this.adLoader = null;
        }
    }

    /**
     * Fills in each item's bitmap. Text items, whose edge kind is 3, are drawn through the shared
     * edit text on the UI thread. Other items are decoded from their source file only while their
     * bitmap is still null. A null list returns at once.
     */
    public final void applyStickers(IllegalStateFailure p) {
        List<StickerItem> items = p.items;
        if (items == null)
            return;
        for (StickerItem item : items) {
            if (item.edgeState.kind == 3) {
                final TextData data = item.textData;
                if (data != null) {
                    // the text is drawn by the edit text on the UI thread, which then hands back its layer
                    editText.post(() -> {
                        editText.setColor(data.getColor());
                        editText.setBackgroundVisible(data.isVisible());
                        editText.setText(data.getText());
                        // The second post queues the read behind the text update, so it runs on a
                        // later pass through the view's message queue.
                        editText.post(() -> item.bitmap = editText.getLayerBitmap());
                    });
                    // give the posted work a moment before the next item
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
            } else {
                if (item.bitmap == null) {
                    // decodeFile returns null for a missing or unreadable file, and the bitmap
                    // then stays null.
                    item.bitmap = BitmapFactory.decodeFile(item.edgeState.source);
                }
            }
        }
    }


    // ---- merged from piece 6, declared there as:
    // public class CutoutBackgroundPage extends AppConfig<IntentFactory> implements Unit.Cleanable {
    // (in this piece ClearCacheDialog stands for app.photo.base.editor.cutout.dialog.ClearCacheDialog)
    // (in this piece Unit stands for app.photo.base.editor.view.Unit)

	public ImageView previewImage;
	public ImageView confirmButton;
	public TextView titleView;
	public TextView tipView;
	public ImageView footerView;
	public PageContract contract;
	/**
	 * Project the page works on. loadImage, applyBackground and pushPage set it. saveTask,
	 * setMode, exportProject and runStep read it, and null means there is none.
	 */
	public IllegalStateFailure failure;
	public CutoutEditActivity cutoutHelper;
	public TextView hintText;
	public int editMode = 1;
	public boolean maskShown = false;
	public boolean loadingFlag = false;
	public int pendingResult;

	/**
	 * Tells the caller whether a background or template was applied.
	 */
	public interface AdLoader {
		void onResult(boolean success);
	}

	/**
	 * Releases the resource lock of the current page and of every page a sticker mask points to,
	 * and marks each of them dirty. Locked pages, and masks in mode 6, are left as they are.
	 */
	public final void refreshLayers() {
		BasePage page = pages.get(pageFactory.currentKey());
		if (page != null && !page.isLocked()) {//如果当前页面未锁定,则释放掉当前锁
			ResourceLocks.release(page.getKey());
			page.setDirty(true);
		}
		// Only Sticker layers with a mask are checked, and masks whose page is not in pages are
		// skipped.
		for (Layer sticker : stickerEditView.getLayersList()) {
			if (sticker instanceof Sticker) {
				final MaskParams param = ((Sticker) sticker).getMask();
				if (param != null && param.mode != 6) {
					BasePage maskPage = pages.get(param.id);
					if (maskPage != null && !maskPage.isLocked()) {//如果当前页面未锁定,则释放掉当前锁
						ResourceLocks.release(maskPage.getKey());
						maskPage.setDirty(true);
					}
				}
			}
		}
	}

	/**
	 * Hides the confirm and footer controls while a tool covers the page, and shows them again
	 * when editing returns.
	 */
	public final void setControlsVisible(boolean visible) {
		if (visible) {
			confirmButton.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			confirmButton.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
		}
	}

	public final void placeLayer(Layer layer, PlacementArea area) {
		stickerEditView.getStickerLayout().place(layer, area);
	}

	/**
	 * After 500 ms it resets the content state, but only if no page contract is open, the page is
	 * active, and ref names the cutout or gallery page. Every condition is checked when the delay
	 * ends, not when it is scheduled.
	 */
	public final void scheduleBackgroundRefresh() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.postDelayed(() -> {
			if (contract == null && isActive() && state != null && ref != null) {
				if ("cutout".equals(ref.pageName) || "gallery_page".equals(ref.pageName)) {
					state.reset();
				}
			}
		}, 500L);
	}

	/**
	 * Passes the mode to the edit view first. Modes 6, 7 and 9 enter a full-screen tool: controls,
	 * preview and navigation are hidden and maskShown is set, and modes 6 and 7 also hide the tip.
	 * Every other mode returns to the normal editor.
	 */
	public final void setMode(int mode) {
		editMode = mode;
		stickerEditView.setEditMode(editMode);
		switch (editMode) {
			case 6:
			case 7:
				tipView.setVisibility(View.GONE);
				//继续执行下面的隐藏逻辑
			case 9:
				setControlsVisible(false);
				cachedResultView().setVisibility(View.GONE);
				navigationHistory.setVisible(false);
				maskShown = true;
				break;
			default:
				// Normal mode rebuilds the page. It fills the background from a sticker if needed,
				// clears the selection, takes the navigation's enabled flag from failure, hides
				// the hints, then resets the preview and the content state.
				ensureBackgroundLayer();
				stickerHelper.clearSelection();
				maskShown = false;
				if (failure != null) {
					navigationHistory.setEnabled(failure.value);
				}
				setControlsVisible(true);
				tipView.setVisibility(View.GONE);
				hintText.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
				// onViewInflated runs again here, so every view is looked up and its listeners are
				// attached again on each return to normal mode.
				onViewInflated();
				refreshStickers();

				cachedResultView().setVisibility(View.GONE);//延缓2秒再显示
				// The delayed show is skipped if a page contract has opened by the time it runs.
				tipView.postDelayed(() -> {
					if (contract != null) return;
					cachedResultView().setVisibility(View.VISIBLE);
				}, 2000L);

				navigationHistory.setVisible(true);
				stickerEditView.setBlurryVisible(false);

				previewImage.setImageBitmap(null);
				previewImage.setVisibility(View.GONE);
				resetMatrixState();
				loadingFlag = false;
				pendingResult = 0;
				// The state is cleared before it is bound and set, so it starts again from
				// currentState rather than from old data.
				state.clear();
				statusBinder.bindState(currentState());
				state.setState(currentState());
				break;
		}
	}

	//背景图层类型为1时，使用第一个同类型贴纸的图片作为背景
	public final void ensureBackgroundLayer() {
		if (stickerEditView.getBackgroundLayerElement().type == 1) {
			// Only the first layer of type 1 is used. When there is none, the background stays as
			// it was.
			for (Layer layer : stickerEditView.getLayersList()) {
				if (layer.getEdgeState().type == 1) {
					setBackgroundBitmap(layer.getEdgeState().bitmap, layer);
					break;
				}
			}
		}
	}

	//布局完成后只执行一次，按底部高度调整底部栏的边距
	public final void alignBottomLayout() {
		// The listener can be called many times before it is removed, because it waits for views
		// set up elsewhere.
		pageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// It returns without removing itself until both the bar and the menu panel exist.
				// layoutRootOf returns pageView, the view it was added to, so removing it there
				// stops later layout passes from calling it again.
				if (bottomBarOf(CutoutBackgroundPage.this) == null || menuPanelOf(CutoutBackgroundPage.this) == null) return;
				layoutRootOf(CutoutBackgroundPage.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// The bottom margin is the height ClearCacheDialog reports for this context.
				final int bottomMargin = app.photo.base.editor.cutout.dialog.ClearCacheDialog.getHeight(contentViewOf(CutoutBackgroundPage.this).getContext());
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBarOf(CutoutBackgroundPage.this).getLayoutParams();
				params.bottomMargin = bottomMargin;
				bottomBarOf(CutoutBackgroundPage.this).setLayoutParams(params);
				// The bar's top margin becomes baseTopMargin, which adjustLayout later offsets
				// from.
				updateTop(CutoutBackgroundPage.this, params.topMargin);
				params = (RelativeLayout.LayoutParams) footerBarOf(CutoutBackgroundPage.this).getLayoutParams();
				// The footer sits its own height less above the bottom. For example, a 120 px
				// margin and a 40 px footer give a margin of 80.
				params.bottomMargin = bottomMargin - footerBarOf(CutoutBackgroundPage.this).getHeight();
				footerBarOf(CutoutBackgroundPage.this).setLayoutParams(params);
			}
		});
	}

	public boolean isBlurry() {
		return stickerEditView != null && stickerEditView.getBlurryVisible();
	}

	/**
	 * Goes through showUnlockDialog with no callbacks: a project with the unlocked flag shows the
	 * unlock dialog, and otherwise the area becomes the background crop.
	 */
	public final void showCropArea(final CropArea menu) {
		showUnlockDialog(failure, menu, null, null, false);
	}

	/**
	 * 显示加载框并下载页面资源
	 */
	public final void showBackgroundDialog(final BasePage page, final AdLoader callback) {
		final LoadingDialog dialog = getLoadingDialog();
		if (dialog != null) {
			dialog.show(true);
		}
		// The dialog is dismissed on success and on error. A cancel leaves it showing and never
		// calls the callback.
		downloader.setListener(new DownloadListener() {
			@Override
			public void onCancel(int reason) {
			}

			@Override
			public void onSuccess() {
				if (dialog != null) {
					dialog.dismiss();
				}
				// On success the project from the page model decides. With its unlocked flag set,
				// the unlock dialog shows. Otherwise it is applied as step 1 and the callback is
				// told. A null project does nothing, and the callback is not called.
				final IllegalStateFailure config = getPageModel(CutoutBackgroundPage.this).getConfig();
				if (config != null && config.unlocked) {
					UnlockDialog.showUnlock(getAppContext(CutoutBackgroundPage.this));
				} else if (config != null) {
					CutoutBackgroundPage.this.applyBackground(config, 1, callback);
				}
			}

			@Override
			public void onError() {
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastUtils.show(getAppContext(CutoutBackgroundPage.this), com.lanlevel.cameraaccts.R.string.amr);
			}

			@Override
			public void onProgress(int percent, int total) {
				// The dialog shows percent over total minus one, and a total of 1 shows nothing.
				// For example, 2 of 5 shows "2/4".
				if (total != 1 && dialog != null) {
					dialog.messageView(percent + "/" + (total - 1));
				}
			}
		});
		downloader.download(pageView.getContext(), page);
	}

    // ---- merged from piece 7, declared there as:
    // public class CutoutBackgroundPage
    //         extends AppConfig<IntentFactory>
    //         implements ListenerRegistry.Listener2 {
    // (in this piece StickerView stands for app.camera.base.feature.cutout.menu.StickerView)
    // (in this piece EventTracker stands for app.camera.base.feature.stats.EventTracker)
    public View dividerView;
    public View shadowView;
    public ImageView ivNext;
    public TextView titleLabel;
    public FrameLayout contentContainer;
    public TextView subtitleText;
    public ImageView ivBack;
    public View loadingView;
    public AnimatedHintView animatedHint;
    public LottieAnimationView lottieView;
    public View dimView;
    public PageContract currentContract;
    public PendingData pendingData;
    public View closeView;
    public String argument;
    public View ivClose;
    public TextView nextText;
    /**
     * Layer mode that addBackground gives every background it adds.
     */
    public int initialMode = 1;
    public int vipClicked = 0;
    public NavigationHistory activityRef;
    /**
     * Must be set before onViewInflated, which attaches it without checking for null.
     */
    public StickerManager stickerManager;

    /**
     * Looks up the page's views from rootView, sends every clickable one to the shared
     * clickListener, and sets up the sticker edit view before the views and stickers are
     * initialised. setMode calls it again on each return to normal mode, which replaces the view
     * fields and attaches the listeners again.
     */
    @Override
    public void onViewInflated() {
        this.progressOverlay = rootView.findViewById(com.lanlevel.cameraaccts.R.id.arm);
        this.messageOverlay = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9h);
        this.lottieView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9w);
        this.loadingView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.aur);
        this.dimView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a94);
        this.ivBack = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b5e);
        this.ivBack.setOnClickListener(clickListener);
        this.ivNext = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ajh);
        this.ivNext.setOnClickListener(clickListener);
        // Invisible rather than gone, so the dim view keeps its place in the layout.
        this.dimView.setVisibility(View.INVISIBLE);
        this.stickerEditView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.lm);
        // The reward click reports the result being shown and shows it through runAfterUnlock,
        // which runs the action at once only for VIP users.
        this.stickerEditView.setRewardClickListener(v -> {
            app.camera.base.feature.stats.EventTracker.batteryInfo("rendering_result_show", faceFusionResultLive != null ? faceFusionResultLive.rootView : null, "unlock");
            runAfterUnlock(() -> showResult());
        });
        // Records the VIP click and opens the paywall, but only while the root view and its
        // context exist.
        this.stickerEditView.setOnVipClickListener(v -> {
            View r3 = rootView;
            if (r3 != null && r3.getContext() != null) {
                vipClicked = 1;
                app.camera.base.feature.stats.EventTracker.batteryInfo("rendering_result_show", faceFusionResultLive != null ? faceFusionResultLive.rootView : null, "vip");
                IllegalStateFailure.showPaywall(rootView.getContext(), "cutout_cut_page");
            }
        });
        this.editText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ny);
        this.editText.setFocusable(false);
        this.previewImage = rootView.findViewById(com.lanlevel.cameraaccts.R.id.yh);
        this.stickerEditView.initDefaults();
        this.ivClose = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ada);
        this.ivClose.setOnClickListener(clickListener);
        this.stickerEditView.setBorder(true);
        this.stickerEditView.setIcons(true);
        this.container = rootView.findViewById(com.lanlevel.cameraaccts.R.id.adb);
        this.contentContainer = rootView.findViewById(com.lanlevel.cameraaccts.R.id.adc);
        this.anchorView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a9_);
        this.anchorView.setOnClickListener(clickListener);
        this.animatedHint = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b79);
        this.dividerView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.sn);
        this.shadowView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.rd);
        View subtitleBtn = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ve);
        subtitleBtn.setOnClickListener(clickListener);
        View titleBtn = rootView.findViewById(com.lanlevel.cameraaccts.R.id.vd);
        titleBtn.setOnClickListener(clickListener);
        this.closeView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.a8e);
        this.closeView.setOnClickListener(clickListener);
        this.overlayView = rootView.findViewById(2131361960);
        this.overlayView.setOnClickListener(clickListener);
        this.hintText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.anq);
        this.titleLabel = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ac7);
        this.subtitleText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.ns);
        this.nextText = rootView.findViewById(com.lanlevel.cameraaccts.R.id.axw);
        this.hintText.setOnClickListener(clickListener);
        this.titleLabel.setOnClickListener(clickListener);
        this.subtitleText.setOnClickListener(clickListener);
        this.nextText.setOnClickListener(clickListener);
        this.hintText.setVisibility(View.GONE);
        this.stickerEditView.setOnStickerOperationListener(callback);
        initViews();
        initStickers();
        refreshPreview();
        // The manager is attached after the edit view and helper above have been assigned, because
        // it is given both.
        this.stickerManager.attach(this.stickerEditView, this.stickerHelper, this.activityRef);
        StickerViewBinder.INSTANCE.bind(this.stickerEditView.getStickerView(), this.activity, this.stickerView, this.faceFusionResultLive);
        View recyclerView = rootView.findViewById(com.lanlevel.cameraaccts.R.id.b6y);
        // The list view is adapted to the screen only while the global flag is on.
        if (GlobalFlags.INSTANCE.isEnabled()) {
            ScreenAdapter.adapt(this.activity, recyclerView);
        }
    }

    public void bind(EditRendererBean renderer, String args) {
        this.editRendererBean = renderer;
        this.argument = args;
    }

    public final void showBackgroundPanel() {
        setPanelVisible(true);
    }

    /**
     * Sets the editor's next flag and the page's displayMode, then applyEditor reads the editor's
     * display mode back into displayMode. For the next step it also turns the mask off and sets
     * edit mode 2.
     */
    public final void applyBackground(boolean isNext) {
        BackgroundEditor renderer = this.stickerView.getEditor();
        renderer.setNext(isNext);
        renderer.setDisplayMode(this.displayMode);
        applyEditor(renderer);
        if (isNext) {
            setMaskEnabled(false);
            this.stickerEditView.setEditMode(2);
        }
    }

    /**
     * Restores the pending snapshot and sticker data first, then refreshes each sticker and resets
     * and releases its source. Last, the history is synced with the current layers.
     */
    public final void clearLayers() {
        if (this.pendingData != null) {
            this.activityRef.restore(this.pendingData.snapshot);
            // applyStickerData acts only while pendingState is also set.
            applyStickerData(this.pendingData.stickerData);
        }
        for (Layer layer : this.stickerEditView.getLayersList()) {
            if (layer instanceof Sticker) {
                Sticker sticker = (Sticker) layer;
                sticker.refresh();
                StickerSource record = sticker.getSource();
                if (record != null) {
                    record.reset();
                    record.release();
                }
            }
        }
        this.activityRef.sync(this.stickerEditView.getLayersList(), this.stickerHelper);
    }

    /**
     * Wraps the crop area's bitmap in a type 1 sticker and adds it. A null bitmap returns before
     * anything changes. With a matrix the sticker keeps that placement and is inserted; without
     * one it is added with z passed through.
     */
    public final void addBackground(CropArea cropArea, Matrix matrix, boolean z) {
        EdgeState layerParams = new EdgeState();
        layerParams.area = cropArea;
        layerParams.type = 1;
        String resName = "";
        layerParams.resName = resName;
        Bitmap bitmap = cropArea.getBitmap();
        if (bitmap == null) {
            return;
        }
        Sticker sticker = new Sticker(layerParams, bitmap);
        sticker.refresh();
        sticker.setType(1);
        // The index among type 1 layers is read before the sticker is added.
        int layerIndex = this.stickerHelper.indexOfType(layerParams.type);
        if (matrix != null) {
            sticker.setMatrix(matrix);
            layerParams.hasMatrix = 1;
            this.stickerEditView.insertSticker(sticker);
        } else {
            this.stickerEditView.addSticker(sticker, z);
        }
        BasePage removeListenerIfAny = this.stickerHelper.insertLayer(sticker, layerIndex);
        this.stickerHelper.setMode(sticker, this.initialMode);
        // A history record and a preview refresh follow only when the controller returns a page
        // for the layer. The renderer is rendered in both cases.
        if (removeListenerIfAny != null) {
            LayerRecord info = LayerRecord.of(sticker, removeListenerIfAny.getIndex());
            this.activityRef.push(info);
            refreshPreview();
        }
        uiHandler.render(getRenderer());
    }

    public final TextView getHintText() {
        return this.hintText;
    }

    /**
     * Swaps the main container for the content container and shows the page's view in it. The
     * previous contract is told to hide only after the new view has been attached. A guide
     * fragment is also resumed and kept.
     */
    public final void showPage(PageContract page) {
        this.contentContainer.setVisibility(View.VISIBLE);
        this.container.setVisibility(View.GONE);
        View rootView = page.createView(LayoutInflater.from(this.activity));
        ViewParent parent = rootView.getParent();
        // addView throws if the child already has a parent, so the old parent is emptied first,
        // which also removes its other children.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(rootView);
        attachPage(rootView, page);
        if (this.currentContract != null) {
            this.currentContract.onHide();
        }
        this.currentContract = page;
        if (page instanceof CutoutGuideFragment) {
            page.onResume();
            this.guideFragment = (CutoutGuideFragment) page;
        }
    }


    // ---- merged from piece 8, declared there as:
    // public class CutoutBackgroundPage extends AppConfig<IntentFactory>
    //         implements ListenerRegistry.Listener2 {
    // (in this piece Task stands for bolts.Task)
    // (in this piece MaskParams stands for app.studio.core.feature.export.MaskParams)
    // (in this piece AppContext stands for app.studio.core.feature.id.AppContext)
    // Edit page for a cutout's background: loads the image, saves and exports the result
    // and keeps the undo and redo buttons in step with the edit history.


    public boolean ready = false;
    /**
     * Chooses what updateButtons reads: the edit view's undo and watermark state when true, and
     * the history otherwise.
     */
    public boolean isEditing = false;
    public LayerExporter exporter;
    public NavigationHistory history;
    public int blurRadius = 1;
    public int pageIndex = 0;

    public boolean busy = false;
    /**
     * Static, so the value saveImage sets is shared by every page instance.
     */
    public static boolean needsWatermark = true;
    public ImageView forwardButton;
    public ImageView backButton;
    /**
     * Either 3 or 7, chosen in loadImage from StickerHelper's state.
     */
    public int stepCount;
    public File savedFile;

    /**
     * Sets stepCount and failure first. With a project it clears that project's history state and
     * adds the decoded image as a background sticker with a new id. Without a project it shows the
     * path as a message and reloads after 350 ms.
     */
    public void loadImage(String path, IllegalStateFailure page) {
        stepCount = 3;
        if (!StickerHelper.instance.isOk()) {
            stepCount = 7;
        }
        failure = page;
        if (page != null) {
            history.clear(page.state);
            CropArea sticker = new CropArea();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // The id and the name are the same generated number, so a lookup by either one finds
            // the cached bitmap.
            sticker.id = sticker.name = String.valueOf(IdGenerator.nextId());
            sticker.bitmap = bitmap;
            // If decoding failed, a null bitmap is cached, and addBackground then returns without
            // adding a sticker.
            ListUtils.getInstance().putBitmap(sticker.name, bitmap);
            pushPage(failure, sticker, null, null, false);
        } else {
            showMessage(null, path);
            getHandler().postDelayed(() -> reloadPage(), 350L);
        }
    }

    /**
     * Step 0 saves the bitmap on a background thread, under the project state's name or an empty
     * one. Step 1 makes it the background and finishes the step. Other steps do nothing.
     */
    public final void runStep(int step, Bitmap bitmap) {
        switch (step) {
            case 0:
                bolts.Task.callInBackground(() -> {
                    String state = failure != null && failure.state != null
                            ? failure.state.getName() : "";
                    saveCurrent(bitmap, activity, blurRadius, state);
                    return null;
                });
                // busy becomes false as soon as the save is queued, while saveCurrent may still be
                // running.
                busy = false;
                break;
            case 1:
                applyBitmap(bitmap);
                finishStep();
                break;
        }
    }

    /**
     * Mode 13 creates the project from the edit view alone; other modes build it at pageIndex. The
     * new project takes the current project's state and gives its name back to it, then goes onto
     * the saver's page stack as a new entry when createNew is set.
     */
    public final void exportProject(Bitmap bitmap, boolean createNew) {
        IllegalStateFailure page;
        if (mode == 13) {
            page = ProjectExporter.create(stickerEditView
                    , projectConfig, projectSource, bitmap);
        } else {
            page = ProjectExporter.build(pageIndex, stickerEditView, projectConfig, projectSource, bitmap);
        }
        if (failure != null) {
            page.state = failure.state;
            failure.name = page.name;
        }
        ImageSaver.state.pushPage(page, createNew);
    }

    /**
     * True means the export dialog was due and has been shown, so the caller should stop there.
     */
    public final boolean canExport() {
        if (ExportDialog.shouldShow()) {
            ExportDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Waits while busy, picks JPEG or PNG, writes the background for the watermark when that layer
     * is hidden, writes the sketched bitmap, and announces it. The composed bitmap is then saved
     * as the page's saved file. It returns the sketched file's path. The wait polls every 100 ms
     * and blocks the calling thread until another thread clears busy.
     */
    public final String saveImage(final Bitmap sketchedBitmap, Bitmap composedBitmap) {
        while (busy) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
        }

        // For example, with a background and an alpha of 255 saveType becomes 0, and the file is
        // written as JPEG; an alpha of 200, or no background, gives 1 and a PNG.
        int saveType = stickerEditView.getStickerLayout().getStickerView().getImageAlphaVal();

        // Only a page with a background whose sticker alpha is fully opaque (255) gives type 0, which is
        // written as JPEG at quality 100; every other case is written as PNG.
        if (!isTransparent() && saveType == 255) {
            saveType = 0;
        } else {
            saveType = 1;
        }

        File dir;
        String targetFile;
        StickerView.state.isReady();

        // With the watermark layer hidden, the flag is set and the background bitmap, if any, is
        // written to watermark.png in the watermark folder. With the layer visible, the flag is
        // cleared and nothing is written.
        if (!stickerEditView.getStickerView().getWatermarkLayer().isVisible()) {
            needsWatermark = true;
            Bitmap watermarkBitmap = stickerEditView.getBackgroundBitmap();
            if (watermarkBitmap != null) {
                dir = MediaFiles.getWatermarkDir(stickerEditView.getContext());
                targetFile = new File(dir, "watermark.png").getAbsolutePath();
                BitmapUtils.saveBitmap(watermarkBitmap, targetFile);
            }

        } else {
            needsWatermark = false;
        }

        String path;
        if (saveType != 0) {
            path = MediaFiles.createFile(activity, ".png");
            BitmapUtils.saveBitmap
                    (sketchedBitmap, path);
        } else {
            path = MediaFiles.createFile(activity, ".jpg");
            BitmapUtils.saveJpeg
                    (activity, sketchedBitmap, path, 100);
        }
        // The file is announced twice: once through a MediaScannerConnection scan and once through
        // the scan-file broadcast below.
        scanFile(path);

        File newFile = new File(path);
        GalleryHelper.saveFileFromPath(newFile, activity, sketchedBitmap.getWidth(), sketchedBitmap.getHeight(), 0);
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(newFile));
        activity.sendBroadcast(intent);

        // The composed bitmap is saved on its own. Its path becomes savedFile only when saving
        // returns one; otherwise the previous savedFile stays.
        String copyFile = ExportUtils.saveFile(activity, composedBitmap, !isTransparent());

        if (copyFile != null) {
            savedFile = new File(copyFile);
        }

        return path;
    }

    /**
     * With forceUpdate, or when no layer matches the current state, the image simply replaces the
     * view's bitmap. Otherwise the matching layer is reused: its bitmap is swapped and made
     * current, and the change is pushed as a history step before the buttons update.
     */
    public void setImageFrom(final Bitmap img, final StreamSpec loader, boolean
            forceUpdate) {
        if (forceUpdate) {
            useBitmap(img, loader);
        } else {
            PageState state = currentState();
            Layer bgImg = layers.find(state);
            if (bgImg == null) {
                useBitmap(img, loader);
                return;
            }
            // The reused layer gets index 2, mask mode 3 and the loader's label as its mask name.
            bgImg.index = 2;
            app.studio.core.feature.export.MaskParams config = bgImg.params();
            config.mode = 3;
            config.name = loader.label;
            if (bgImg instanceof Sticker) {
                Sticker sticker = (Sticker) bgImg;
                sticker.setBitmap
                        (img);
                stickerEditView.setCurrentSticker(sticker);

                // An inner sticker's bitmap holder takes the image while its own bitmap is
                // cleared. It is set current on the exporter before the sticker is, so the sticker
                // ends up current.
                StringDecoder stickerItem = sticker.getSticker();
                if (stickerItem != null) {
                    stickerItem.getBitmap().setBitmap(img);
                    stickerItem.setBitmap(null);
                    exporter.setCurrent(stickerItem);
                }

                exporter.setCurrent(sticker);
                sticker.getBitmap();
                stickerEditView.unlockLayer();
            }

            HistoryEntry entry = HistoryEntry.create
                    (history, bgImg, state, 0);
            history.push(entry);
            updateButtons();
        }
    }

    /**
     * Enables each button at full alpha, or disables it at 0.3. In editing mode, forward follows
     * the edit view's canUndo and back follows watermark visibility. Otherwise, forward follows
     * history redo and back history undo, and the navigation and pending edit are refreshed too.
     * The status is bound last in both modes.
     */
    public final void updateButtons() {
        if (isEditing) {
            if (stickerEditView.canUndo()) {
                forwardButton.setEnabled(true);
                forwardButton.setAlpha(1.0f);
            } else {
                forwardButton.setEnabled(false);
                forwardButton.setAlpha(0.3f);
            }

            if (stickerEditView.isWatermarkVisible()) {
                backButton.setEnabled(true);
                backButton.setAlpha(1.0f);
            } else {
                backButton.setEnabled(false);
                backButton.setAlpha(0.3f);
            }
        } else {
            if (history.canRedo()) {
                forwardButton.setEnabled(true);
                forwardButton.setAlpha(1.0f);
            } else {
                forwardButton.setEnabled(false);
                forwardButton.setAlpha(0.3f);
            }

            if (history.canUndo()) {
                backButton.setEnabled(true);
                backButton.setAlpha(1.0f);
            } else {
                backButton.setEnabled(false);
                backButton.setAlpha(0.3f);
            }

            refreshButtons();
            // The pending edit is reset only while no page contract is open.
            if (contract == null && pendingEdit != null) {
                pendingEdit.reset(currentState());
            }
        }
        updateStatus();
    }

    // ---- merged from piece 9, declared there as:
    // public class CutoutBackgroundPage
    //         extends EditorPage<CutoutEditorView>
    //         implements BackgroundPanel.Listener {
    // (in this piece Task stands for bolts.Task)
    // (in this piece ClearCacheDialog stands for app.camera.editor.feature.cutout.core.ClearCacheDialog)
    // (in this piece StickerHelper stands for app.camera.editor.feature.cutout.helper.StickerHelper)



    public TemplateInfo currentTemplate;

    // 6: opened from a template, 7: opened from a cutout
    public int pageType = 1;


    /**
     * Supplies the cache dialog that setCurrentLayer shows.
     */
    public app.camera.editor.feature.cutout.helper.StickerHelper controller;

    public Sticker cutoutSticker;

    public app.camera.editor.feature.cutout.core.ClearCacheDialog cacheDialog;

    /**
     * When null, applyTemplate clears the handling layer once it has applied the template.
     */
    public PopupWidget popup;





    /**
     * Accepts only Sticker layers. It takes the sticker's crop area, or builds one from the
     * sticker. An area without a bitmap needs a key to go on; the sticker is then prepared and the
     * area takes its template. The cache dialog gets a record and the callback before it is shown.
     */
    public final void setCurrentLayer(Layer layer) {
        if (!(layer instanceof Sticker)) return;

        Sticker sticker = (Sticker) layer;

        CropArea cropArea = sticker.getEdgeState().area;
        if (cropArea == null) {
            cropArea = new CropArea(sticker);
        }

        if (cropArea.getBitmap() == null) {
            // With neither a bitmap nor a key there is nothing to show, so the page is left
            // unchanged.
            if (cropArea.key == null) return;
            sticker.prepare();
            cropArea.template = sticker.getEdgeState().template;
        }

        this.cutoutSticker = sticker;
        this.cacheDialog = this.controller.getCacheDialog();

        DetailRecord record = new DetailRecord();
        record.pageId = "cutout_edit_page";
        record.source = "cutout_import";
        // The record's extra and label come from the page's source record when there is one.
        if (sourceRecord != null) {
            record.extra = sourceRecord.extra;
            record.label = sourceRecord.label;
        }
        cacheDialog.setRecord(record);
        cacheDialog.setCallback(callback);
        attachCache(cacheDialog);

        // Mode 11 is used when both the sticker and the background are in mode 1; every other
        // pairing uses mode 9.
        boolean colorMode = false;
        if (1 == sticker.getEdgeState().mode
                && 1 == stickerView.getBackgroundLayerElement().mode) {
            colorMode = true;
        }

        if (colorMode) {
            cacheDialog.showWith(cropArea, 11);
        } else {
            cacheDialog.showWith(cropArea, 9);
        }

        showLoading(false);

        busy = false;
        enabled = true;

        if (pageType == 6 || pageType == 7) {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the sub-page event. The tool is "enhanced" when the handled layer has been enhanced,
     * except for the enhance action itself. pageType 6 overrides the tool and sets the template
     * source; pageType 7 sets the cutout source and the template name. Fields from the source
     * record are null when there is none.
     */
    public final void trackEvent(String action) {
        String tool1 = null;
        String source = null;
        String cutoutName = null;

        // For example, action "crop" on an enhanced layer with pageType 7 reports tool "enhanced",
        // source "cutout" and the view's template name.
        if (!"enhance".equals(action)) {
            Layer layer = stickerView.getHandingLayer();
            if (layer != null && layer.getEdgeState().enhanced != null) {
                tool1 = "enhanced";
            }
        }

        if (pageType == 6) {
            tool1 = "vido_lock";
            source = "template";
        } else if (pageType == 7) {
            source = "cutout";
            cutoutName = stickerView.getTemplateName();
        }

        String pageId = sourceRecord != null ? sourceRecord.pageId : null;
        String pageSource = sourceRecord != null ? sourceRecord.source : null;
        String label = sourceRecord != null ? sourceRecord.label : null;
        String extra = sourceRecord != null ? sourceRecord.extra : null;

        logPageEvent("cutout_sub_page",
                pageId, pageSource, action,
                label, extra, tool1, source, cutoutName);
    }

    /**
     * Finds the picture to fill: the given area first, then the main cutout's area, then the
     * background's area, and last a new area from the main cutout when that has a template.
     * Without a picture it shows a toast and reports false. With one it shows the picture, does
     * the template work on a background thread and finishes on the UI thread.
     */
    public final void applyTemplate(TemplateInfo info, CropArea cropArea, AdLoader listener, boolean saved) {
        CropArea fillArea = null;
        Bitmap picture = null;

        if (cropArea != null) {
            fillArea = cropArea;
            picture = fillArea.getBitmap();
        } else {
            Sticker mainSticker = stickerView.getMainCutoutSticker();
            if (mainSticker != null && mainSticker.getEdgeState().area != null) {
                fillArea = mainSticker.getEdgeState().area;
                picture = fillArea.getBitmap();
            } else if (stickerView.getBackgroundLayerElement().area != null) {
                fillArea = stickerView.getBackgroundLayerElement().area;
                picture = fillArea.getBitmap();
            } else if (mainSticker != null) {
                fillArea = new CropArea(mainSticker);
                if (!TextUtils.isEmpty(fillArea.template)) {
                    picture = mainSticker.getBitmap();
                    saveCrop(fillArea);
                }
            }
        }

        // With saved, the record's bitmap is used whatever was found above; if that bitmap is null
        // the method reports false.
        if (saved) {
            picture = info.record.bitmap;
        }

        if (picture != null) {

            stickerView.getBackgroundLayerElement().mode = 1;
            stickerView.setTemplate(info.record);
            appliedTemplate = currentTemplate.record;

            stickerView.setBitmap(picture);
            // The apply flag stays set on the layout during the background work, until the
            // continuation clears it.
            stickerView.getStickerLayout().setApplyTemplateFlag(true);
            editText.setVisibility(View.VISIBLE);

            final CropArea target = fillArea;
            bolts.Task.callInBackground(() -> {
                        prepareTemplate(info);
                        // An area without a key gets one computed here, off the UI thread.
                        if (target != null && target.key == null) {
                            target.key = target.computeKey();
                        }

                        loadLayerBitmap(info.layerKey, target);
                        applyResult(info, target, null);
                        return null;
                    }
            ).continueWith(task -> {

                // continueWith runs on the UI executor whether the background task succeeded or
                // failed, so the flag is cleared and the listener is told true in both cases.
                stickerView.getStickerLayout().setApplyTemplateFlag(false);

                Sticker handledLayer = stickerView.getMainCutoutSticker();
                // For a saved template the main cutout's crop rect comes from the template's
                // matching item, and the result is stored as the background crop.
                if (saved && handledLayer != null) {

                    clearHandlingLayer();

                    CropArea cropArea1 = new CropArea(handledLayer);
                    if (info.items != null) {
                        // only the first item with the sticker's key is used
                        for (StickerItem item : info.items) {
                            if (TextUtils.equals(item.edgeState.key, handledLayer.getEdgeState().key)) {
                                if (item.edgeState.area != null) {
                                    cropArea1.rect = item.edgeState.area.rect;
                                    handledLayer.getEdgeState().area = cropArea1;
                                }
                                break;
                            }
                        }
                    }

                    saveCrop(cropArea1);
                }

                // The main cutout becomes the handling layer again, and it is cleared once more
                // below when no popup is open.
                stickerView.getStickerLayout().setHandlingLayer(handledLayer);
                refreshState();

                if (popup == null) {
                    clearHandlingLayer();
                }

                tracker.flush();
                stickerView.refresh();

                editText.setVisibility(View.INVISIBLE);

                if (listener != null) {
                    listener.onResult(true);
                }

                return null;
            }, bolts.Task.UI_THREAD_EXECUTOR);
        } else {
            ToastUtils.showToast(activity, R.string.a9j);
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }


    // ---- merged from piece 10, declared there as:
    // public class CutoutBackgroundPage extends BasePage<IntentFactory> implements PageCallbacks.Listener {
    // (in this piece EventTracker stands for app.camera.main.feature.report.EventTracker)

    public String adSource;
    public String adTag;
    /**
     * Set when code 22008 opens the eraser.
     */
    public boolean eraserEnabled = false;
    public boolean loading = false;

    // Dispatches the action code carried by the new page state.
    public final void onStateChanged(PageContract contract) {
        // A contract equal to the current one is ignored. Codes that change the mode break out and
        // store the contract as current. Codes that act on the current layer or the history return
        // early, so the previous contract stays. Unknown codes fade out the anchor and then hide
        // the tool panel.
        if (this.contract == contract) {
            return;
        }
        PageState state = contract.getState();
        switch (state.id) {
            case 22035:
                break;
            case 23105:
            case 23106:
                setToolPanelShown(false);
                break;
            case 22006:
            case 22013:
            case 22018:
            case 22019:
            case 22021:
            case 22022:
                setPanelVisible(false);
                // runWhenReady waits until the view is ready before switching to edit mode 2.
                stickerView.runWhenReady(() -> stickerView.setEditMode(2));
                break;
            case 22007:
                setPanelVisible(false);
                stickerView.setEditMode(3);
                break;
            case 22008:
                // The eraser opens in edit mode 2, with zoom on and eraser type 1.
                eraserEnabled = true;
                prepareEraser();
                setToolPanelShown(false);
                stickerView.setEditMode(2);
                stickerView.setZoomable(true);
                stickerView.setEraserType(1);
                break;
            case 22009:
                applySelection(stickerView, historyPanel.getCurrent());
                return;
            case 22011:
                // Undo and redo then refresh the buttons, the menu bar and the history panel, in
                // that order.
                stickerView.undo();
                refreshUndoState();
                menuBar.refresh();
                historyPanel.update();
                return;
            case 22012:
                stickerView.redo();
                refreshUndoState();
                menuBar.refresh();
                historyPanel.update();
                return;
            case 22020: {
                StickerLayer handingLayer = stickerView.getHandingLayer();
                if (handingLayer == null) {
                    return;
                }
                // Flips the lock and shows a toast for the new state. The menu bar then shows the
                // new lock state.
                if (handingLayer.isLocked()) {
                    handingLayer.setLocked(false);
                    ToastUtils.show(activity, com.lanlevel.cameraaccts.R.string.arl);
                } else {
                    handingLayer.setLocked(true);
                    ToastUtils.show(activity, com.lanlevel.cameraaccts.R.string.a1f);
                }
                menuBar.setLockState(handingLayer.isLocked());
                menuBar.refresh();
                stickerView.refresh();
                return;
            }
            case 22023:
            case 22027:
            case 22028:
            case 22029:
            case 22030:
            case 22031: {
                StickerLayer handingLayer = stickerView.getHandingLayer();
                if (handingLayer == null) {
                    return;
                }
                // The layout is given the code itself and uses it to pick the operation.
                stickerView.getStickerLayout().handleAction(handingLayer, state.id);
                stickerView.refresh();
                return;
            }
            case 22024:
                setPanelVisible(false);
                stickerView.setEditMode(5);
                break;
            case 22025:
                setPanelVisible(false);
                stickerView.setEditMode(1);
                break;
            case 22026:
                // The quick hotspot, when set, is given the handled layer, which may be null.
                if (quickHotspot != null) {
                    StickerLayer handingLayer = stickerView.getHandingLayer();
                    quickHotspot.onLayerSelected(handingLayer);
                }
                return;
            case 22032:
            case 22033:
                break;
            default:
                AnimationHelper.fadeOut(anchorView, () -> setToolPanelShown(false));
                break;
        }
        setCurrentContract(contract);
    }

    public boolean isIdle() {
        return !busy;
    }

    /**
     * Clears loading and the title bar's spinner first. A null action returns to editing and
     * refreshes the preview; otherwise the action runs. A successful ad click is reported when
     * both ad fields are set, and they are then cleared so it is reported once.
     */
    public final void onResult(RewardAd.PendingAction result) {
        loading = false;
        titleBar.hideLoading();
        if (result == null) {
            resumeEditing();
            refreshPreview(true);
        } else {
            result.execute();
        }
        if (!TextUtils.isEmpty(adTag) && !TextUtils.isEmpty(adSource)) {
            EventTracker.track("click_ad_pre", null, null, adSource, adTag,
                    null, "success");
            adSource = null;
            adTag = null;
        }
    }

    /**
     * Shows the tip only while no page contract is open, the anchor is visible and no tip popup
     * exists. The popup sits below the anchor with a 13 by 6 dp arrow, and it closes on a touch
     * outside or on its own.
     */
    public final void showTip(View anchorView) {
        if (contract != null) {
            return;
        }
        if (anchorView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (tipPopup != null) {
            return;
        }
        if (ConfigManager.getInstance().isSwitchOn("PICKU2_CalriLiaTemplate_Reward_VC46")) {
            // With the remote switch on, the rewarded group tracker is reset before the tip shows.
            RewardedGroupTracker.reset();
        }
        TipPopupBuilder builder = new TipPopupBuilder(anchorView.getContext());
        builder.setAnchor(anchorView);
        builder.setGravity(Gravity.BOTTOM);
        builder.setBackgroundColor(ContextCompat.getColor(anchorView.getContext(), com.lanlevel.cameraaccts.R.color.c5));
        builder.setLayout(com.lanlevel.cameraaccts.R.layout.a2v);
        builder.setText(com.lanlevel.cameraaccts.R.string.q6);
        builder.setArrowWidth(DisplayUtils.dpToPx(13));
        builder.setArrowHeight(DisplayUtils.dpToPx(6));
        builder.setArrowVisible(true);
        builder.setArrowRatio(1.0f);
        builder.setCornerRadiusRes(com.lanlevel.cameraaccts.R.dimen.dy);
        builder.setCancelable(true);
        builder.setDismissOnTouchOutside(true);
        builder.setAutoDismiss(true);
        // tipPopup stays set once it is built, so later calls return early and the tip shows once
        // per page.
        this.tipPopup = builder.build();
        this.tipPopup.show();
    }

    // ---- merged from piece 11, declared there as:
    // public class CutoutBackgroundPage extends AppConfig<CutoutContract> implements ListenerRegistry.Listener2 {
    // (in this piece AppContext stands for app.camera.studio.feature.cutout.util.AppContext)
    public boolean keepState = false;
    public View targetView;

    /**
     * Set by showCrop once a crop has been shown.
     */
    public AtomicBoolean loaded = new AtomicBoolean(false);
    
    public StickerLayer pendingLayer;
    public CutoutStickerContract cutoutStickerContractImpl;

    /**
     * synchronized locks on this page object, not on the lock field, so two results are never
     * applied at once. A null layer means a new cutout: the file is decoded, cached under a new id
     * and added as a layer in the current mode. Otherwise the layer and its controller take the
     * new bitmap, label and path, and the change is recorded and announced.
     */
    public final synchronized void onCutoutResult(StickerLayer layer, String path, String label) {
        if (layer == null) {
            pendingLayer = null;
            CropArea crop = new CropArea();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            crop.name = crop.id = String.valueOf(IdGenerator.nextId());
            crop.bitmap = bitmap;
            ListUtils.getInstance()
                    .putBitmap(crop.id, bitmap);
            StickerLayer newLayer = stickerHelper.createLayer(crop);
            stickerHelper.addLayer(newLayer, mode);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        stickerHelper.replaceBitmap(layer, bitmap);
        LayerController controller = layer.getController();
        if (controller != null) {
            controller.getSourceLayer().setBitmap(bitmap);
            controller.setBitmap(bitmap);
        }
        EdgeState element = layer.getElement();
        element.label = label;
        element.path = path;
        stickerView.cancelHandling();
        layer.syncSource();
        // Type 1 layers also get a new crop area built from the updated layer.
        if (element.type == 1) {
            element.area = new CropArea(layer);
        }
        if (controller != null) {
            controller.refresh();
            controller.invalidate();
        }
        // While the crop page is the current contract, the crop is applied again to match the new
        // picture.
        if (currentContract == cropContract) {
            applyCrop(new CropArea(layer));
        }
        // In mode 7 the layer's level is applied again.
        if (mode == 7) {
            stickerHelper.applyLevel(layer, element.getLevel());
        }
        app.camera.studio.feature.cutout.util.AppContext record = app.camera.studio.feature.cutout.util.AppContext.create(history, layer,
                controller, stickerHelper);
        // The record is created after the layer has changed, then pushed. notifyChanged then sends
        // an edit notice through EditNotifier.
        history.push(record);
        notifyChanged();
        pendingLayer = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xk;
    }

    /**
     * Shows a toast and stops when no layer is handled or the handled layer has no bitmap.
     * Otherwise it measures both views, reads the layer's matrix, and once the bitmap is extracted
     * it animates a copy from the image view's bounds to the target view's bounds over 900 ms and
     * launches a reward ad.
     */
    public void exportCutout(StickerEditView3 imageView, View view) {
        Layer currentLayer = imageView.getHandingLayer();
        if (currentLayer == null) {
            ToastUtils.show(pageView.getContext(), R.string.aij);
            return;
        }
        if (currentLayer.getBitmap() == null) {
            ToastUtils.show(pageView.getContext(), R.string.aij);
            return;
        }
        
        Rect viewRect = ProgressOverlay.getBounds(view);
        Matrix imageMatrix = currentLayer.getMatrix();
        Rect imageViewRect = ProgressOverlay.getBounds(imageView);
        extractBitmap(currentLayer, (bitmap) -> {
            if (bitmap == null) {
                ToastUtils.show(pageView.getContext(), R.string.aij);
                return;
            }

            // The animation is posted, so the reward ad launch below runs before it starts.
            pageView.post(() -> getExportAnimator()
                    .export(view, bitmap, currentLayer, imageMatrix, imageViewRect, viewRect, 900));
            
            RewardAdLauncher.show(pageView.getContext(), bitmap, new AdLoadCallback(this));
        });
    }

    @Override
    public StickerEditView3 getStickerView() {
        return stickerView;
    }

    public int revision;

    /**
     * Resets revision, marks the crop loaded, shows its bitmap, and stores the crop as the
     * background element at level 1 with a history token for that level. After the posted step the
     * layout is either reset with a cleared selection recorded (no rect), or the image matrix is
     * shifted by the rect's offset.
     */
    public void showCrop(CropArea crop) {
        revision = 0;
        loaded.set(true);
        Bitmap bitmap = crop.getBitmap();
        stickerView.setBitmap(bitmap);

        EdgeState element = stickerView.getBackgroundLayerElement();
        element.tag = crop.id;
        element.level = 1;
        element.area = crop;
        history.token = ImageTaskHelper.createToken(element.getLevel());

        // Posted to the view's queue, so it runs after the current work on the UI thread and reads
        // the matrix then.
        stickerView.post(() -> {
            Matrix startMatrix = stickerView.getImageMatrix();
            Matrix matrix = new Matrix(startMatrix);//深拷贝
            if (crop.rect == null) {
                stickerView.resetLayout();
                recorder.begin();
                recorder.record(cutoutStickerContractImpl.clearSelection());
            } else {
                // For example, a horizontal scale of 2 with rect left 10 and top 5 shifts the copy
                // by 20 and 10. The matrix is then applied without being recorded.
                float[] value = new float[9];
                startMatrix.getValues(value);
                // the horizontal scale is applied to both offsets
                matrix.postTranslate(value[Matrix.MSCALE_X] * crop.rect.left, value[Matrix.MSCALE_X] * crop.rect.top);//添加到matrix的变换后
                applyCropMatrix(crop, matrix, false);
            }
            if (mode == 7) {
                stickerView.getStickerLayout().getStickerView().refresh();
            }
            updateState();
        });
    }
    public enum AdEventListener{
        REWARD_BLEND,
        REWARD_NORMAL,
    }

    // ---- written: what the pieces above use of the page and no piece holds (typed as they use it)

    /** The cutout sticker page the crop is shown on: clearing its selection hands back the step to record. */
    public interface CutoutStickerContract {
        Object clearSelection();
    }

    /** The page's edit session: the key of the background being edited. */
    public interface Session {
        String currentKey();
    }

    /** Saves the page's result: the background and output files, the key, whether a layer has an edge. */
    public interface ResultHolder {
        void apply(String background, String output, String key, boolean hasEdge, IllegalStateFailure failure);
    }

    /** The page's background layers by state. */
    public interface LayerLookup {
        Layer find(PageState state);
    }

    /**
     * Supplies the mode onResume passes to hasUnsavedChanges.
     */
    public interface EditConfig {
        int getMode();
    }

    /**
     * Told in onResume that the page is active.
     */
    public interface LifecycleTracker {
        void setActive(boolean active);
    }

    /**
     * Receives the current page state from updateStatus and setMode.
     */
    public interface StatusBinder {
        void bindState(PageState state);
    }

    /** The state of the page's content that a reset or a mode change clears. */
    public interface ContentState {
        void reset();

        void clear();

        void setState(PageState state);
    }

    /** Records the steps of a crop as one. */
    public interface StepRecorder {
        void begin();

        void record(Object step);
    }

    /**
     * Told of the handled layer when code 22026 arrives.
     */
    public interface QuickHotspot {
        void onLayerSelected(StickerLayer layer);
    }

    /**
     * Refreshed after undo, redo and lock changes; setLockState follows the handled layer's lock.
     */
    public interface MenuBar {
        void refresh();

        void setLockState(boolean locked);
    }

    /**
     * getCurrent supplies the step for code 22009, and update runs after undo and redo.
     */
    public interface HistoryPanel {
        Object getCurrent();

        void update();
    }

    /**
     * updateButtons resets it to the current state when no contract is open.
     */
    public interface PendingEdit {
        void reset(PageState state);
    }

    /**
     * Flushed at the end of applyTemplate's UI continuation.
     */
    public interface Tracker {
        void flush();
    }

    /**
     * Renders the page's renderer after addBackground.
     */
    public interface UiHandler {
        void render(Renderer renderer);
    }

    /**
     * Supplies the key that refreshLayers looks up in pages.
     */
    public interface PageKeys {
        String currentKey();
    }

    /** Downloads what a page needs, telling the listener how it goes. */
    public interface Downloader {
        void setListener(DownloadListener listener);

        void download(android.content.Context context, BasePage page);
    }

    /**
     * Handed out by lockOf and lockFor; onCutoutResult synchronises on the page itself, not on
     * this object.
     */
    public final Object lock = new Object();
    /**
     * Renderer for each background key; saveTask reads the one for the session's current key.
     */
    public final java.util.Map<String, BackgroundRenderer> layerMap = new java.util.HashMap<>();
    public Session session;
    public ResultHolder holder;
    public LayerLookup layers;
    public EditConfig editConfig;
    public LifecycleTracker lifecycleTracker;
    public StatusBinder statusBinder;
    public ContentState state;
    public StepRecorder recorder;
    public QuickHotspot quickHotspot;
    public MenuBar menuBar;
    public HistoryPanel historyPanel;
    public PendingEdit pendingEdit;
    public Tracker tracker;
    public UiHandler uiHandler;
    public PageKeys pageFactory;
    public Downloader downloader;
    public TemplateRecord appliedTemplate;
    public ViewBinder binder;
    public EditLayer currentLayer;
    public CutoutResult cutoutResult;
    public int displayMode;
    public EditRendererBean editRendererBean;
    public BasePage<?> faceFusionResultLive;
    public CutoutGuideFragment guideFragment;
    public app.studio.core.ui.layer.LayerHost layerHost;
    public NavigationHandler navigationHandler;
    /**
     * Run once by onDialogResult on a cancel, or by an event of type 6 while pendingStep is 2.
     */
    public Callbacks.Action pendingAction;
    public PreviewPlayer previewPlayer;
    public app.common.base.module.material.model.template.entity.Template projectConfig;
    public String projectSource;
    public RenderEngine renderEngine;
    public app.lib.core.util.widget.RenderView renderView;
    public Renderer renderer;
    public EditPanel secondaryPanel;
    public SegmentTask segmentTask = new SegmentTask();
    public app.studio.core.ui.edit.state.StickerState stickerState;
    public app.camera.main.feature.widget.tip.popup.TipPopup tipPopup;

    /** The editor's bar under the picture and the page's footer, menu and root views. */
    public static View bottomBarOf(CutoutBackgroundPage page) {
        return page.container;
    }

    public static View footerBarOf(CutoutBackgroundPage page) {
        return page.footerView;
    }

    public static View menuPanelOf(CutoutBackgroundPage page) {
        // Null when there is no menu panel, which keeps alignBottomLayout waiting.
        return page.menuPanel != null ? page.menuPanel.view : null;
    }

    public static View layoutRootOf(CutoutBackgroundPage page) {
        return page.pageView;
    }

    public static View contentViewOf(CutoutBackgroundPage page) {
        return page.contentView;
    }

    /** The editor keeps the top margin the bar was laid out with. */
    public static void updateTop(CutoutBackgroundPage page, int topMargin) {
        page.baseTopMargin = topMargin;
    }

    public static android.content.Context getAppContext(CutoutBackgroundPage page) {
        return page.activity;
    }

    public static PageModel getPageModel(CutoutBackgroundPage page) {
        return page.pageModel;
    }

    /** Moves the page to the state, as an edit notice does. */
    public static void changeState(CutoutBackgroundPage page, int state) {
        page.pageState = state;
    }

    /** The view that shows the cached result: the preview picture. */
    public View cachedResultView() {
        return previewImage;
    }

    /**
     * False while the edit view is not yet set, as before onViewInflated.
     */
    public boolean hasStickers() {
        return stickerEditView != null && !stickerEditView.getLayersList().isEmpty();
    }

    /** Whether the picture has no background: none is set on the editor's background layer. */
    public boolean isTransparent() {
        return stickerEditView.getBackgroundLayerElement().bitmap == null;
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Any non-null message shows the overlay, an empty one included, and null hides it.
     */
    public void showMessage(String message) {
        if (messageOverlay != null) {
            messageOverlay.setVisibility(message != null ? View.VISIBLE : View.GONE);
        }
    }

    public void showMessage(String title, String message) {
        showMessage(message);
    }

    public void setPanelVisible(boolean visible) {
        if (contentContainer != null) {
            contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolPanelShown(boolean shown) {
        if (anchorView != null) {
            anchorView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showToolbar(boolean show) {
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This is the contract onStateChanged compares against, and the one several methods check for
     * an open page.
     */
    public void setCurrentContract(PageContract contract) {
        this.contract = contract;
    }

    public void setMaskEnabled(boolean enabled) {
        maskShown = enabled;
    }

    public void setLayerIcons(boolean shown) {
        if (stickerEditView != null) {
            stickerEditView.setIcons(shown);
        }
    }

    public void resetSelection() {
        stickerHelper.clearSelection();
        currentSticker = null;
    }

    public void clearHandlingLayer() {
        stickerView.getStickerLayout().setHandlingLayer(null);
    }

    public void clearLayerState() {
        pendingState = null;
        pendingLayer = null;
    }

    public void showPlaceholder() {
        if (previewImage != null) {
            previewImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the sticker view when there is one, and rebinds the status in every case.
     */
    public void refreshState() {
        if (stickerView != null) {
            stickerView.refresh();
        }
        updateStatus();
    }

    public void refreshStickers() {
        if (stickerEditView != null) {
            stickerEditView.refresh();
        }
    }

    public void refreshPreview() {
        refreshPreview(false);
    }

    /** Shows the editor's picture again; with resume, editing goes on too. */
    public void refreshPreview(boolean resume) {
        refreshStickers();
        if (resume) {
            setEditing(false);
        }
    }

    public void refreshUndoState() {
        updateButtons();
    }

    /**
     * The navigation stays enabled while it can go either way, undo or redo.
     */
    public void refreshButtons() {
        if (navigationHistory != null) {
            navigationHistory.setEnabled(navigationHistory.canUndo() || navigationHistory.canRedo());
        }
    }

    public void updateStatus() {
        if (statusBinder != null) {
            statusBinder.bindState(currentState());
        }
    }

    public void updateState() {
        updateButtons();
    }

    /** Editing goes back to the editor: a tool's edit mode ends. */
    public void restoreEditor() {
        setEditing(false);
    }

    public void resumeEditing() {
        restoreEditor();
    }

    public void notifyChanged() {
        EditNotifier.INSTANCE.notifyEdited();
    }

    public void reloadPage() {
        reload();
    }

    public void reload() {
        refreshState();
    }

    public void refreshPage() {
        refreshState();
    }

    public void finishStep() {
        busy = false;
    }

    public void resetMatrixState() {
        if (matrix != null) {
            matrix.reset();
        }
    }

    public void initStickers() {
        refreshStickers();
    }

    /** The label shown when the primary one is not: the secondary label. */
    public TextView findAlternateLabel() {
        return secondaryLabel;
    }

    public void showSecondaryLabel(TextView label) {
        label.setVisibility(View.VISIBLE);
    }

    /** Runs the action, unless the page is busy. */
    public void runWithCheck(Callbacks.Action action) {
        // A null action is ignored too.
        if (action != null && !busy) {
            action.invoke();
        }
    }

    /** Runs the action once the result is unlocked: at once for a VIP user, after the paywall otherwise. */
    public void runAfterUnlock(Runnable action) {
        // For users who are not VIP only the paywall opens here; the action is not run by this
        // method.
        if (app.channel.AppInfo.isVip()) {
            action.run();
        } else {
            IllegalStateFailure.showPaywall(rootView.getContext(), "cutout_cut_page");
        }
    }

    public void showResult() {
        showPlaceholder();
    }

    public void prepareEraser() {
        if (stickerEditView != null) {
            stickerEditView.setEditMode(2);
        }
    }

    /**
     * Only copies the editor's display mode back, which keeps displayMode in step after
     * applyBackground.
     */
    public void applyEditor(BackgroundEditor editor) {
        displayMode = editor.displayMode;
    }

    /** The page's loading dialog, made on first use. */
    public LoadingDialog getLoadingDialog() {
        // Without an activity it returns null, which showBackgroundDialog checks for.
        if (loadingDialog == null && activity != null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    public LoadingDialog loadingDialog;

    /** Hands the page's view over to the page that was shown in it. */
    public void attachPage(View view, PageContract page) {
        page.setVisible(true);
    }

    public void attachCache(app.camera.editor.feature.cutout.core.ClearCacheDialog dialog) {
        dialog.setCallback(callback);
    }

    /**
     * Every crop the page applies ends here, as the background element's area.
     */
    public void saveCrop(CropArea area) {
        stickerView.getBackgroundLayerElement().area = area;
    }

    /** The media scanner is told of the saved picture. */
    public void scanFile(String path) {
        // No mime types or callback are passed, so the scanner works out the type from the file
        // itself.
        android.media.MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }

    public void reportBack(String action) {
        reportSimple("cutout_edit_page", "back", action, null);
    }

    /**
     * Fills the first four slots of the long report and leaves the other five null.
     */
    public void reportSimple(String event, String tab, String tool, String operation) {
        ads.consent.bridge.ReportEventsKt.reportLong(event, tab, tool, operation, null, null, null, null, null);
    }

    public void reportEvent(String event, String tab, String tool, String operation) {
        reportSimple(event, tab, tool, operation);
    }

    /**
     * Fills the first five slots and leaves the last four null.
     */
    public void reportEventDetail(String event, String tab, String tool, String property, String operation) {
        ads.consent.bridge.ReportEventsKt.reportLong(event, tab, tool, property, operation, null, null, null, null);
    }

    public void logAction(String event, String tab, String tool, String operation) {
        reportSimple(event, tab, tool, operation);
    }

    public void trackClick(String event, String tab, String tool, String property, String operation) {
        reportEventDetail(event, tab, tool, property, operation);
    }

    /**
     * Passes all nine values through in the order given.
     */
    public void logPageEvent(String event, String pageId, String source, String action, String label, String extra,
                             String tool, String from, String name) {
        ads.consent.bridge.ReportEventsKt.reportLong(event, pageId, source, action, label, extra, tool, from, name);
    }

    public String describeItem(StickerItem item) {
        return item != null ? item.name : null;
    }

    public String getItemLabel(BackgroundItem item) {
        return item != null ? item.label : null;
    }

    public void bindContract(app.model.data.Contract contract) {
        this.modelContract = contract;
    }

    public app.model.data.Contract modelContract;

    public void onEditStateChanged(boolean editing) {
        setEditing(editing);
    }

    public void handleEditResult(EditResult result, String tab, String operation) {
        reportSimple("cutout_edit_function", tab, null, operation);
        if (result != null && result.success) {
            refreshState();
        }
    }

    public cutout.makehead.feed.MakeheadListFragment makeheadFragment;

    /** The page's renderer, as the static accessor hands it out. */
    public Renderer getRenderer() {
        return renderer;
    }

    public String labelOf(CutoutItem item) {
        return item != null ? item.label : null;
    }

    public void resetState() {
        resetState(false);
    }

    /**
     * Moves the arguments into logPageEvent's slots, so tab lands in pageId and the last two slots
     * are null.
     */
    public void trackEvent(String event, String tab, String tool, String property, String operation,
                           String source, String name) {
        logPageEvent(event, tab, tool, property, operation, source, name, null, null);
    }

    /** Goes on to the next step: the result is taken as it is. */
    public void proceedToNext() {
        setEditing(false);
        refreshState();
    }

    /** Applies the template over the main cutout, telling the callback whether it was applied. */
    public void applyTemplate(TemplateItem templateItem, ResultCallback callback) {
        TemplateInfo info = new TemplateInfo();
        info.layerKey = templateItem != null ? templateItem.key : null;
        // The template applied last is reused as the record, and the call runs with saved false,
        // so the picture comes from a cutout or background area. A null callback stays null
        // instead of being adapted.
        info.record = appliedTemplate;
        currentTemplate = info;
        applyTemplate(info, null, callback != null ? callback::onResult : null, false);
    }

    /** Applies the page's project as the background; the step says which. */
    public void applyBackground(IllegalStateFailure config, int step, AdLoader callback) {
        failure = config;
        pendingStep = step;
        refreshState();
        // The callback is told true at once. The step itself runs later, when an event of type 6
        // arrives.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    /** Whether an edit was made since the page opened: the history holds a step. */
    public boolean hasUnsavedChanges(List<Layer> layers, int mode, List<app.photo.edit.ui.history.record.RenderItem> steps) {
        return !steps.isEmpty();
    }

    /** Hands the picture of the layer being handled to the function, at the index given. */
    public void processBitmap(boolean copy, java.util.function.Function<Bitmap, ?> handler, int index) {
        Layer layer = stickerEditView.getHandingLayer();
        Bitmap bitmap = layer != null ? layer.getBitmap() : null;
        // With copy, a mutable ARGB_8888 copy is passed, so the handler can change it without
        // touching the layer. Without copy the layer's own bitmap is passed, and null is passed
        // when no layer is handled.
        if (copy && bitmap != null) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        handler.apply(bitmap);
    }

    public void applyBitmap(Bitmap bitmap) {
        applyBitmap(bitmap, true);
    }

    /** The picture becomes the background's; with refresh the editor shows it at once. */
    public void applyBitmap(Bitmap bitmap, boolean refresh) {
        stickerEditView.getBackgroundLayerElement().bitmap = bitmap;
        if (refresh) {
            // Posting lets this run from a background thread, since the refresh then happens on
            // the view's thread.
            stickerEditView.post(this::refreshStickers);
        }
    }

    public void useBitmap(Bitmap bitmap, StreamSpec spec) {
        stickerView.setBitmap(bitmap);
        updateButtons();
    }

    /** The history returns to the step, and the stickers are put back as they were. */
    public void applyStickerData(List<StickerItem> items) {
        // Acts only while a project is pending; the items replace its list before their bitmaps
        // are filled in.
        if (items != null && pendingState != null) {
            pendingState.items = items;
            applyStickers(pendingState);
        }
    }

    public void applyCrop(CropArea area) {
        saveCrop(area);
        refreshState();
    }

    /** Places the picture by the matrix; with record, the step is kept in the history. */
    public void applyCropMatrix(CropArea area, Matrix matrix, boolean record) {
        ((valrirel.StickerView) stickerView.getStickerLayout().getStickerView()).setImageMatrix(matrix);
        saveCrop(area);
        if (record) {
            notifyChanged();
        }
    }

    public void applySelection(StickerView view, Object step) {
        view.refresh();
        updateButtons();
    }

    public void prepareTemplate(TemplateInfo info) {
        currentTemplate = info;
    }

    /** Loads the picture of the template's layer into the area, from the page's picture cache. */
    public void loadLayerBitmap(String key, CropArea area) {
        // A cache miss leaves the area's bitmap as it was.
        if (area != null && key != null) {
            Bitmap bitmap = ListUtils.getInstance().getBitmap(key);
            if (bitmap != null) {
                area.bitmap = bitmap;
            }
        }
    }

    /**
     * Reports true only when there was an area to save.
     */
    public void applyResult(TemplateInfo info, CropArea area, ResultCallback callback) {
        if (area != null) {
            saveCrop(area);
        }
        if (callback != null) {
            callback.onResult(area != null);
        }
    }

    /** Shows the project's picture on the page as a new step. */
    public void pushPage(IllegalStateFailure page, CropArea area, Matrix matrix, Runnable done, boolean record) {
        failure = page;
        addBackground(area, matrix, record);
        if (done != null) {
            done.run();
        }
    }

    /** Saves the picture as a new file in the camera folder; it becomes the page's saved file. */
    public void saveCurrent(Bitmap bitmap, Activity activity, int blurRadius, String name) {
        String path = MediaFiles.createFile(activity, ".png");
        // savedFile changes only when the write succeeds, so a failed save keeps the earlier file.
        if (BitmapUtils.saveBitmap(bitmap, path)) {
            savedFile = new File(path);
        }
    }

    /** Asks for the project to be unlocked (its unlocked flag set) before its area is used. */
    public void showUnlockDialog(IllegalStateFailure page, CropArea area, Runnable onUnlocked, Runnable onCancel,
                                 boolean fromMenu) {
        // With the flag set, only the dialog shows and onUnlocked does not run.
        if (page != null && page.unlocked) {
            UnlockDialog.showUnlock(activity);
        } else {
            saveCrop(area);
            if (onUnlocked != null) {
                onUnlocked.run();
            }
        }
    }

    /** Hands the picture of the layer to the callback, or null when it has none. */
    public void extractBitmap(Layer layer, BitmapCallback callback) {
        // Calls back at once, on the caller's thread, with null when there is no layer.
        callback.onBitmap(layer != null ? layer.getBitmap() : null);
    }

    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * The animator is made on first use and kept for later exports.
     */
    public ExportAnimator getExportAnimator() {
        if (exportAnimator == null) {
            exportAnimator = new ExportAnimator();
        }
        return exportAnimator;
    }

    public ExportAnimator exportAnimator;

    /** Flies a copy of the exported picture from where the layer shows to the export button. */
    public class ExportAnimator {
        public void export(View target, Bitmap bitmap, Layer layer, Matrix matrix, Rect from, Rect to, long duration) {
            // Nothing happens without the content layer or a bitmap.
            if (contentLayer == null || bitmap == null) {
                return;
            }
            ImageView copy = new ImageView(contentLayer.getContext());
            copy.setImageBitmap(bitmap);
            copy.setImageMatrix(matrix);
            contentLayer.addView(copy, new FrameLayout.LayoutParams(from.width(), from.height()));
            copy.setX(from.left);
            copy.setY(from.top);
            // The copy moves to the target's top-left corner while it shrinks to nothing around
            // its centre, the default pivot, and it is removed when the animation ends.
            copy.animate().x(to.left).y(to.top).scaleX(0f).scaleY(0f).setDuration(duration)
                    .withEndAction(() -> contentLayer.removeView(copy)).start();
        }
    }

    /** Whether a layer shows the content given: its element carries it. */
    public boolean filterTask(List<Layer> layers, String content, app.photo.edit.ui.history.record.EditState state) {
        if (content == null) {
            return false;
        }
        // Returns at the first match; layers with no edge state are skipped.
        for (Layer layer : layers) {
            EdgeState edge = layer.getEdgeState();
            if (edge != null && content.equals(edge.content)) {
                return true;
            }
        }
        return false;
    }

    /** The picture becomes the background, taken from the layer. */
    public void setBackgroundBitmap(Bitmap bitmap, Layer layer) {
        EdgeState background = stickerEditView.getBackgroundLayerElement();
        background.bitmap = bitmap;
        background.layer = layer;
        refreshStickers();
    }

    /** The preview of the filter tool: the state it shows. */
    public static class PreviewContainer {
        public PageState state;

        public void show(PageState state) {
            this.state = state;
        }
    }

    /** The filter settings the tool applies with: their key and type. */
    public static class FilterConfig {
        public String key;
        public int type;

        public String getKey() {
            return key;
        }
    }

    /** What the page remembers of its edits: the last filter applied to the background. */
    public static class EditRecord {
        public app.edit.layer.FilterItem lastFilterItem;
    }

    public final PreviewContainer previewContainer = new PreviewContainer();
    public final FilterConfig filterConfig = new FilterConfig();
    /**
     * Same object as filterConfig, under a second name.
     */
    public final FilterConfig settings = filterConfig;
    public final EditRecord editRecord = new EditRecord();
    public IllegalStateFailure config;
    public String tab;
    public String tabName;

    public EditRecord getEditRecord() {
        return editRecord;
    }

    public android.content.Context getContext() {
        return activity;
    }

    /** The page is busy while a filter is worked out: it takes no other edit then. */
    public void busy(boolean busy) {
        this.busy = busy;
        busyFlag.set(busy);
    }

    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    /** The tool's edit ends: editing goes on and the page shows the layers as they are now. */
    public void finishEdit() {
        setEditing(false);
        refreshState();
    }

    public void resetView() {
        refreshStickers();
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /** Runs the check on the main thread, after what is queued there now. */
    public void postCheck(app.filters.studio.studio.studio.download.DownloadStore.ThirdPartyLibrary check) {
        // Posting means the check runs after the messages already queued on the main thread.
        mainHandler.post(check::threeCheck);
    }

    /** Opens the page of the filter category. */
    public void openFilterPage(int type, String name, BasePage filter) {
        filter.setTitle(name);
        showPage(filter);
    }

    public void reportAction(String event, String tab, String tool, String property, String operation) {
        reportEventDetail(event, tab, tool, property, operation);
    }

    public void reportDetails(String event, String tab, String tool, String property, String operation) {
        reportEventDetail(event, tab, tool, property, operation);
    }

    /** The tab an event of the layer is reported under: the layer's label, else the tab chosen last. */
    public String getTabName(Layer layer) {
        EdgeState edge = layer != null ? layer.getEdgeState() : null;
        return edge != null && edge.label != null ? edge.label : tabName;
    }

    /** The effects the page has applied, by key, and the listeners of its mask renderer. */
    public final java.util.Map<String, app.studio.core.cutout.ui.page.model.entry.AppContext> editRenderers =
            new java.util.HashMap<>();
    public final List<app.mask.core.core.core.render.MaskRenderer.Callback> maskListeners = new java.util.ArrayList<>();
    public final TextHandler textHandler = new TextHandler();

    /** The effects layers of the page: the requests drawn into them and the index the next one takes. */
    public static class TextHandler {
        public final app.studio.core.cutout.background.request.RenderRequest.Layers layers =
                new app.studio.core.cutout.background.request.RenderRequest.Layers();

        public app.studio.core.cutout.background.request.RenderRequest.Layers getLayers() {
            return layers;
        }

        /**
         * The next request takes the current count as its index, so with 2 renderers it gets index
         * 2.
         */
        public int getLayerIndex() {
            return layers.renderers.size();
        }
    }

    /**
     * A second renderer with the same key replaces the first, because the map is a HashMap.
     */
    public void attachRenderer(app.studio.core.cutout.ui.page.model.entry.AppContext info) {
        editRenderers.put(info.getKey(), info);
    }

    public static StickerView editView(CutoutBackgroundPage page) {
        return page.stickerEditView;
    }

    public static int currentIndex(CutoutBackgroundPage page) {
        return page.selectedIndex;
    }

    public static java.util.Map<String, app.studio.core.cutout.ui.page.model.entry.AppContext> editRendererMap(
            CutoutBackgroundPage page) {
        return page.editRenderers;
    }

    public static TextHandler textHandler(CutoutBackgroundPage page) {
        return page.textHandler;
    }

    public static app.studio.core.cutout.background.request.RenderRequest.Layers getConfig(CutoutBackgroundPage page) {
        return page.textHandler.getLayers();
    }

    public static app.cutout.menu.StickerLayerController layerManager(CutoutBackgroundPage page) {
        return page.stickerHelper;
    }

    public static app.cutout.menu.StickerLayerController stickerHelper(CutoutBackgroundPage page) {
        return page.stickerHelper;
    }

    public static BaseAdapter stickerPresenter(CutoutBackgroundPage page) {
        return page.adapter;
    }

    public static void updateTools(CutoutBackgroundPage page) {
        page.updateButtons();
    }

    public static void refreshUi(CutoutBackgroundPage page) {
        page.refreshState();
    }

    /** The effects panel closes: the tool panels show again. */
    public static void resetPanels(CutoutBackgroundPage page) {
        page.setToolPanelShown(true);
    }

    public static void registerListener(CutoutBackgroundPage page,
                                        app.mask.core.core.core.render.MaskRenderer.Callback listener) {
        // Listeners are kept in the order they were added, duplicates included.
        page.maskListeners.add(listener);
    }
}
