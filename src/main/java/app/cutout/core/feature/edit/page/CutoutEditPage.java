/*
 * Holds the state of a cutout editing page as public fields: views, dialogs, image and template
 * loaders, blur and layer data, and the flags and counters for rewards and ads. No methods are
 * declared here, so other code reads and writes these fields directly. The page extends PageCursor
 * typed on IntentFactory and implements ListenerRegistry.Cleanable. Each field without an
 * initializer starts as null, zero or false, so callers must assign it before use.
 */
package app.cutout.core.feature.edit.page;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import valrirel.BlurMaskView;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView3;
import valrirel.ProgressOverlay;
import valrirel.AnimatedHintView;

import app.common.util.ImageLoader;
import app.cutout.core.feature.edit.dialog.ClearCacheDialog;
import app.cutout.core.feature.edit.dialog.EditDialog;
import app.cutout.core.feature.edit.page.panel.PanelController;
import app.cutout.core.feature.edit.page.state.StateHolder;
import app.cutout.core.feature.edit.page.state.StateSnapshot;
import app.cutout.core.feature.edit.page.track.EditTracker;
import app.cutout.core.feature.edit.page.ui.EditPanel;
import app.cutout.core.feature.edit.page.ui.LayerAdapter;
import app.ui.contract.ProgressListener;
import app.ui.contract.IntentFactory;
import app.cutout.core.feature.edit.template.TemplateCallback;
import app.cutout.core.feature.edit.template.TemplateListener;
import app.cutout.core.feature.edit.template.TemplateLoader;
import app.cutout.core.feature.filter.effect.EffectItem;
import app.camera.order.ListenerRegistry;
import app.camera.effects.BlurParams;
import app.cutout.core.feature.model.ModelConfig;
import app.cutout.core.feature.model.ad.AdManager;
import app.cutout.core.feature.render.layer.group.item.GroupLayerItem;
import app.cutout.core.feature.render.layer.item.LayerItem;
import app.sdk.core.engine.impl.model.event.SdkEvent;

public class CutoutEditPage
        extends PageCursor<IntentFactory>
        implements ListenerRegistry.Cleanable {

    /**
     * Two reward kinds; rewardType starts as REWARD_NORMAL until something assigns REWARD_BLEND.
     */
    public enum RewardType {
        REWARD_BLEND,
        REWARD_NORMAL
    }

    /**
     * Static, so one value is shared by every page instance and survives after a page goes away;
     * it is true when the class loads.
     */
    public static boolean defaultFlag = true;
    public BlurMaskView.OnMoveListener blurMaskListener;
    public ImageView previewImage;
    /**
     * Separate from maskBlurParams, so changing one BlurParams reference does not touch the other;
     * both start null.
     */
    public BlurParams blurParams;
    public int currentIndex;
    public String stickerPath;
    public View rootView;
    public View bottomView;
    public String cachePath;
    public ImageView badgeView;
    public boolean isHidden;
    public StateHolder stateHolder;
    public MessageOverlayView messageOverlay;
    public LayerItem layerItem;
    public View hintContainer;
    public String cachedUrl;
    public SdkEvent sdkEvent;
    public PanelController panelController;
    public EditTracker editTracker;
    public TextView titleView;
    public String templateName;
    public ProgressOverlay progressOverlay;
    public View dividerView;
    public int itemCount;
    public EditPanel editPanel;
    public StateSnapshot stateSnapshot;
    public int pageIndex;
    public EditDialog editDialog;
    public Matrix matrix;
    public FrameLayout container;
    public TextView subtitleView;
    /**
     * A second EditDialog reference independent of editDialog, so the two dialogs can be held and
     * dismissed separately.
     */
    public EditDialog confirmDialog;
    public SdkEvent lastSdkEvent;
    public ImageView forwardIcon;
    public AdManager.LoadRequest adRequest;
    public StickerEditView3 stickerEditView;
    public ModelConfig modelConfig;
    public TextView hintView;
    public EffectItem effectItem;
    public View anchorView;
    public AnimatedHintView animatedHint;
    public LottieAnimationView animationView;
    public boolean inited;
    public View overlayBar;
    public boolean loaded;
    public ImageLoader imageLoader;
    public BackgroundedEditText editText;
    public boolean dirty;
    public FrameLayout previewHolder;
    public ProgressListener progressListener;
    public View sceneView;
    public BlurParams maskBlurParams;
    public TemplateLoader templateLoader;
    public File cacheFile;
    public String sourcePath;
    public View iconView;
    public ClearCacheDialog clearDialog;
    public TextView countView;
    public ImageLoader maskLoader;
    public GroupLayerItem groupLayerItem;
    public LayerAdapter layerAdapter;
    /**
     * These primitive defaults are set on each new page: sampleSize starts at 1 and isVisible
     * starts true, while the other flags start false.
     */
    public boolean showHint = false;
    public boolean isSaving = false;
    public boolean ready = false;
    public int sampleSize = 1;
    public boolean isPremium = false;
    public boolean rewardGranted = false;
    public boolean isVisible = true;
    public RewardType rewardType = RewardType.REWARD_NORMAL;
    /**
     * Default reward key string used unless it is reassigned.
     */
    public String rewardKey = "TEMPLATE_CUT_Reward";
    public boolean adShown = false;
    /**
     * Both counters start at zero for each page instance.
     */
    public int retryCount = 0;
    public int loadCount = 0;
    public boolean adLoading = false;
    /**
     * An AtomicBoolean rather than a plain boolean, so compareAndSet(false, true) lets only one
     * caller flip it even across threads.
     */
    public AtomicBoolean exiting = new AtomicBoolean(false);
    public boolean released = false;
    /**
     * Each page builds its own anonymous TemplateCallback at construction, and it overrides
     * nothing, so the type's own behavior handles every call.
     */
    public TemplateCallback templateCallback = new TemplateCallback() {
    };
    /**
     * Likewise, a per-instance TemplateListener with no overrides.
     */
    public TemplateListener templateListener = new TemplateListener() {
    };
}
