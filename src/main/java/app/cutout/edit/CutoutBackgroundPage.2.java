package app.cutout.edit;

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
import app.camera.order.ListenerRegistry;
import app.cutout.core.feature.page.menu.AdEventObserver;
import app.cutout.core.feature.page.menu.AdLoader;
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
import support.Outcome;
import support.jobs.action.Task;

/**
 * Editing page for cutout backgrounds. It registers itself with ListenerRegistry and EditNotifier
 * while it is being constructed.
 */
public class CutoutBackgroundPage extends BasePage<PageModel> implements ListenerRegistry.Listener {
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
    public boolean dirty = false;
    public boolean enabled = true;
    public Activity activity;
    public StickerView stickerView;
    public NavigationHistory navigationHistory;
    public FilterTask filterTask;

    public interface ResultCallback {
        void onResult(boolean result);
    }
    public AdEventObserver adObserver;
    public BaseAdapter adapter;
    public StickerCallback stickerCallback;
    public AdLoader adLoader;
    public SceneNode interstitialSnapshot;
    public int layerCount;
    public int pageState;
    public int pageMode;
    public Handler mainHandler;

    /**
     * stickerView must be non-null because it is dereferenced immediately. When limited is true,
     * layerCount is 3 no matter what AppConfig says.
     */
    public CutoutBackgroundPage(Activity activity, StickerView stickerView, IntentFactory t, boolean limited) {
        moveListener = t;
        this.activity = activity;
        this.stickerView = stickerView;
        navigationHistory = stickerView.getNavigationHistory();
        filterTask = new FilterTask();
        navigationHandler = new NavigationHandler();
        StickerHelper = new StickerLayerController(stickerView);
        adObserver = new AdEventObserver();
        // The adapter takes StickerHelper, so the controller must exist first. setAdapter then
        // links the two in both directions.
        adapter = new BaseAdapter(this, stickerView, StickerHelper);
        StickerHelper.setAdapter(adapter);
        stickerCallback = new StickerCallback();
        adLoader = new AdLoader();
        interstitialSnapshot = new SceneNode();
        // The 7-layer count applies only when AppConfig is disabled and the page is not limited.
        // Every other combination gives 3.
        if (!AppConfig.INSTANCE.isEnabled() && !limited) {
            layerCount = 7;
        } else {
            layerCount = 3;
        }
        // A missing key yields 0, which is also the fallback for out-of-range values below.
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
        pageMode = 2;
        // Saved state 1 is turned into 2, so pageState leaves the constructor as 0 or 2 only.
        if (pageState == 1) {
            pageState = 2;
        }
        if (mainHandler == null) {
            // Bound to the main looper, so anything posted through it runs on the UI thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        ListenerRegistry.register(this);
        // Each EditNotifier notification moves this page to state 3.
        EditNotifier.INSTANCE.subscribe(new Task<Outcome>() {
            @Override
            public Outcome invoke() {
                CutoutBackgroundPage.changeState(CutoutBackgroundPage.this, 3);
                return null;
            }
        });
        // This flag is static, so it is shared by every instance rather than tracking this page.
        initialized = true;
    }

    /**
     * These static helpers forward to instance members and need a non-null page. getBinder,
     * binderOf, fetchBinder and obtainBinder all return the same binder, and labelOf and
     * itemLabelOf return the same label.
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

    public static void runApplyTemplate(CutoutBackgroundPage page, TemplateItem templateItem,
            ResultCallback callback) {
        page.applyTemplate(templateItem, callback);
    }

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

    public static void sendTrackClick(CutoutBackgroundPage page, String s, String s1, String s2, String s3,
            String s4) {
        page.trackClick(s, s1, s2, s3, s4);
    }
}
