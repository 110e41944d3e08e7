/*
 * Drives a photo-template editing page: it loads a picture onto a sticker canvas, keeps an
 * undo/redo history of canvas changes, opens tools from a bottom menu, and writes the edited
 * picture to storage. onViewInflated finds the views, aliases the canvas as forwardBitsO, builds
 * the menu, and wires the click, touch and layer listeners. setImagePath then decodes the picture
 * on the single-thread executor and stores the first history snapshot. Adding or removing a layer
 * pushes a history step, and undo or redo replays a before or after snapshot. Saving checks the
 * paid selection first, so it may show an unlock dialog or a rewarded ad, and then writes the file
 * on the same executor while the busy flag blocks a second save.
 */
package app.calrilia.template.editor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.main.module.feature.utils.task.SaveProgressHelper;
import app.drawing.layers.Layer;

import com.abc.camera.text.TextEditorActivity;
import com.lanlevel.cameraaccts.R;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import valrirel.MessageOverlayView;

import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import camera.focus.EdgeState;
import app.camera.order.ListenerRegistry;
import app.camera.core.edit.operation.handler.state.entry.OperationEntry;
import app.brush.StickerCallback;
import app.brush.StickerEditDispatch;
import app.picture.edit.save.EditOperation;
import app.picture.edit.save.EditSaveLogHelper;
import app.drawing.layers.LayerGroup;
import valrirel.TextSticker;
import app.base.editor.widget.model.type.CropType;
import app.camera.core.edit.template.EditOptions;
import app.camera.core.edit.template.data.TemplateSource;
import app.filter.category.callback.EditSessionCallback;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentContainerView;
import java.util.concurrent.Executors;
import valrirel.FloatButton;
import app.photo.editor.feature.filter.preview.ClickThrottle;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import app.base.panel.Panel;
import app.ui.lifecycle.BasePage;
import app.base.view.PageView;
import app.common.core.widget.record.EditRecord;
import app.main.core.ui.editor.listener.EditorListener;
import app.filter.preview.params.StickerSelection;
import app.edit.layer.FilterItem;
import app.main.core.ui.task.PendingTask;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import bolts.Task;
import java.io.File;
import valrirel.StickerEditView;
import app.bitmap.util.BitmapUtils;
import app.camera.core.ui.edit.photo.widget.ReselectableItem;
import app.camera.order.MediaFiles;
import app.camera.core.ui.media.SavedImageStore;
import app.camera.core.ui.media.StorageChecker;
import app.camera.core.ui.menu.item.EditMenuItem;
import app.channel.AppInfo;
import app.camera.core.ui.stats.EventReporter;
import app.mvp.impl.RegisteringFragment;
import app.common.model.MenuInfo;
import app.imageshare.RewardWebFragment;
import app.picture.edit.feature.save.bitmap.result.SaveResult;
import androidx.fragment.app.FragmentActivity;
import app.editor.dialog.BaseBottomDialog;
import app.editor.dialog.DialogFactory;
import app.lib.base.ui.widget.model.ItemState;
import ads.consent.bridge.EventTracker;
import ads.consent.bridge.ReportEventsKt;
import app.photo.core.util.StringUtils;
import app.sizing.DetailRecord;
import app.imageshare.VipBuyLauncher;
import android.view.animation.AccelerateDecelerateInterpolator;
import app.ui.lifecycle.PageContract;
import app.studio.template.editor.history.common.EditHistory;
import app.ads.config.AdConfig;
import app.studio.template.editor.history.common.ImageSnapshot;
import app.studio.template.editor.history.common.record.OperationRecord;
import app.ad.flow.nativead.AdLoader;
import app.model.parcel.StreamSpec;
import app.media.template.task.cache.template.SourceTracker;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;
import bolts.Continuation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.concurrent.Callable;
import app.camera.core.common.util.DisplayUtils;
import app.display.hdr.device.ShareContext;
import app.ui.camera.feature.ad.remote.AbConfig;
import ad.frequency.RewardedGroupTracker;
import app.display.hdr.device.widget.tip.popup.DialogBuilder;
import app.display.core.DensityUtil;
import app.model2.ImagePathHolder;

/**
 * The constructor registers the page with ListenerRegistry, and onDestroy unregisters it. The
 * static accessors further down take the page as an argument so the anonymous callbacks can reach
 * its fields.
 */
public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements ListenerRegistry.Cleanable,
        ListenerRegistry.Listener2 {

    /**
     * Set in the constructor. Used to launch the text editor, to write and broadcast saved files,
     * and to end the page when the reward helper finishes.
     */
    public Activity activity;

    public TextView titleView;

    public EditOptions.Callback optionsMenu;

    /**
     * The sticker callbacks compare this with 10004. On a match, added stickers are queued in
     * EditSaveLogHelper and long-pressed ones are removed from it.
     */
    public int pageType;
    public MessageOverlayView overlayView;
    public ImageView doneButton;
    public ImageView backButton;
    public ImageView closeButton;
    /**
     * Holds the latest margin animation so onDetach can cancel it. Each animateMargin call
     * replaces it with a new animator.
     */
    public ValueAnimator animator;
    /**
     * A single-thread executor created in the constructor. loadImage and saveEdited both submit to
     * it, so loads and saves run one at a time in the order they were queued. onDestroy shuts it
     * down and clears it.
     */
    public ExecutorService executor;
    public TemplateSource templateSource;

    public Map<String, OperationEntry> callbacks = new HashMap<>();

    /**
     * Created in the constructor. onResume tells it the page resumed, and onDestroy unregisters
     * the home-key receiver through it and then closes it.
     */
    public ConstructorMarker marker;

    /**
     * Installed on the canvas's inner sticker view by setupStickerEditor. Most events are handed
     * to StickerEditDispatch together with this callback object. Add, long press, select and tap
     * are handled here.
     */
    public StickerCallback stickerCallback = new StickerCallback() {

        @Override
        public void onEditSticker(int orientation, @Nullable Layer layer) {
            StickerEditDispatch.onEditSticker(this, orientation, layer);
        }

        @Override
        public void onRefresh(@NonNull Layer layer) {
            StickerEditDispatch.onRefresh(this, layer);
        }

        @Override
        public void onFinish() {
            StickerEditDispatch.onFinish(this);
        }

        @Override
        public void onAlign(@NonNull Layer layer) {
            StickerEditDispatch.onAlign(this, layer);
        }

        // Duplicates the given layer as a new LayerGroup, up to a limit of 30 stickers. When the
        // canvas already holds 30, it shows a toast and adds nothing: at 29 the duplicate is added
        // and the count becomes 30, and the next add is refused.
        @Override
        public void onAddSticker(@NonNull Layer layer) {
            // 限制最大添加数量
            if (CalriLiaTemplateFragment.getStickerHelper(CalriLiaTemplateFragment.this).getStickerLayout().getStickerView().getStickerCount() >= 30) {
                // The string resource is formatted with the limit, 30, as its argument before it
                // is shown.
                String msg = String.format(
                        CalriLiaTemplateFragment.getHostView(CalriLiaTemplateFragment.this).getContext().getResources().getString(R.string.a2g),
                        30
                );
                ToastUtils.showToast(CalriLiaTemplateFragment.getRootView(CalriLiaTemplateFragment.this).getContext(), msg);
                return;
            }

            EdgeState params = null;

            // A LayerGroup passes on a copy() of its edge state, or null when it has none. A
            // TextSticker is not duplicated: it opens the text editor with request code 101 and no
            // starting text, then returns before any layer is created.
            if (layer instanceof LayerGroup) {
                params = ((LayerGroup) layer).getEdgeState() != null ? ((LayerGroup) layer).getEdgeState().copy() : null;

                // The pending "sticker" entry is keyed by the edge state's id, which is the same
                // id onLongPressSticker later removes.
                if (CalriLiaTemplateFragment.getPageType(CalriLiaTemplateFragment.this) == 10004 && params != null) {
                    EditSaveLogHelper.INSTANCE.addPending(new EditOperation("sticker", params.id));
                }
            } else if (layer instanceof TextSticker) {
                //打开字幕编辑界面
                TextEditorActivity.Launcher.startBasic(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );

                return;
            }

            // The duplicate keeps the source bitmap and type. Its matrix is a new copy of the
            // source matrix moved 20 px right and 20 px down, so it appears beside the original
            // instead of covering it, and moving the copy cannot change the original's matrix.
            LayerGroup sticker = new LayerGroup(params, layer.getBitmap());
            sticker.setType(layer.getType());
            Matrix matrix = new Matrix(layer.getMatrix());
            matrix.postTranslate(20, 20);
            sticker.setMatrix(matrix);

            // The new group is added through the canvas's addStickerToSelected.
            CalriLiaTemplateFragment.getStickerHelper(CalriLiaTemplateFragment.this).addStickerToSelected(sticker);
        }

        @Override
        public void onDeleteSticker(@NonNull Layer layer) {
            StickerEditDispatch.onDeleteSticker(this, layer);
        }

        @Override
        public void onFlipSticker(@NonNull Layer layer) {
            StickerEditDispatch.onFlipSticker(this, layer);
        }

        @Override
        public void onBringToFront(@NonNull Layer layer) {
            StickerEditDispatch.onBringToFront(this, layer);
        }

        @Override
        public void onRotateSticker(@NonNull Layer layer) {
            StickerEditDispatch.onRotateSticker(this, layer);
        }

        @Override
        public void onScaleSticker(@NonNull Layer layer) {
            StickerEditDispatch.onScaleSticker(this, layer);
        }

        @Override
        public void onCancel(@Nullable Layer layer) {
            StickerEditDispatch.onCancel(this, layer);
        }

        @Override
        public void onDrawSticker(@NonNull Layer layer) {
            StickerEditDispatch.onDrawSticker(this, layer);
        }

        @Override
        public void onLongPressSticker(@NonNull Layer layer) {
            // Only LayerGroup layers are handled here; for those, the edge state is copied before
            // its id is read.
            if (layer instanceof LayerGroup) {
                EdgeState params = ((LayerGroup) layer).getEdgeState().copy();

                // On page type 10004, removes the pending save-log entries that onAddSticker
                // queued under this id.
                if (CalriLiaTemplateFragment.getPageType(CalriLiaTemplateFragment.this) == 10004 && params != null) {
                    EditSaveLogHelper.INSTANCE.removeByTrigger(params.id);
                }
            }
        }

        @Override
        public void onMoveSticker(@NonNull Layer layer) {
            StickerEditDispatch.onMoveSticker(this, layer);
        }

        @Override
        public void onDone() {
            StickerEditDispatch.onDone(this);
        }

        @Override
        public void onSelectSticker(@NonNull Layer layer) {
            // A LayerGroup opens the text editor only when its edge state has kind 3, with the
            // layer's label passed in a StreamSpec. A group with no edge state, or with another
            // kind, does nothing. Any other layer type opens the editor empty.
            if (layer instanceof LayerGroup) {
                EdgeState params = ((LayerGroup) layer).getEdgeState();

                if (params != null) {
                    if (params.kind == 3) {
                        //打开字幕编辑界面
                        TextEditorActivity.Launcher.startBasic(
                                CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                                "photo_edit_page",
                                101,
                                new StreamSpec(params.label, 0, false, 0)
                        );
                    }
                }
            } else {
                TextEditorActivity.Launcher.startBasic(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );
            }
        }

        @Override
        public void onTapSticker(@NonNull Layer layer) {
            // Same as onSelectSticker, with one difference: a non-group layer opens the empty text
            // editor only when its type is 2, and other types are ignored.
            if (layer instanceof LayerGroup) {
                EdgeState params = ((LayerGroup) layer).getEdgeState();

                if (params != null) {
                    if (params.kind == 3) {
                        //打开字幕编辑界面
                        TextEditorActivity.Launcher.startBasic(
                                CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                                "photo_edit_page",
                                101,
                                new StreamSpec(params.label, 0, false, 0)
                        );
                    }
                }
            } else if (layer.getType() == 2) {
                //打开字幕编辑界面
                TextEditorActivity.Launcher.startBasic(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );
            }
        }

        @Override
        public void onStickerOrderChanged(@NonNull Layer layer) {
            StickerEditDispatch.onStickerOrderChanged(this, layer);
        }
    };

    /**
     * Used by animateMargin and scrollTo to run a step once the canvas's bottom margin has reached
     * its target.
     */
    public interface LayerOperationListener {
        // onSelected (this file) and onDone (piece 4) name the same callback; callers use onDone.
        default void onSelected() { onDone(); }
        /**
         * Called once the margin matches the target. It runs at once when no animation is needed,
         * or shortly after the animation lands.
         */
        void onDone();
    }

    // ---- merged from piece 2, declared there as:
    // public class CalriLiaTemplateFragment extends BasePage<EditorData> implements EventCenter.Listener {
    /**
 * Editor page for EditorData that also listens on ListenerRegistry. The many static helpers below give
 * other classes access to its fields and methods, with the fragment passed in as the first
 * argument.
 */

	public int pageState = 0;
	/**
	 * Container view kept for the accessor below. The shown code never writes to it.
	 */
	public FragmentContainerView fragmentContainer;
	public View divider;
	public ImageView leftIcon;
	public ImageView rightIcon;

	public FloatButton undoButton;
	public MessageOverlayView messageOverlay;

	/**
	 * Reported as a string with the page-shown event in onResume.
	 */
	public int count;
	public String sourceName;
	public Object payload;
	public EditorListener listener;
	public StickerSelection stickerSelection;
	/**
	 * Replaced with a new ItemMenu on each showMenu call. Many page checks treat a null menu, or a
	 * null current tool, as "no tool open".
	 */
	public ItemMenu itemMenu;

	public boolean isActive;

	public EditRecord dirty;
	public int stateCode;
	public AdConfig adConfig;
	/**
	 * Cleared by closePanel and resetState.
	 */
	public boolean isCropping = false;

	public PendingTask pendingTask = null;

	/**
	 * The touch listener uses it to switch the canvas between the edited and the unedited picture.
	 */
	public ClickThrottle clickThrottle = new ClickThrottle();

	/**
	 * Passed to animateUndoButton, which calls onFinished once the margin is in place.
	 */
	public interface Callback {
		void onFinished();
	}

	/**
	 * loadImage calls onBitmap on the UI thread, with a mutable copy of the bitmap or with null
	 * when loading failed, so implementations must accept null.
	 */
	public interface BitmapCallback {
		// onBitmapLoaded (piece 2) and onBitmap (piece 6) name the same callback; callers use onBitmap.
		default void onBitmapLoaded(Bitmap bitmap) { onBitmap(bitmap); }
		void onBitmap(Bitmap bitmap);
	}

	/**
	 * Registration with ListenerRegistry happens first, before the fields are set. The executor,
	 * the sticker selection and the marker all exist from construction onward, so later code can
	 * use them without null checks.
	 */
	public CalriLiaTemplateFragment(Activity activity, EditorListener listener) {
		ListenerRegistry.register(this);
		this.activity = activity;
		this.listener = listener;
		this.executor = Executors.newSingleThreadExecutor();
		this.stickerSelection = new StickerSelection();
		this.marker = new ConstructorMarker();
	}

	/**
	 * Resumes the menu if one has been built, tells the marker, and reports the page-shown event
	 * with count as its value.
	 */
	@Override
	public void onResume() {
		if (itemMenu != null) {
			itemMenu.onResume();
		}
		marker.onResume(true);
		//--上报
		EventTracker.report("图片编辑功能页展示", String.valueOf(count), null);
	}

	public static void setPanelVisibleStatic(CalriLiaTemplateFragment fragment, boolean visible) {
		fragment.setPanelVisible(visible);
	}

	/**
	 * The sticker callbacks use this to get a host for launching the text editor.
	 */
	public static Activity getActivity(CalriLiaTemplateFragment fragment) {
		return fragment.activity;
	}

	public static String getSourceName(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static int getPageType(CalriLiaTemplateFragment fragment) {
		return fragment.pageType;
	}

	/** The picture's view, laid out over the tool panel by its bottom margin. */
	public static StickerEditView frameView(CalriLiaTemplateFragment fragment) {
		return fragment.forwardBitsO;
	}

	/**
	 * This and the other view accessors that follow all return the same contentView.
	 */
	public static View getRootView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View getHostView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View hostView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View rootLayout(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View pageView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View parentView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static FragmentContainerView getFragmentContainer(CalriLiaTemplateFragment fragment) {
		return fragment.fragmentContainer;
	}

	public static EditRecord getDirty(CalriLiaTemplateFragment fragment) {
		return fragment.dirty;
	}

	public static String getSourceName2(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName3(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName4(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static FloatButton getUndoButton(CalriLiaTemplateFragment fragment) {
		return fragment.undoButton;
	}

	public static boolean isCropping(CalriLiaTemplateFragment fragment) {
		return fragment.isCropping;
	}

	/**
	 * Delegates to closePanel, which also clears isCropping and cancels the canvas crop before
	 * closing the tool.
	 */
	public static void clearCrop(CalriLiaTemplateFragment fragment) {
		fragment.closePanel();
	}

	public static String getSourceName5(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	/**
	 * Loads the image at path asynchronously; the callback gets the bitmap, or null, on the UI
	 * thread.
	 */
	public static void showCallback(CalriLiaTemplateFragment fragment, String path, BitmapCallback callback) {
		fragment.loadImage(path, callback);
	}

	public static ClickThrottle getClickThrottle(CalriLiaTemplateFragment fragment) {
		return fragment.clickThrottle;
	}

	public static Object getPayload(CalriLiaTemplateFragment fragment) {
		return fragment.payload;
	}

	public static String getSourceName6(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName7(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName8(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static void dismissPanelStatic(CalriLiaTemplateFragment fragment) {
		fragment.dismissPanel();
	}

	public static void resetStateStatic(CalriLiaTemplateFragment fragment) {
		fragment.resetState();
	}

	public static String getSourceName9(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView2(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static EditorListener getListener(CalriLiaTemplateFragment fragment) {
		return fragment.listener;
	}

	public static AdConfig getAdConfig(CalriLiaTemplateFragment fragment) {
		return fragment.adConfig;
	}

	public static ImageView getLeftIcon(CalriLiaTemplateFragment fragment) {
		return fragment.leftIcon;
	}

	public static String getSourceName10(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getDivider(CalriLiaTemplateFragment fragment) {
		return fragment.divider;
	}

	public static String getSourceName11(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName12(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView3(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName13(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView4(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName14(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName15(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	/**
	 * Returns the value it stored so the call can be used inside an expression.
	 */
	public static int setPageStateValue(CalriLiaTemplateFragment fragment, int value) {
		fragment.pageState = value;
		return value;
	}

	public static View getContentView5(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName16(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName17(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static MessageOverlayView getMessageOverlay(CalriLiaTemplateFragment fragment) {
		return fragment.messageOverlay;
	}

	public static View getContentView6(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static int getPageState(CalriLiaTemplateFragment fragment) {
		return fragment.pageState;
	}

	public static View getContentView7(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static ItemMenu getItemMenu(CalriLiaTemplateFragment fragment) {
		return fragment.itemMenu;
	}

	public static View getContentView8(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName18(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static Object getPayload2(CalriLiaTemplateFragment fragment) {
		return fragment.payload;
	}

	public static View getContentView9(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View getContentView10(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static ImageView getRightIcon(CalriLiaTemplateFragment fragment) {
		return fragment.rightIcon;
	}

	public static String getSourceName19(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName20(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName21(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	/**
	 * The arguments are, in order, the top bar, the undo/redo buttons, and the save button with
	 * its badge.
	 */
	public static void setPanelState(CalriLiaTemplateFragment fragment, boolean first, boolean second, boolean third) {
		fragment.setPanelVisibility(first, second, third);
	}

	public static AdConfig setAdConfig(CalriLiaTemplateFragment fragment, AdConfig config) {
		fragment.adConfig = config;
		return config;
	}

	public static String getSourceName22(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName23(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName24(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView11(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName25(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName26(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getContentView12(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static View getContentView13(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static String getSourceName27(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static View getStickerView(CalriLiaTemplateFragment fragment) {
		return fragment.contentView;
	}

	public static int getStateCode(CalriLiaTemplateFragment fragment) {
		return fragment.stateCode;
	}

	/**
	 * Builds a fresh ItemMenu through showMenu and replaces any earlier one.
	 */
	public static void bindPagerStatic(CalriLiaTemplateFragment fragment) {
		fragment.showMenu();
	}

	public static String getSourceName28(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	/**
	 * Binds the filter selection and applies the filter to the canvas.
	 */
	public static void applyRendererStatic(CalriLiaTemplateFragment fragment, FilterItem item, boolean apply) {
		fragment.applyRenderer(item, apply);
	}

	public static String getSourceName29(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static String getSourceName30(CalriLiaTemplateFragment fragment) {
		return fragment.sourceName;
	}

	public static int setStateCode(CalriLiaTemplateFragment fragment, int value) {
		fragment.stateCode = value;
		return value;
	}

	/**
	 * Cancels the picture loads that are still running; finished loads are left alone.
	 */
	public static void releaseResourcesStatic(CalriLiaTemplateFragment fragment) {
		fragment.releaseAll();
	}

	/**
	 * Returns false in the two cases it handles itself. While the message overlay is visible, the
	 * press is blocked. While a tool page is open, that tool's panel is closed. In every other
	 * case it returns true.
	 */
	@Override
	public boolean onBackPressed() {
		if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
			return false;
		}
		if (itemMenu != null) {
			PageView pageView = itemMenu.getPageView();
			if (pageView != null) {
				((Panel) pageView.getContainer()).close();
				// Closing the open tool takes the place of leaving the page.
				return false;
			}
		}
		return true;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ListenerRegistry.Message2 event) {
		// Events are dropped while pageState is 10016. Only what() == 6 is acted on: the open tool
		// is closed and the top bar, the undo/redo buttons and the save button are all shown
		// again.
		if (pageState == 10016) {
			return;
		}
		if (event.what() == 6) {
			dismissPanel();
			setPanelVisible(true);
		}
	}

	// Moves the undo button to the panel's height; animates only when the margin changes.
	public final void animateUndoButton(Callback callback, PageView pageView) {
		// The starting point is the undo button's current bottom margin, and the target is the
		// panel height that pageView reports for contentView. The callback is passed to
		// animateMargin as a method reference, which turns it into a LayerOperationListener.
		int bottomMargin = ((RelativeLayout.LayoutParams) undoButton.getLayoutParams()).bottomMargin;
		int targetMargin = pageView.getPanelHeight(contentView);
		if (targetMargin == bottomMargin) {
			callback.onFinished();
		} else {
			animateMargin(bottomMargin, targetMargin, callback::onFinished);
		}
	}

    // ---- merged from piece 3, declared there as:
    // public class CalriLiaTemplateFragment extends RegisteringFragment<PhotoEditPresenter>
    //         implements MediaLoader.Callback {

    public StickerEditView stickerView;

    /**
     * The template position to scroll to after inflation. Zero means no scroll.
     */
    public int index;

    /**
     * Passed to the canvas's spiral effect when that tool is opened.
     */
    public boolean isFreestyle;

    public FrameLayout frameLayout;

    public View menuView;

    /**
     * When true, showMenu sets up the menu's spiral using container.
     */
    public boolean hasSpiral;


    public RewardWebFragment rewardWeb;

    public ImageView indicator;


    /**
     * Created and registered on the first save made without the dialog. Later saves reuse it.
     */
    public SaveProgressHelper.ProgressReceiver saveReceiver;

    /**
     * Created once, the first time the text tool opens, and reused as the canvas's sticker from
     * then on.
     */
    public TextStickerDialog progressDialog;

    /**
     * Set by setDragState. showMenu passes it to the spiral.
     */
    public int container;

    /**
     * Set just before a save task is queued. Cleared by saveFinished or resetState. While it is
     * true, saveEdited returns without doing anything.
     */
    public boolean busy = false;

    public boolean showIndicator = false;



    public SaveProgressHelper saveHelper = new SaveProgressHelper();

    /**
     * Waits until both the canvas and the reward anchor exist, then removes itself so the margins
     * are set only once. rootLayout returns contentView, the same view the listener was added to.
     * The default margin is the page height times integer k over 100: for a page 2000 px tall with
     * k at 30, that gives 600.
     */
    public final void observeLayout() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this) == null
                        || CalriLiaTemplateFragment.anchor(CalriLiaTemplateFragment.this) == null) {
                    return;
                }

                CalriLiaTemplateFragment.rootLayout(CalriLiaTemplateFragment.this).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                int percent = CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).getContext().getResources().getInteger(R.integer.k);
                int fullPercent = CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).getContext().getResources().getInteger(R.integer.l);
                CalriLiaTemplateFragment fragment = CalriLiaTemplateFragment.this;
                CalriLiaTemplateFragment.setPanelHeight(fragment, CalriLiaTemplateFragment.pageView(fragment).getHeight() * percent / 100);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this)
                        .getLayoutParams();
                // With no tool menu visible, the canvas bottom margin is the parent height times
                // (100 - l) over 100; with a height of 2000 and l at 80, that is 400. Otherwise
                // the menu picks the offset for the default margin.
                if (CalriLiaTemplateFragment.pageState(CalriLiaTemplateFragment.this).isFullscreen()) {
                    params.bottomMargin = CalriLiaTemplateFragment.parentView(CalriLiaTemplateFragment.this).getHeight() * (100 - fullPercent) / 100;
                } else {
                    params.bottomMargin = CalriLiaTemplateFragment.bottomBar(CalriLiaTemplateFragment.this)
                            .getOffsetFor(CalriLiaTemplateFragment.bottomOffset(CalriLiaTemplateFragment.this));
                }

                CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).setLayoutParams(params);
            }
        });
    }

    /**
     * Returns without doing anything when storage is not writable or a save is already running.
     * When MediaFiles reports state 2, it shows a toast and stops.
     */
    public final void saveEdited(boolean showDialog) {
        if (!StorageChecker.isWritable()) {
            return;
        }

        if (busy) {
            return;
        }

        int count = MediaFiles.getState();
        if (count == 2) {
            ToastUtils.showToast(contentView.getContext(), R.string.a_2);
            return;
        }

        // With showDialog, only the message overlay shows progress. Without it, the helper shows a
        // saving note over the current background bitmap and bottomPanel.
        if (showDialog) {
            messageOverlay.showMessage(R.string.aj0);
        } else {
            String message = contentView.getResources().getString(R.string.aj0);

            if (saveReceiver == null) {
                saveReceiver = saveHelper.createReceiver();
                saveHelper.registerReceiver(contentView.getContext(), saveReceiver);
            }

            saveHelper.showSaving(activity, message, stickerView.getBackgroundBitmap(), 54, bottomPanel);
        }

        // Set before the task is queued so that a second tap made during the save is turned away.
        busy = true;
        // Runs on the executor. A bitmap with an alpha channel is saved as .png through
        // saveBitmap. Any other bitmap is saved as .jpg with quality 100. The picture is first
        // copied into a mutable ARGB_8888 bitmap and its corners are rounded with radius 0. The
        // file is then recorded with the original bitmap's size, and a media scan is broadcast.
        // ImageSaver stores one more copy and returns the id that goes into the result.
        Task.call(() -> {
            Bitmap background = stickerView.getBackgroundBitmap();
            boolean hasAlpha = background.hasAlpha();
            String path = MediaFiles.createImagePath(activity.getApplicationContext(), hasAlpha ? ".png" : ".jpg");
            Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);

            BitmapUtils.roundBitmapCorners(bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, activity.getApplicationContext());
            if (hasAlpha) {
                BitmapUtils.saveBitmap(bitmap, path);
            } else {
                BitmapUtils.saveBitmapToFile(activity, bitmap, path, 100);
            }
            File savedFile = new File(path);
            SavedImageStore.saveFile(savedFile, activity, background.getWidth(), background.getHeight(), 0);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

            String id = app.imaging.ImageSaver.saveAsFormat(AppInfo.getInstance(), background, hasAlpha);
            return new SaveResult(path, id);
        }, executor).continueWith(task -> {
            saveFinished(task.getResult());

            // Only the dialog path takes down its overlay and bottom panel here.
            if (showDialog) {
                messageOverlay.hide();
                bottomPanel.dismiss();
            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);

        // Called as soon as the save is queued, not after it finishes.
        EditSaveLogHelper.INSTANCE.start();
    }

    /**
     * Does nothing while a tool is open. When the menu is hidden, the indicator is hidden too.
     * Otherwise the indicator follows the root view's visibility, and while it is shown the menu
     * is laid out again after 500 ms.
     */
    public final void updateIndicator() {
        if (isPageLocked()) return;

        if (menuView.getVisibility() != View.VISIBLE) {
            indicator.setVisibility(View.GONE);
            return;
        }

        showIndicator = isRootVisible();
        if (showIndicator) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        if (showIndicator) {
            stickerView.postDelayed(() -> updateMenu(menuView), 500L);
        }
    }

    public void trackPhoto(String viewId) {
        EventReporter.reportWithSource("photo_edit_page", pageId, null, viewId, "photo", null, null, null, null, null);
    }

    /**
     * The click handler is registered before the menu's view is inflated and added to frameLayout,
     * and the menu is shown on the host last.
     */
    public final void showMenu() {
        itemMenu = new ItemMenu(host);
        if (hasSpiral) {
            ItemMenu.Spiral spiral = itemMenu.createSpiral();
            if (spiral != null) {
                spiral.setSpiral(container, hasSpiral);
            }
        }
        // Clicking the item that is already showing either reselects it or does nothing. An item
        // with no MenuInfo is ignored. When the canvas has no background bitmap, a toast is shown
        // and no tool opens, so tools never start on an empty canvas.
        itemMenu.show((EditMenuItem item) -> {
            if (item == null) return;

            if (itemMenu.isVisibleItem(item)) {
                if (item instanceof ReselectableItem) {
                    ((ReselectableItem) item).onReselected();
                } else {
                    runAction(() -> {
                    });
                }
                return;
            }

            MenuInfo info = item.getInfo();
            if (info == null) return;

            if (stickerView.getBackgroundBitmap() == null) {
                ToastUtils.showToast(activity, R.string.ajt);
                return;
            }

            itemMenu.collapse();
            // Every tool first calls setBorderMode, which makes room on the canvas; its callback
            // then hides the page's panels and the menu for that item. The id groups differ in the
            // setup they do before or inside that callback. Ids without a case go to the default
            // branch, which shows every panel and the item's own menu instead.
            switch (info.id) {
                case 10002:
                case 10004:
                case 10006:
                case 10007:
                case 10012:
                case 10014:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        setPanelVisibility(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                // The text sticker dialog is built and shown once, with progress 2, and is then
                // set as the canvas sticker with zooming turned off.
                case 10003:
                    setBorderMode(() -> {
                        if (progressDialog == null) {
                            progressDialog = new TextStickerDialog(contentView.getContext());
                            progressDialog.setTitle(contentView.getContext().getString(R.string.s0));
                            progressDialog.show();
                            progressDialog.setProgress(2);
                        }
                        stickerView.setBorder(true);
                        stickerView.setSticker(progressDialog);
                        stickerView.setZoomable(false);

                        setPanelVisibility(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10008:
                // These two tools keep the undo and redo buttons visible.
                case 10009:
                    setBorderMode(() -> {
                        setPanelVisibility(false, true, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10010:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        setPanelVisibility(false, false, false);
                        stickerView.setCropType(CropType.CROP_TYPE_FREE);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10011:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        setPanelVisibility(false, false, false);
                        stickerView.resetRotate();
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10013:
                    setPanelVisibility(true, false, false);
                    itemMenu.showTopItem();
                    // The person search is asynchronous. When it fails, the tool's stickers are
                    // cleared, every panel comes back and a toast is shown. When it succeeds, the
                    // tool opens like the others.
                    stickerView.getPortraitEditView().findPerson((success) -> {
                        if (!success) {
                            itemMenu.clearStickers();

                            setPanelVisibility(true, true, true);
                            ToastUtils.showToast(contentView.getContext(), R.string.a9l);
                            return;
                        }
                        setBorderMode(() -> {
                            setPanelVisibility(false, false, false);
                            itemMenu.hideMenu(item);
                        }, item);
                    });
                    break;
                case 10015:
                    // The spiral effect is applied before the border turns on, using the
                    // isFreestyle setting.
                    stickerView.applySpiralEffect(isFreestyle);
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        setPanelVisibility(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10016:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        setPanelVisibility(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                default:
                    setBorderMode(() -> {
                        setPanelVisibility(true, true, true);
                        itemMenu.showItem(item);
                    }, item);
                    break;
            }

            // report
            String fromObjectId = null;
            // Ids with no case below, 10005 among them, still reach reportSimple, with event left
            // null. Only the frame and spiral tools send the extra function report.
            String event = null;
            switch (info.id) {
                case 10001:
                    event = "gallery_menu";
                    break;
                case 10002:
                    event = "adjust_menu";
                    break;
                case 10003:
                    event = "text_menu";
                    break;
                case 10004:
                    event = "filter_menu";
                    break;
                case 10006:
                    event = "sticker_menu";
                    break;
                case 10007:
                    event = "status_menu";
                    break;
                case 10008:
                    event = "mosaic_menu";
                    break;
                case 10009:
                    event = "brush_menu";
                    break;
                case 10010:
                    event = "crop_menu";
                    break;
                case 10011:
                    event = "rotate_menu";
                    break;
                case 10012:
                    event = "curves_menu";
                    break;
                case 10013:
                    event = "portrait_menu";
                    break;
                case 10014:
                    event = "frame_menu";
                    fromObjectId = "frame";
                    break;
                case 10015:
                    event = "spiral_menu";
                    fromObjectId = "spiral";
                    break;
                case 10016:
                    event = "hair_menu";
                    break;
            }
            EventReporter.reportSimple(event, "photo_edit_page", "photo_edit_menu");
            if (fromObjectId != null) {
                EventReporter.reportFunction("photo_edit_function", fromObjectId, null, null, null);
            }
        });

        frameLayout.addView(itemMenu.createView(LayoutInflater.from(contentView.getContext())));
        host.showDialog(itemMenu);
    }


    // ---- merged from piece 4, declared there as:
    // public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements Unit.Cleanable {
    // (in this piece FilterItem stands for app.edit.layer.FilterItem)
    public FragmentContainerView viewStrip;
    public FrameLayout stickerFrame;
    public View viewFinder;
    public TextView scaleLayout;
    public RewardWebFragment helper;
    public View viewAnchor;
    public ImageView promoIcon;
    public TemplateScroller scrollView;
    public ImageView imgBack;
    public ImageView imgTool;
    public View viewArrow;

    public void resetAndShow() {
        resetState();
        updateVisibility(true);
    }

    /**
     * The order of the calls below matters. The views and their listeners are bound first, then
     * the canvas, and setupStickerEditor aliases it as forwardBitsO before anything else uses it.
     * setupTitle needs imgTool, imgBack and promoIcon to be bound already. setupOverlay builds the
     * menu, so it runs last.
     */
    @Override
    public void onViewInflated() {
        this.viewStrip = (FragmentContainerView) this.contentView.findViewById(R.id.t4);
        // The reward helper is built only once: confirming hides the view strip, and finishing
        // ends the activity.
        if (this.helper == null) {
            this.helper = new RewardWebFragment();
            this.helper.setTitle("换发型页");
            this.helper.setOnConfirm(() -> {
                this.viewStrip.setVisibility(View.GONE);
                return null;
            });
            this.helper.setOnFinish(() -> {
                this.activity.finish();
                return null;
            });
        }
        this.messageOverlay = (MessageOverlayView) this.contentView.findViewById(R.id.a9h);
        this.imgTool = (ImageView) this.contentView.findViewById(R.id.b5e);
        this.imgTool.setOnClickListener(this.clickListener);
        this.imgBack = (ImageView) this.contentView.findViewById(R.id.ajh);
        this.imgBack.setOnClickListener(this.clickListener);
        this.viewAnchor = this.contentView.findViewById(R.id.m6);
        this.viewAnchor.setOnClickListener(this.clickListener);
        this.viewFinder = this.contentView.findViewById(R.id.anq);
        this.scaleLayout = (TextView) this.contentView.findViewById(R.id.anu);
        this.promoIcon = (ImageView) this.contentView.findViewById(R.id.a2g);
        this.viewFinder.setOnClickListener(this.clickListener);
        this.viewArrow = this.contentView.findViewById(R.id.b7l);
        this.viewArrow.setOnTouchListener(this.touchListener);
        this.scaleLayout.setOnClickListener(this.clickListener);
        // Paying users see scaleLayout as the save button, and everyone else sees viewFinder.
        // getSaveButton applies the same rule.
        if (isPremium()) {
            this.scaleLayout.setText(R.string.alh);
            this.scaleLayout.setVisibility(View.VISIBLE);
            this.viewFinder.setVisibility(View.GONE);
        } else {
            this.scaleLayout.setVisibility(View.GONE);
            this.viewFinder.setVisibility(View.VISIBLE);
        }
        this.stickerView = (StickerEditView) this.contentView.findViewById(R.id.nt);
        this.stickerFrame = (FrameLayout) this.contentView.findViewById(R.id.adb);
        this.stickerView.setOnStickerOperationListener(this.stickerOperationListener);
        setupStickerEditor();
        setupTitle();
        setupOverlay();
        // The scroll is delayed by 500 ms so the template list has time to lay out before it
        // moves.
        if (this.index != 0) {
            this.stickerView.postDelayed(() -> {
                this.scrollView.scrollTo(this.index);
            }, 500L);
        }
    }

    /**
     * Each of the dialog's four outcomes sends the same unlock report, labelled "pay", "video",
     * "close" or "back". Choosing the video closes the tip and starts the rewarded ad through
     * dismissDialog.
     */
    public final void showUnlockDialog() {
        BaseBottomDialog dialog = DialogFactory.createBottomUnlockDialog();
        dialog.setVipUnlockListener(v -> {
            DetailRecord model = this.parent;
            EventTracker.track("photo_edit_page_premium_unlock_dialog", model != null ? model.pageId : null, "", "pay");
            // The pay click can arrive when contentView or its context is null. The purchase launch
            // is then skipped, but the event below is still reported.
            if (this.contentView != null && this.contentView.getContext() != null) {
                VipBuyLauncher.launch(this.contentView.getContext(), "photo_edit_page");
            }
            DetailRecord model2 = this.parent;
            ReportEventsKt.reportBase("premium_unlock_dialog", "photo_edit_page", "edit_download", "vip", null, null, null, model2 != null ? model2.remaining : null);
        });
        dialog.setWatchVideoListener(v -> {
            dismissDialog();
            DetailRecord model = this.parent;
            ReportEventsKt.reportBase("premium_unlock_dialog", "photo_edit_page", "edit_download", "video", null, null, null, model != null ? model.remaining : null);
        });
        dialog.setCloseClickListener(v -> {
            DetailRecord model = this.parent;
            ReportEventsKt.reportBase("premium_unlock_dialog", "photo_edit_page", "edit_download", "close", null, null, null, model != null ? model.remaining : null);
        });
        dialog.setDismissListener(() -> {
            DetailRecord model = this.parent;
            ReportEventsKt.reportBase("premium_unlock_dialog", "photo_edit_page", "edit_download", "back", null, null, null, model != null ? model.remaining : null);
        });
        // Outside taps and back do not close the dialog; only its actions do. contentView's
        // context must be a FragmentActivity, or the cast fails.
        dialog.enableCloseOnAction();
        dialog.setDialogCancelable(false);
        dialog.show(((FragmentActivity) this.contentView.getContext()).getSupportFragmentManager(), "unLockDialog");
        EventTracker.trackView("photo_edit_page", "photo_edit_page", "");
        DetailRecord model = this.parent;
        ReportEventsKt.reportTimed("premium_unlock_dialog", "photo_edit_page", "edit_download", null, null, null, null, model != null ? model.remaining : null, 0L, 0L);
    }

    /**
     * Returns false whenever the hidden check holds. Otherwise it returns true when the
     * selection's own flag is set, and false when nothing is selected.
     */
    public boolean isPromoVisible() {
        if (StringUtils.isHidden()) {
            return false;
        }
        StickerSelection stickerSelection2 = stickerSelection;
        if (stickerSelection2.selected) {
            return true;
        }
        app.edit.layer.FilterItem stickerSelectedFilterItem = stickerSelection2.item;
        if (stickerSelectedFilterItem == null) {
            return false;
        }
        // The selected filter only counts when the registry knows it and marks it selected.
        ItemState itemState = ListenerRegistry.registry.get(stickerSelectedFilterItem.id);
        return itemState != null && itemState.selected;
    }

    // ---- merged from piece 5, declared there as:
    // public class CalriLiaTemplateFragment extends TitledPage<CategoryCallback> implements ListenerRegistry.Cleanable {
    // (in this piece EventTracker stands for sdk.ui.template.reward.ad.EventTracker)
    // (in this piece EditOperation stands for app.studio.template.editor.history.common.EditOperation)
    public int defaultMargin;
    /**
     * Set to stickerView by setupStickerEditor and null before that, which is why the layout
     * listener checks for null.
     */
    public StickerEditView forwardBitsO;
    /**
     * The top bar, found in setupTitle. setPanelVisibility shows it or makes it invisible.
     */
    public View resultPanel;

    public ImageView prevButton;
    public ImageView nextButton;
    public ImageView rewardBadge;


    /**
     * onDestroy unregisters it through the marker and then drops it.
     */
    public ConstructorMarker.HomeKeyReceiver receiver;
    public AdLoader adLoader = null;
    /**
     * A layer that the next loadBitmap call removes from the canvas first.
     */
    public LayerGroup pendingConfig;

    /**
     * The message overlay stays up until the ad reports done, error, skip or impression. Done
     * clears the paid selection and saves with the dialog. An error shows a toast and leaves the
     * selection as it was. The loader is created once and reused.
     */
    public final void showRewardAd() {
        messageOverlay.showMessage(R.string.a1d);
        if (adLoader == null) {
            adLoader = new AdLoader();
        }
        adLoader.show((Activity) host.getContext(), new AdLoader.AdCallback() {
            @Override
            public void onDone() {
                getMessageOverlay(CalriLiaTemplateFragment.this).hide();
                access(CalriLiaTemplateFragment.this);
                notifyRewardComplete(CalriLiaTemplateFragment.this, true);
            }

            @Override
            public void onError(app.ads.core.TextPair tracker) {
                getMessageOverlay(CalriLiaTemplateFragment.this).hide();
                ToastUtils.show(((Activity) hostView(CalriLiaTemplateFragment.this).getContext()), R.string.ac5);
            }

            @Override
            public void onSkip() {
                getMessageOverlay(CalriLiaTemplateFragment.this).hide();
            }

            @Override
            public void onAdImpression() {
                getMessageOverlay(CalriLiaTemplateFragment.this).hide();
            }
        });
        // The ad is requested under this placement key after the callback is registered.
        adLoader.load("PICKU2_CalriLiaTemplate_Reward_VC46");
    }

    /**
     * With the last flag set, or with no layer currently being handled, the bitmap goes into a new
     * layer on top. Otherwise the layer being handled is reused: it gets type 2, edge type 3, the
     * spec's source and the new bitmap, and the canvas is refreshed.
     */
    public void loadBitmap(Bitmap bitmap, StreamSpec FontLoader, boolean syncSingletonsWithCurrentTheme) {
        if (pendingConfig != null) {
            forwardBitsO.removeSticker(pendingConfig);
            pendingConfig = null;
        }
        if (syncSingletonsWithCurrentTheme) {
            addBitmapLayer(bitmap, FontLoader);
        } else {
            LayerGroup handingGroupLayer = forwardBitsO.getStickerLayout().getHandingGroupLayer();
            if (handingGroupLayer == null) {
                addBitmapLayer(bitmap, FontLoader);
            } else {
                handingGroupLayer.setType(2);
                EdgeState tracker = handingGroupLayer.getEdgeState();
                tracker.type = 3;
                tracker.source = FontLoader.getSource();
                handingGroupLayer.setBitmap(bitmap);
                forwardBitsO.getStickerView().refresh();
            }
        }
    }

    /**
     * Hidden parts use INVISIBLE rather than GONE, so they keep their space and the layout does
     * not shift. Showing the save button also refreshes the paid badge, and hiding it hides the
     * badge too.
     */
    public final void setPanelVisibility(boolean mainVisible, boolean progressVisible, boolean buttonsVisible) {
        if (mainVisible) {
            resultPanel.setVisibility(View.VISIBLE);
        } else {
            resultPanel.setVisibility(View.INVISIBLE);
        }

        if (buttonsVisible) {
            getSaveButton().setVisibility(View.VISIBLE);
            refreshButtons();
        } else {
            getSaveButton().setVisibility(View.INVISIBLE);
            rewardBadge.setVisibility(View.INVISIBLE);
        }
        if (progressVisible) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each button is enabled at full opacity when its step exists, and disabled at 0.3 alpha when
     * it does not. The badge is refreshed afterwards.
     */
    public final void updateNavButtons() {
        if (presenter.getState().canGoPrev()) {
            prevButton.setEnabled(true);
            prevButton.setAlpha(1.0f);
        } else {
            prevButton.setEnabled(false);
            prevButton.setAlpha(0.3f);
        }

        if (presenter.getState().canGoNext()) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.3f);
        }

        refreshButtons();
    }

    /**
     * Animates the canvas bottom margin over 200 ms with an accelerate-decelerate curve. For
     * example, moving from 0 to 600 sets intermediate margins on each frame. When a frame lands on
     * the target, the callback is posted 50 ms later. If the animator is cancelled before that
     * frame, the callback does not run.
     */
    public final void animateMargin(int from, int to, LayerOperationListener callback) {
        animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(animation -> {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams();
            params.bottomMargin = (Integer) animation.getAnimatedValue();
            forwardBitsO.setLayoutParams(params);
            if (to == params.bottomMargin) {
                forwardBitsO.postDelayed(callback::onDone, 50);
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Shows every panel, updates undo and redo, attaches the menu to its current page, and then
     * moves the canvas margin with a callback that does nothing.
     */
    public final void showPanel() {
        setPanelVisibility(true, true, true);
        updateNavButtons();
        PageContract activePage = itemMenu.getPageContract();
        itemMenu.attach(activePage);
        scrollTo(() -> {});
    }


    /**
     * Only loads that are still running are touched: each one's source is released before the load
     * is cancelled with interruption. Map entries are not removed.
     */
    public final void releaseAll() {
        for (Map.Entry<String, PendingLoad> entry : pendingPairs.entrySet()) {
            PendingLoad value = entry.getValue();
            if (value != null && !value.isDone()) {
                SourceTracker.release(value.getSource());
                value.cancel(true);
            }
        }
    }

    // Moves the editor's bottom margin to its target, animating only when it differs.
    public final void scrollTo(LayerOperationListener callback) {
        // The target is the default margin measured in observeLayout when the presenter asks for
        // it, and the menu's own measurement otherwise. When the margin is already at the target,
        // the callback runs at once.
        int bottomMargin = ((RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams()).bottomMargin;
        int target;
        if (presenter.usesDefaultMargin()) {
            target = defaultMargin;
        } else {
            target = itemMenu.measureMargin(host);
        }
        if (target == bottomMargin) {
            callback.onDone();
        } else {
            animateMargin(bottomMargin, target, callback);
        }
    }

    /**
     * The stickers are redrawn before the background element is read, so the step records the
     * canvas as it is now, together with the current enabled flag. The new step is pushed onto the
     * presenter's history.
     */
    public final void pushEditState() {
        forwardBitsO.redrawStickers();
        EdgeState info = forwardBitsO.getBackgroundTextElement("");
        info.enabled = layerSettings.enabled;
        app.studio.template.editor.history.common.EditOperation operation = app.studio.template.editor.history.common.EditOperation.create(presenter.getState(), info);
        presenter.getState().push(operation);
    }

    /**
     * The new layer gets type 2 and edge type 3 carrying the spec's source, and is added at the
     * end of the canvas's layer list.
     */
    public final void addBitmapLayer(Bitmap bitmap, StreamSpec spec) {
        EdgeState info = new EdgeState();
        info.type = 3;
        info.source = spec.getSource();
        LayerGroup layer = new LayerGroup(info, bitmap);
        layer.setType(2);
        forwardBitsO.addStickerToEnd(layer);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A null operation, meaning there is nothing to undo or redo, is ignored, and only type 101 is
     * applied. Undo restores the record's before snapshot, and redo its after snapshot.
     */
    public final void applyOperation(app.studio.template.editor.history.common.EditOperation operation, boolean undo) {
        if (operation == null) {
            return;
        }
        if (operation.type == 101) {
            OperationRecord record = operation.record;
            ImageSnapshot snapshot;
            if (undo) {
                snapshot = record.before;
            } else {
                snapshot = record.after;
            }
            Bitmap bitmap = snapshot.getBitmap();
            // A snapshot with no bitmap leaves the canvas and the state as they are, but the
            // buttons are still updated. Without layer info, the key is null and the effect is
            // off.
            if (bitmap != null) {
                forwardBitsO.setBitmap(bitmap);
                presenter.getState().state = snapshot;
                EdgeState info = snapshot.layerInfo;
                boolean enabled = info != null ? info.enabled : false;
                layerSettings.setEnabled(info != null ? info.key : null, enabled);
            }
            updateNavButtons();
        }
    }

    @Override
    public void onDetach() {
        // The margin animation stops with the page.
        if (animator != null) {
            // cancel() stops the animation where it is, without jumping to the end value.
            animator.cancel();
        }
    }

    /**
     * shutdown() lets tasks already queued, such as a running save, finish, and refuses new ones.
     * The executor is then cleared. Unregistering from ListenerRegistry pairs with the
     * constructor's register.
     */
    @Override
    public void onDestroy() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }

        if (marker != null) {
            marker.unregister(host.getContext(), receiver);
            marker.close();
        }
        receiver = null;

        ListenerRegistry.unregister(this);
    }

    // ---- merged from piece 6, declared there as:
    // public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements ListenerRegistry.StateListener {
	public boolean isStickerImage;
	public TextView titleText;
	public String imagePath = null;
	public String imageName = null;
	public View dialogListener;

    /**
     * The layout resource this page inflates.
     */
    @Override
    public int getLayoutId() {
        return R.layout.zs;
    }

	public void onVisibilityChanged(boolean visible) {
	}

	/**
	 * Shows the tip only when no tool is open, the anchor is visible and no tip is already
	 * showing. The reward tracker is reset only when the A/B flag for this placement is on. The
	 * tip is kept in dialog so dismissDialog can close it.
	 */
	public final void showRewardTip(final View anchorView) {
		if (itemMenu.getCurrent() == null) {
			if (anchorView.getVisibility() == View.VISIBLE){
				if (dialog == null) {
					if (AbConfig.get().isEnabled(
							"PICKU2_CalriLiaTemplate_Reward_VC46")) {
						RewardedGroupTracker.reset();
					}
					DialogBuilder dialogBuilder = new DialogBuilder(
							anchorView.getContext());
					dialogBuilder.setAnchor(anchorView);
					dialogBuilder.setWidth(80);
					dialogBuilder.setBackgroundColor(ContextCompat.getColor(anchorView.getContext(), R.color.c5));
					dialogBuilder.setLayout(R.layout.a2v);
					dialogBuilder.setTitle(R.string.q6);
					dialogBuilder.setMarginTop(DensityUtil.dp2px(13));
					dialogBuilder.setMarginBottom(DensityUtil.dp2px(6));
					dialogBuilder.setCancelable(true);
					dialogBuilder.setDimAmount(1.0F);
					dialogBuilder.setElevation(R.dimen.dy);
					dialogBuilder.setOutsideTouchable(true);
					dialogBuilder.setFocusable(true);
					dialogBuilder.setDismissOnTouch(true);
					dialog = dialogBuilder.container();
					dialog.show();
				}
			}
		}
	}

	public interface ActionCallback {
		void onAction();
	}


	/**
	 * Stores the picture path and its no-marker path, and enables the view, once the image
	 * information is known.
	 */
	public final void applyImageInfo(ImagePathHolder holder) {
		imagePath = holder.getImagePath();
		imageName = holder.getNoMarkerImagePath();
		dialogListener.setEnabled(true);
	}

	/**
	 * Only the bounds are decoded first, to learn the picture's size without loading its pixels.
	 * The width limit is 1.5 times the screen width. On a 1080x2340 screen the limit is 1620, so a
	 * 4000x3000 picture loads at 1620x1215. A 1000x3000 picture is within the width limit but
	 * taller than 2340, so it loads at 780x2340. Glide loads it without disk or memory cache,
	 * blocking the executor thread.
	 */
	public final void loadImage(final String path, final BitmapCallback callback) {
		Task
				.call(new Callable<Bitmap>() {
					@Override
					public Bitmap call() throws Exception {
						Bitmap bm = null;
						try {
							Point p = DisplayUtils.screenSize(stickerView
									.getContext());
							int w, h;
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(path, options);
							p.x = 3 * p.x / 2;
							if (options.outWidth > p.x) {
								w = p.x;
								h = w * options.outHeight / options.outWidth;
							} else if (options.outHeight > p.y) {
								h = p.y;
								w = h * options.outWidth / options.outHeight;
							} else {
								// Integer.MIN_VALUE asks Glide for the original size
								w = h = Integer.MIN_VALUE;
							}
							bm = Glide.with(stickerView.getContext())
									.asBitmap()
									.load(path)
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.skipMemoryCache(true)
									.submit(w, h)
									.get();
							// Pictures whose path contains "/Sticker/" are flagged as sticker
							// images.
							isStickerImage = path.contains("/Sticker/");
						} catch (Exception e) {
						}
						// Any exception is swallowed, and the method returns null instead.
						return bm;
					}
				}, executor)
				.continueWith(new Continuation<Bitmap, Void>() {
					// Runs on the UI thread. The callback gets a new mutable ARGB_8888 copy, so
					// the canvas can edit it without touching the bitmap Glide returned.
					@Override
					public Void then(Task<Bitmap> task) throws Exception {
						Bitmap bm = task.getResult();
						if (bm != null) {
							callback.onBitmap(bm.copy(Bitmap.Config.ARGB_8888, true));
						} else {
							callback.onBitmap(null);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	public boolean dragging;

	/**
	 * Stores the container value that showMenu passes to the spiral, along with the drag flag.
	 */
	public void setDragState(int container, boolean dragging) {
		this.container = container;
		this.dragging = dragging;
	}

    /**
     * isCompact always returns false, so this always returns contentView.
     */
    public final View getCurrentView() {
        if (isCompact()) {
            return titleText;
        } else {
	        return contentView;
	    }
    }

    public final boolean isCompact() {
        return false;
    }

	/**
	 * An empty path shows only the top bar. Otherwise the save button also shows while the picture
	 * loads, and once it arrives every panel is shown, the overlay is hidden, and a snapshot of
	 * the new bitmap becomes the history's current state.
	 */
	public void setImagePath(String imagePath) {
		if (TextUtils.isEmpty(imagePath)) {
			setPanelVisibility(true, false, false);
		} else {
			setPanelVisibility(true, false, true);
			loadImage(imagePath, new BitmapCallback() {
				@Override
				public void onBitmap(Bitmap bitmap) {
					stickerView.setBitmap(bitmap);
					setPanelVisibility(true, true, true);
					finishLoading();
					stickerView.refresh();
					presenter.getState().state = new ImageSnapshot(bitmap, stickerView.getBackgroundTextElement(""));
				}
			});
		}
	}

    // ---- what the pieces call on the page and no piece holds

    /** The page's id in its analytics events. */
    public String pageId;

    /** The tip shown over the reward anchor, while it is up. */
    public DialogBuilder.Tip dialog;

    /** Loads of template pictures still running, by source; releaseAll cancels them. */
    public interface PendingLoad extends java.util.concurrent.Future<Bitmap> {
        /**
         * The key under which releaseAll releases the load's tracked source.
         */
        String getSource();
    }

    /**
     * Running template picture loads, keyed by source. releaseAll cancels any that are unfinished.
     */
    public final Map<String, PendingLoad> pendingPairs = new HashMap<>();

    /** Whether the template layer's effect is on, kept per layer key. */
    public static class LayerSettings {
        /**
         * Holds the value from the most recent setEnabled call, whatever its key.
         */
        public boolean enabled;
        public final Map<String, Boolean> byKey = new HashMap<>();

        /**
         * Updates both the overall flag and the per-key entry. A null key is allowed, because the
         * map is a HashMap.
         */
        public void setEnabled(String key, boolean enabled) {
            this.enabled = enabled;
            byKey.put(key, enabled);
        }
    }

    public final LayerSettings layerSettings = new LayerSettings();

    /** The saving note: taken down when the save is done. */
    public class SavePanel implements SaveProgressHelper.OnSaveFinishListener {
        /**
         * Taking the note down only clears the helper's saving flag.
         */
        @Override
        public void onSaveFinish() {
            dismiss();
        }

        public void dismiss() {
            saveHelper.saving = false;
        }
    }

    public final SavePanel bottomPanel = new SavePanel();

    /** Undo (b5e) and redo (ajh) step through the history; save (anq, anu) asks to unlock first when a paid item is in. */
    public final View.OnClickListener clickListener = v -> {
        // Undo steps back to the before snapshot, and redo forward to the after snapshot. The
        // anchor shows the reward tip.
        int id = v.getId();
        if (id == R.id.b5e) {
            applyOperation(presenter.getState().undo(), true);
        } else if (id == R.id.ajh) {
            applyOperation(presenter.getState().redo(), false);
        } else if (id == R.id.m6) {
            showRewardTip(v);
        } else if (id == R.id.anq || id == R.id.anu) {
            // Saving needs a background bitmap. When a paid item is chosen and the user is not
            // paying, the unlock dialog opens instead of the save.
            if (stickerView.getBackgroundBitmap() == null) {
                return;
            }
            if (isPromoVisible() && !isPremium()) {
                showUnlockDialog();
            } else {
                saveEdited(false);
            }
        }
    };

    /** Held down, the compare arrow shows the photo without the edits. */
    public final View.OnTouchListener touchListener = (v, event) -> {
        // Pressing down shows the picture without edits. Lifting the finger, or a cancelled
        // gesture, shows the edits again.
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            clickThrottle.showBitmap(forwardBitsO, true);
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            clickThrottle.showBitmap(forwardBitsO, false);
        }
        // Returning true consumes the DOWN event, so the view keeps getting the UP or CANCEL
        // events that restore the edits.
        return true;
    };

    /** A layer change on the canvas becomes a step of the history. */
    public final app.brush.LayerOperationListener stickerOperationListener = new app.brush.LayerOperationListener() {
        // Only adding or removing a layer records a history step and updates the undo and redo
        // buttons. Every other layer event is ignored.
        @Override public void onLayerAdded(@NonNull Layer layer) { pushEditState(); updateNavButtons(); }
        @Override public void onLayerSelected(@NonNull Layer layer) { }
        @Override public void onLayerCleared(@NonNull Layer layer) { }
        @Override public void onLayerRemoved(@NonNull Layer layer) { pushEditState(); updateNavButtons(); }
        @Override public void onLayerHidden(@NonNull Layer layer) { }
        @Override public void onLayerModeChanged(@NonNull Layer layer) { }
        @Override public void onLayerFiltered(@NonNull Layer layer) { }
        @Override public void onLayerChanged(@Nullable Layer layer) { }
        @Override public void onAllLayersRemoved() { }
        @Override public void onLayerTransformed(@NonNull Layer layer) { }
        @Override public void onLayerFlipped(@NonNull Layer layer) { }
        @Override public void onLayerDragged(@NonNull Layer layer) { }
        @Override public void onLayerMoved(@NonNull Layer layer) { }
        @Override public void faceFusionResultLive() { }
        @Override public void onLayerMasked(@NonNull Layer layer) { }
        @Override public void onLayerActivated(@NonNull Layer layer) { }
        @Override public void onLayerLocked(@NonNull Layer layer) { }
        @Override public void onLayerAction(int actionDown, @Nullable Layer layer) { }
    };

    /**
     * Returns the canvas alias, which the add-sticker callback uses for the count and the insert.
     */
    public static StickerEditView getStickerHelper(CalriLiaTemplateFragment fragment) {
        return fragment.forwardBitsO;
    }

    /**
     * The reward anchor; the layout listener waits until it exists.
     */
    public static View anchor(CalriLiaTemplateFragment fragment) {
        return fragment.viewAnchor;
    }

    /** The tool panel's share of the page is the canvas's default bottom margin. */
    public static void setPanelHeight(CalriLiaTemplateFragment fragment, int height) {
        // Also read back through bottomOffset and used as scrollTo's target.
        fragment.defaultMargin = height;
    }

    /**
     * Returns the page itself, so the layout listener can call isFullscreen on it.
     */
    public static CalriLiaTemplateFragment pageState(CalriLiaTemplateFragment fragment) {
        return fragment;
    }

    public static ItemMenu bottomBar(CalriLiaTemplateFragment fragment) {
        return fragment.itemMenu;
    }

    public static int bottomOffset(CalriLiaTemplateFragment fragment) {
        return fragment.defaultMargin;
    }

    /** The reward was earned: the paid selection no longer holds the save back. */
    public static void access(CalriLiaTemplateFragment fragment) {
        // After this, isPromoVisible falls through to the filter check, so a filter that the
        // registry still marks as selected keeps the badge.
        fragment.stickerSelection.selected = false;
    }

    /**
     * Starts a save, with the message overlay when showDialog is true.
     */
    public static void notifyRewardComplete(CalriLiaTemplateFragment fragment, boolean showDialog) {
        fragment.saveEdited(showDialog);
    }

    /** With no tool menu showing, the canvas takes the page. */
    public boolean isFullscreen() {
        // Also true before the menu view is assigned in setupOverlay.
        return menuView == null || menuView.getVisibility() != View.VISIBLE;
    }

    public void setPanelVisible(boolean visible) {
        setPanelVisibility(visible, visible, visible);
    }

    /** The open tool is closed and the menu shows again. */
    public void dismissPanel() {
        // Safe to call before the menu exists; it then does nothing.
        if (itemMenu != null) {
            itemMenu.close();
        }
    }

    /**
     * Leaves crop mode before the tool is closed.
     */
    public void closePanel() {
        isCropping = false;
        stickerView.cancelCrop();
        dismissPanel();
    }

    /**
     * Clears the page and state codes and the crop and busy flags, so a save that never finished
     * no longer blocks the next one.
     */
    public void resetState() {
        pageState = 0;
        stateCode = 0;
        isCropping = false;
        busy = false;
    }

    /**
     * Updates the base page's visibility and, when the content view exists, sets it to VISIBLE or
     * GONE to match.
     */
    public void updateVisibility(boolean visible) {
        setVisible(visible);
        if (contentView != null) {
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The save is written: the saving note can go and the listener hears where. */
    public void saveFinished(SaveResult result) {
        // busy is cleared before anything else, so a save that returned no result still lets the
        // user try again. The listener hears only when there is a result.
        busy = false;
        saveHelper.setSaveFinished(true);
        if (result != null && listener != null) {
            listener.onSaved(result.path, result.id);
        }
    }

    /** While a tool is open the page's controls stay as they are. */
    public boolean isPageLocked() {
        // A tool counts as open when the menu has a current page.
        return itemMenu != null && itemMenu.getCurrent() != null;
    }

    /**
     * False before the content view exists.
     */
    public boolean isRootVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void updateMenu(View menu) {
        menu.requestLayout();
    }

    /**
     * Runs the action at once, on the calling thread.
     */
    public void runAction(Runnable action) {
        action.run();
    }

    /**
     * Paying status comes from AppInfo; it decides which save button shows and whether the unlock
     * dialog opens.
     */
    public boolean isPremium() {
        return AppInfo.isVip();
    }

    /** The canvas the pieces call forwardBitsO is the page's sticker view; its layer events come here. */
    public void setupStickerEditor() {
        // The canvas's inner view must be a valrirel.StickerView for the cast to succeed.
        forwardBitsO = stickerView;
        ((valrirel.StickerView) stickerView.getStickerView()).setStickerCallback(stickerCallback);
    }

    /** Undo and redo are the top bar's previous and next; the save button shows the paid badge. */
    public void setupTitle() {
        // Undo (b5e) and redo (ajh) act as the previous and next buttons, matching the ids the
        // click listener checks.
        prevButton = imgTool;
        nextButton = imgBack;
        rewardBadge = promoIcon;
        resultPanel = contentView.findViewById(R.id.edit_36_photo_top_bar);
    }

    /** The tool menu opens in the frame under the canvas; the message overlay starts hidden. */
    public void setupOverlay() {
        // frameLayout must be set before showMenu, which adds the menu's view to it.
        frameLayout = stickerFrame;
        menuView = stickerFrame;
        messageOverlay.setVisibility(View.GONE);
        showMenu();
    }

    /**
     * Follows the same paid-user rule onViewInflated used to choose which button to show.
     */
    public View getSaveButton() {
        return isPremium() ? scaleLayout : viewFinder;
    }

    /**
     * The badge shows only when a paid item is chosen and the user is not paying.
     */
    public void refreshButtons() {
        rewardBadge.setVisibility(isPromoVisible() && !isPremium() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Closes the tip if one is showing, then always starts the rewarded ad.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        showRewardAd();
    }

    /** The canvas makes room for the item's tool; the callback opens it once it has. */
    public void setBorderMode(ActionCallback callback, EditMenuItem item) {
        // The callback runs once scrollTo has moved the canvas margin to its target, or at once if
        // the margin is already there.
        scrollTo(callback::onAction);
    }

    /** The filter picked for the photo: the selection the save checks, and the photo's look. */
    public void applyRenderer(FilterItem item, boolean apply) {
        // The selection is bound first, so later save checks see the new filter, and then the
        // filter is applied to the canvas.
        stickerSelection.bind(item, apply);
        stickerView.setBackgroundFilterData(item);
    }

    /**
     * Hides the message overlay once the picture has loaded.
     */
    public void finishLoading() {
        messageOverlay.hide();
    }
}
