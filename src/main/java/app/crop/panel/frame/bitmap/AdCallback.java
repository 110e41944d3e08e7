/*
 * Runs the photo editing screen: it wires the canvas (a sticker edit view), the tool strip, the
 * top bar and one callback per tool panel, and keeps a list of bitmaps as the undo/redo history. A
 * photo given through setMediaPath is decoded off the UI thread by loadBitmap, set on the canvas
 * and recorded as the first history step. Picking a strip entry animates the canvas's bottom
 * margin and opens that tool's panel; applying a panel writes its result to the canvas, and most
 * tools then call refreshEditor and notifyChanged to redraw and push a new step. Saving renders
 * the canvas and writes files in the background, but when an applied item left
 * editState.needsUnlock set and the user is not VIP, the unlock dialog comes first. onViewInflated
 * must run before a photo is loaded or the menu is used, since both reach the canvas and
 * containers it finds.
 */
package app.crop.panel.frame.bitmap;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanlevel.cameraaccts.R;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView;
import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import app.filter.category.callback.EditSessionCallback;
import app.calrilia.template.editor.StripPanel;
import app.photo.editor.feature.filter.preview.ClickThrottle;
import app.ad.flow.nativead.AdLoader;
import android.app.Activity;
import android.graphics.Matrix;
import androidx.annotation.NonNull;
import com.abc.camera.text.TextEditorActivity;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import app.filter.preview.params.StickerSelection;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ListenerRegistry;
import app.picture.edit.save.EditOperation;
import app.brush.StickerCallback;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import android.graphics.Bitmap;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.ThreadMode;
import app.model.parcel.StreamSpec;
import camera.focus.EdgeState;
import app.filter.preview.OptionsMenu;
import app.ui.lifecycle.PageContract;
import app.ui.page.api.Page;
import org.greenrobot.eventbus.Subscribe;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import bolts.Continuation;
import bolts.Task;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import java.util.concurrent.Callable;
import app.resource.lock.db.ResourceLocks;
import app.module.panel.feature.StringDecoder;
import app.ui.lifecycle.BasePage;
import app.camera.core.common.util.DisplayUtils;
import app.ui.page.model.PageState;
import app.filter.math.CGPoint;
import app.base.editor.widget.model.type.CropType;
import app.editor.panel.edit.effect.FilterResult;
import app.editor.panel.edit.menu.common.border.FrameItem;
import app.editor.panel.edit.menu.common.spiral.SpiralItem;
import app.filter.preview.params.AdjustmentValues;
import app.picture.edit.save.EditSaveLogHelper;
import app.editor.panel.edit.menu.widget.AdjustPanelListener;
import app.editor.panel.edit.menu.widget.ApplyPanelListener;
import app.editor.panel.edit.menu.widget.CurvesPanelListener;
import app.editor.panel.edit.menu.widget.FramePanelListener;
import app.editor.panel.edit.menu.widget.ImagePickPanelListener;
import app.editor.panel.edit.menu.widget.GraffitiPanelListener;
import app.editor.panel.edit.menu.widget.MosaicPanelListener;
import app.editor.panel.edit.menu.widget.PortraitPanelListener;
import app.editor.panel.edit.menu.widget.RotatePanelListener;
import app.editor.panel.edit.menu.widget.SpiralPanelListener;
import app.editor.panel.edit.menu.widget.TextPanelListener;
import app.editor.panel.edit.menu.widget.ToolPanelListener;
import app.editor.panel.edit.model.ImageItem;
import app.editor.panel.edit.paint.GraffitiConfig;
import app.editor.panel.edit.resource.download.sticker.frame.StickerResource;
import app.ui.contract.Navigator;
import app.editor.panel.edit.view.tool.FilterPanelListener;
import app.editor.panel.edit.view.tool.StickerPanelListener;
import app.edit.layer.FilterItem;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.shape.frame.ratio.frame.AspectRatio;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.sizing.DetailRecord;
import app.editor.dialog.BaseBottomDialog;
import app.editor.dialog.DialogFactory;
import android.view.Gravity;
import androidx.core.content.ContextCompat;
import ads.consent.bridge.ReportEventsKt;

/**
 * Presenter for the edit page; it registers itself with ListenerRegistry when built and
 * unregisters in onDestroy, so each instance must be destroyed to stop receiving its messages.
 */
public class AdCallback extends TitledPage<EditSessionCallback>
        implements ListenerRegistry.Listener2 {
    public StickerEditView iv_sticker;

    public MessageOverlayView iv_share;
    public FrameLayout frameContainer;
    public ImageView iv_shared;
    public StickerEditView forwardBitsO;
    public ImageView iv_action;
    public TextView tv_shard;

    /**
     * Set by loadBitmap from whether the loaded path contains a fixed decoded marker; the spiral
     * entry passes it to applySpiralEffect when its panel opens.
     */
    public boolean container;
    public boolean pendingSave = false;
    public ValueAnimator animator;

    public View overlayView;
    public View topView;
    public View bottomView;


    /**
     * Helper used for the compare button and the filter preview: it shows or restores the canvas
     * photo, applies a filter at a given intensity and commits a filter selection to the history.
     */
    public ClickThrottle clickThrottle = new ClickThrottle();

    public int lastX, lastY;

    public String requestId =null;
    public String requestUrl=null;
    public boolean isRunning=false;
    public int pageIndex=0;
public AdLoader adLoader = null;
	/**
	 * Press-and-hold handler for the compare button. The action is masked with 0xFF, the same as
	 * getActionMasked, so pointer-index bits do not hide the down and up cases.
	 */
	public final View.OnTouchListener touchListener = (View v, MotionEvent ev) -> {
		final int action = ev.getAction()&0xFF;
		switch (action) {
		// While the finger is down the canvas shows the photo without the previewed filter; the
		// report sends the source path with the press.
		case MotionEvent.ACTION_DOWN:
                if (clickThrottle != null) {
                    clickThrottle.showBitmap(forwardBitsO, true);
                }

                ReportEventsKt.reportSimple(app.editor.panel.edit.StringDecoder.decode(""), AdCallback.this.path);


				break;
		// Lifting the finger puts the filtered preview back. Only down and up are handled; other
		// actions change nothing.
		case MotionEvent.ACTION_UP:
                if (clickThrottle != null) {
                    clickThrottle.showBitmap(forwardBitsO, false);
                }
				break;
		}
        // Returning true consumes the down event, which is what makes Android deliver the matching
        // up event to this listener.
        return true;
    };
    /**
     * One handler for the top bar's undo, save, redo and back buttons, told apart by view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Undo: while a drawing (graffiti) layer exists the canvas undoes its own strokes;
                // otherwise the photo history steps back one, which showStep ignores when already
                // at the first step.
                case R.id.b5e:
                    if (forwardBitsO.graffitiView != null)
                        forwardBitsO.undo();
                    else
                        showStep(photoIndex - 1);
                    break;
                // Save does nothing until the canvas has a photo. An edit that used a locked item
                // goes through the unlock dialog for non-VIP users instead of saving straight
                // away.
                case R.id.anq:
                    if (forwardBitsO.getBackgroundBitmap() == null)
                        return;
                    if (editState.needsUnlock && !app.channel.AppInfo.isVip())
                        setupActions();
                    else
                        save();
                    // The save tap is reported whichever branch ran, including when the unlock
                    // dialog was shown instead.
                    app.editor.panel.edit.report.Analytics.instance.report(app.editor.panel.edit.StringDecoder.decode(""),
                            app.editor.panel.edit.StringDecoder.decode(""), path, null);
                    break;
                // Redo mirrors undo: strokes inside an open drawing layer first, else one step
                // forward in the photo history.
                case R.id.ajh:
                    if (forwardBitsO.graffitiView != null)
                        forwardBitsO.redo();
                    else
                        showStep(photoIndex + 1);
                    break;
                // Back leaves the screen only when onBackPressed reports that no overlay or panel
                // took the press, and only if a host is bound.
                case R.id.iv_return:
                    if (onBackPressed() && host != null) {
                        host.onExitRequested();
                    }
                    break;

            }
        }
    };

    public TextView titleView;
    public ImageView iconView;
    public ImageView actionView;
    public ImageView badgeView;
    public boolean enabled = false;

    public String tag = null;

    /**
     * Callback for the end of a canvas margin animation. onDone is its only abstract method, so
     * lambdas and method references such as a Runnable's run fit it; the other methods default to
     * doing nothing.
     */
    public interface LayerOperationListener {

        default void perform() {
        }
        default void onLayerOperation() {
        }
        void onDone();
        default void onAction() {
        }
    }

    /**
     * Handles actions on stickers already on the canvas: duplicating, double taps and taps that
     * open the text editor, and removals that keep the pending edit log in step.
     */
    public StickerCallback stickerCallback = new StickerCallback() {

        // Duplicate request. Once the canvas holds 30 stickers a formatted tip is shown and
        // nothing is added. A group layer's state is copied; a plain text-type layer (type 2)
        // opens a blank text editor with request code 101 instead of being copied.
        @Override
        public void onAdd(@NonNull Layer layer) {
            // 贴纸数量已达上限，只提示不添加
            if (AdCallback.stickerView(AdCallback.this).getStickerLayout().getStickerView().getStickerCount() >= 30) {
                String tipFormat = AdCallback.rootViewOf(AdCallback.this).getContext().getResources().getString(R.string.a2g);
                String tip       = String.format(tipFormat, 30);
                ToastUtils.showToast(AdCallback.contentViewOf(AdCallback.this).getContext(), tip);
                return;
            }
            EdgeState sel = null;
            if (layer instanceof LayerGroup sticker) {

                sel = sticker.getEdgeState();
                // While editMode is 10004 (set by the sticker panel's scroll start), the copy is
                // logged as a pending operation keyed by the state's id, to be committed or
                // dropped with the panel.
                if (AdCallback.modeOf(AdCallback.this) == 10004
                        && sel!=null) {
                    EditSaveLogHelper.INSTANCE
                            .addPending(new EditOperation(
                                    StringDecryptor.decode(""),
                                    sel.id));
                }
            } else if (layer.getType() == 2) {

                TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                        StringDecryptor.decode(""), 101, null);
                return;
            }

            // 复制出的贴纸相对原位置偏移一点
            LayerGroup newSticker = new LayerGroup(sel != null ? sel.copy() : new EdgeState(), layer.getBitmap());
            newSticker.setType(layer.getType());
            Matrix m = new Matrix(layer.getMatrix());
            // The copy's matrix is the source's moved 20 px right and 20 px down; for example a
            // sticker at (100, 200) yields a copy at (120, 220).
            m.postTranslate(20,20);
            newSticker.setMatrix(m);

            AdCallback.stickerView(AdCallback.this).addStickerToSelected(newSticker);

        }

        // A double tap on a group layer whose state is type 3 opens the text editor pre-filled
        // with its text; other group layers are ignored, and any non-group layer opens a blank
        // editor.
        @Override public void onStickerDoubleClick(@NonNull Layer layer) {
            if (layer instanceof LayerGroup sticker) {
                EdgeState sel = sticker.getEdgeState();
                if (sel != null && sel.type == 3) {
                    TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, new StreamSpec(sel.text, 0, false, 0));
                }
            }else {
                TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                        StringDecryptor.decode(""), 101, null);
            }
        }

        // Unlike the double tap, a single tap on a non-group layer opens the editor only when the
        // layer is type 2.
        @Override public void onStickerTapped(@NonNull Layer layer) {
            if (layer instanceof LayerGroup sticker) {

                EdgeState sel = sticker.getEdgeState();
                if (sel != null && sel.type == 3) {
                    TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, new StreamSpec(sel.text, 0, false, 0));
                }
            } else {

                if (layer.getType() == 2) {
                    TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, null);
                }
            }
        }

        // Removing a group layer in mode 10004 drops the pending log entry its state id triggered,
        // so a cancelled or deleted sticker is not recorded.
        @Override public void onRemove(@NonNull Layer layer) {
            if (layer instanceof LayerGroup sticker){
                EdgeState sel = sticker.getEdgeState();
                if (AdCallback.modeOf(AdCallback.this) == 10004
                        && sel != null) {
                    EditSaveLogHelper.INSTANCE
                            .removeByTrigger(sel.id);
                }
            }
        }

    };


    public Activity activity;

    /**
     * Single-threaded, so photo decodes in loadBitmap run one at a time in the order requested.
     */
    public ExecutorService executor;
    public ImageView forwardButton;
    public int selectedIndex = 0;
    public MessageOverlayView messageOverlay;
    public ImageView undoButton;

    /**
     * Declared here but not used by the code in this class; loadBitmap reports through BaseAdapter
     * instead.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
        void onBitmap(Bitmap bitmap);
    }

    public int sceneIndex;

    public boolean isLocked= false;

    /** The edit screen this presenter reports to. */
    public app.router.core.module.edit.callback.EditSessionCallback host;
    /** How the screen was opened (startMode: the menu id to open on start, 0 for none), where from, the photo it edits, and its puzzle/screenshot modes. */
    public int startMode;
    public String path;
    public String mediaPath;
    public boolean puzzleMode;
    public int screenShotMenuId;
    public boolean screenShot;

    /**
     * Must be bound before the user can leave or save, since back and save only reach the host
     * when it is non-null.
     */
    public void bindHost(app.router.core.module.edit.callback.EditSessionCallback host) {
        this.host = host;
    }

    public void setStartMode(int startMode) {
        this.startMode = startMode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Keeps the photo's path and loads it into the edit view. */
    public void setMediaPath(String mediaPath) {
        // A null or empty path is stored but loads nothing. The load reads the canvas's context in
        // the background, so the view must be inflated first.
        this.mediaPath = mediaPath;
        if (mediaPath != null && !mediaPath.isEmpty()) {
            loadBitmap(mediaPath, bitmap -> {
                if (bitmap != null) {
                    // The opened photo becomes history step 0 (photoIndex goes from -1 to 0),
                    // which leaves undo disabled until a later edit.
                    forwardBitsO.setBitmap(bitmap);
                    notifyChanged(this);
                }
            });
        }
    }

    public void setPuzzleMode(boolean puzzleMode) {
        this.puzzleMode = puzzleMode;
    }

    public void setScreenShot(int menuId, boolean screenShot) {
        this.screenShotMenuId = menuId;
        this.screenShot = screenShot;
    }

    /** The unlock the screen asked for came back granted: the menu and controls are brought up to date. */
    public void onAdResult() {
        // Also called after the unlock finishes to restore the top bar, redraw the canvas and
        // re-show the bottom page.
        reloadState();
    }

    public void release() {
        // Only stops the model executor and unregisters from ListenerRegistry; the decode executor
        // and the running animation are left as they are.
        onDestroy();
    }

    /** The editor's menu: its entries, their pages, the edit history and each tool's host. */
    public OptionsMenu listener;

    // Reach the presenter's parts from its inner callbacks.
    public static StickerEditView stickerView(AdCallback callback) {
        return callback.forwardBitsO;
    }

    public static Activity activityOf(AdCallback callback) {
        return callback.activity;
    }

    public static View contentViewOf(AdCallback callback) {
        return callback.contentView;
    }

    public static View rootViewOf(AdCallback callback) {
        return callback.contentView;
    }

    /** What the edits so far hold: whether a locked (paid) item was applied, and the filter applied. */
    public static class EditState {
        /**
         * Set by the sticker, portrait, frame and spiral panels when they apply a locked item; the
         * save button checks it, and openLoader clears it once the video finishes.
         */
        public boolean needsUnlock;
        /**
         * Holds the filter id (0 when none was picked) and intensity of the last applied filter.
         */
        public FilterResult filterResult;
    }

    /**
     * A single instance for the page's lifetime; panels write into it and the save button reads
     * it.
     */
    public final EditState editState = new EditState();
    /** The locked (paid) stickers the applied edits use, by key, until they are unlocked. */
    public final Map<String, StickerResource> lockedResources = new HashMap<>();
    /** The filter picked in the filter panel, kept with the history step it makes. */
    public StickerSelection stickerSelection;

    /** The open tool panel (the sticker panel marks 10004; 0 with none open). */
    public int editMode;
    /** The canvas's bottom margin with no panel dragged up. */
    public int bottomMarginBase;
    /** The text sticker being added, until the text page gives it its text. */
    public LayerGroup pendingTextSticker;

    /**
     * Accessors used by the anonymous callbacks to read and write the presenter's fields.
     */
    public static int modeOf(AdCallback callback) {
        return callback.editMode;
    }

    public static void setFlag(AdCallback callback, int mode) {
        callback.editMode = mode;
    }

    public static int baseMargin(AdCallback callback) {
        return callback.bottomMarginBase;
    }

    public static LayerGroup pendingTextSticker(AdCallback callback) {
        return callback.pendingTextSticker;
    }

    public static void setPendingTextSticker(AdCallback callback, LayerGroup sticker) {
        callback.pendingTextSticker = sticker;
    }

    /** The compare button over the canvas: shown while a filter is previewed, pressed it shows the photo without it. */
    public static View filterOverlay(AdCallback callback) {
        return callback.contentView.findViewById(R.id.b7k);
    }

    public static int canvasWidth(AdCallback callback) {
        return callback.forwardBitsO.getWidth();
    }

    public static int canvasHeight(AdCallback callback) {
        return callback.forwardBitsO.getHeight();
    }

    /**
     * The top bar for what is open: back, compare, and undo/redo/save, each shown or not (all on the
     * main menu, none over a tool panel).
     */
    public final void setButtons(boolean showBack, boolean showCompare, boolean showActions) {
        // Undo, redo and save share one visibility, so they always appear or disappear together.
        int actions = showActions ? View.VISIBLE : View.INVISIBLE;
        contentView.findViewById(R.id.iv_return).setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        // The compare button uses GONE rather than INVISIBLE, so when hidden it gives up its
        // space, while the other buttons keep theirs.
        contentView.findViewById(R.id.b7k).setVisibility(showCompare ? View.VISIBLE : View.GONE);
        undoButton.setVisibility(actions);
        forwardButton.setVisibility(actions);
        contentView.findViewById(R.id.anq).setVisibility(actions);
    }

    /** A tool panel closed: the menu comes back with the top bar's buttons. */
    public static void dismissPanel(AdCallback callback) {
        // showBottomItem(null) clears the bottom page; it is called by every panel's close and
        // apply path.
        callback.menu.showBottomItem(null);
        callback.setButtons(true, true, true);
    }

    /** The canvas took an edit: it is redrawn and undo/redo follow its history. */
    public static void refreshEditor(AdCallback callback) {
        // Redraws the canvas and recomputes the enabled state of undo and redo from photoIndex; it
        // does not push a history step, which notifyChanged does.
        callback.forwardBitsO.refresh();
        callback.updateButtons();
    }

    /**
     * Static form for inner callbacks; the result arrives on the UI thread, or null if decoding
     * failed.
     */
    public static void loadBitmap(AdCallback callback, String filePath, BaseAdapter bitmapCallback) {
        callback.loadBitmap(filePath, bitmapCallback);
    }

    public AdCallback(Activity activity, OptionsMenu listener) {
        // Registration happens in the constructor so messages sent before the view is inflated are
        // also received.
        ListenerRegistry.register(this);
        this.activity = activity;
        this.listener = listener;
        // A fresh single-thread executor per presenter; it is the pool loadBitmap's decode task
        // runs on.
        executor = Executors.newSingleThreadExecutor();
        this.stickerSelection = new StickerSelection();
    }

    /**
     * Returns true only when nothing took the press: a visible message overlay swallows back, and
     * an open page is closed (by its tool panel's close, or by dismissing the panel) with false
     * returned.
     */
    @Override
    public boolean onBackPressed() {
        // 检查覆盖层是否显示
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        // 获取菜单当前的页面并关闭
        if (menu != null) {
            PageContract contract = menu.getTopPage();
            if (contract != null) {
                if (contract.getOperation() instanceof ToolPanelListener) {
                    ((ToolPanelListener) contract.getOperation()).close();
                } else {
                    dismissPanel(this);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * EventBus delivers this on the main thread; only a message whose what() is 6 is acted on, and
     * it closes the open panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenerRegistry.Message2 event) {
        if (event.what() == 6){
            dismissPanel(this);
        }
    }

    /**
     * Passes the resume on to the strip so its pages can refresh; nothing happens before setupMenu
     * has built it.
     */
    @Override
    public void onResume() {
        if (menu != null) menu.onResume();
    }

    /**
     * The text page's result: a new text becomes a text layer on top; an edited one replaces the
     * picture and text of the selected layer (or is added when none is selected).
     */
    public void setResultBitmap(Bitmap bitmap, StreamSpec mask, boolean isRawFrame) {
        // A raw frame always becomes a new layer. Otherwise the selected group layer is rewritten
        // in place as a text layer (state type 3, label from the spec, new bitmap), and a new
        // layer is added when none is selected.
        if (isRawFrame) {
            applyBitmap(bitmap, mask);
        } else {
            LayerGroup sl = forwardBitsO.getStickerLayout().getHandingGroupLayer();
            if (sl == null) {
                applyBitmap(bitmap, mask);
                return;
            }
            EdgeState state = sl.getEdgeState();
            state.type = 3;
            // A null spec clears the stored text rather than keeping the old one.
            state.text = mask != null ? mask.label() : null;
            sl.setBitmap(bitmap);
            forwardBitsO.getStickerView().refresh();
        }
    }

    /** Adds a text layer (layer type 2, its state type 3 with the text) on top of the canvas. */
    public final void applyBitmap(Bitmap bitmap, StreamSpec text) {
        // A null bitmap adds nothing. The new layer is appended at the end of the list, so it
        // draws above the existing stickers.
        if (bitmap == null) {
            return;
        }
        EdgeState state = new EdgeState();
        state.type = 3;
        state.text = text != null ? text.label() : null;
        LayerGroup layer = new LayerGroup(state, bitmap);
        layer.setType(2);
        forwardBitsO.addStickerToEnd(layer);
    }

    /** The photos the edits made, oldest first (the first is the photo as opened), and the one shown. */
    public final java.util.List<Bitmap> photoHistory = new java.util.ArrayList<>();
    /**
     * -1 means no photo yet; after the first load it points at the step shown on the canvas.
     */
    public int photoIndex = -1;

    /** The canvas took an edit: its photo becomes the newest step (steps undone before are dropped). */
    public static void notifyChanged(AdCallback callback) {
        // Nothing is recorded while the canvas has no photo.
        Bitmap photo = callback.forwardBitsO.getBackgroundBitmap();
        if (photo == null) {
            return;
        }
        // Steps after the current one are dropped before adding. Example: history [A, B, C] at
        // index 0 after two undos; a new edit D removes C then B, leaving [A, D] with index 1, so
        // redo is disabled.
        while (callback.photoHistory.size() > callback.photoIndex + 1) {
            callback.photoHistory.remove(callback.photoHistory.size() - 1);
        }
        callback.photoHistory.add(photo);
        callback.photoIndex++;
        callback.updateButtons();
    }

    /** Undo/redo: the canvas shows the photo of the given step, when there is one. */
    public final void showStep(int index) {
        // Out-of-range steps are ignored, so undo at step 0 or redo at the newest step does
        // nothing.
        if (index < 0 || index >= photoHistory.size()) {
            return;
        }
        photoIndex = index;
        forwardBitsO.setBitmap(photoHistory.get(index));
        refreshEditor(this);
    }

    /**
     * Redo is active only when a newer step exists and undo only when photoIndex is above 0;
     * disabled buttons are dimmed to 30% opacity. Example: size 3, index 1 enables both; index 2
     * disables redo.
     */
    public final void updateButtons() {
        if (photoIndex < photoHistory.size() - 1) {
            forwardButton.setEnabled(true);
            forwardButton.setAlpha(1F);
        } else {
            forwardButton.setEnabled(false);
            forwardButton.setAlpha(0.3F);
        }

        if (photoIndex > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1F);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3F);
        }
        // Asks the canvas to lay out again after the step or button change.
        forwardBitsO.requestLayout();
    }
    /**
     * Container found in onViewInflated that setupMenu adds the strip's view to.
     */
    public FrameLayout frameLayout;
    /**
     * Created by setupMenu; back handling and resume check for null, since it does not exist
     * before inflation.
     */
    public StripPanel menu;
    public int dragState;

    /** After the unlock video, the locked stickers the edit used are recorded as unlocked. */
    public final void releaseLocks() {
        // Entries with a null resource are skipped, as are keys ResourceLocks reports as locked;
        // for the rest lockInBackground is called. The map is emptied afterwards so a second run
        // does nothing.
        for (Map.Entry<String, StickerResource> entry : lockedResources.entrySet()) {
            if (entry.getValue() != null && !ResourceLocks.isLocked(entry.getKey())) {
                ResourceLocks.lockInBackground(entry.getKey());
            }
        }
        lockedResources.clear();
    }


    /**
     * Builds the strip, chooses the entry to open on start, installs the click handler that opens
     * tool panels, then adds the strip's view and its items. It needs frameLayout and contentView,
     * so it runs from onViewInflated.
     */
    public final void setupMenu() {
        this.menu = new StripPanel(listener);
        // The menu to open on start (the screenshot window's, else the caller's "to where"): the strip clicks its entry once shown.
        int startMenu = screenShot ? screenShotMenuId : startMode;
        // The second argument is true only when a menu id was given; for example startMode 0 with
        // no screenshot gives setPendingScroll(0, false).
        menu.getAdapter().setPendingScroll(startMenu, startMenu != 0);
        // Click handler for strip entries; a null entry, or one without state, is ignored.
        menu.setOperation((PageContract item) -> {
            if (item == null) {
                return;
            }
            // Tapping the entry that is already showing only slides the canvas back to its base
            // height.
            if (menu.isShowing(item)) {
                resetLayout(() -> {});
                return;
            }
            final PageState bean = item.getState();
            if (bean == null) {
                return;
            }
            //检查编辑View是否准备就绪，没有的话提示一下
            if (forwardBitsO.getBackgroundBitmap() == null) {
                // Entries need a photo on the canvas; until the load finishes a toast is shown and
                // nothing opens.
                ToastUtils.showToast(activity, R.string.ajt);
                return;
            }

            // The list is hidden before any panel opens; each branch below brings the page back
            // after the canvas has moved.
            menu.hideList();

            // The id picks how the canvas is prepared and whether the page opens as a top panel
            // with every top-bar button hidden, or as a bottom item with the bar kept.
            switch (bean.id) {
                // These tools draw the canvas border at once, then hide the top bar and show the
                // panel at the top when the margin animation ends.
                case 10002:
                case 10004:
                case 10006:
                case 10007:
                case 10012:
                case 10014:
                case 10016: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Text turns on the border and turns off zoom only once the canvas has finished
                // moving.
                case 10003: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            forwardBitsO.setBorder(true);
                            forwardBitsO.setZoomable(false);
                            setButtons(false, false, false);
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Graffiti and mosaic keep the compare button visible while undo, redo, save and
                // back are hidden.
                case 10008:
                case 10009: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, true, false);
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Crop starts in the free crop type each time it opens.
                case 10010: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            forwardBitsO.setCropType(CropType.CROP_TYPE_FREE);
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Rotation state is cleared on opening, so an earlier unapplied rotation does not
                // carry over.
                case 10011: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            forwardBitsO.clearRotate();
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Portrait first searches the photo for a person: only back stays visible and the
                // bottom container is hidden during the search.
                case 10013: {
                    setButtons(true, false, false);
                    menu.hideBottomContainer();
                    forwardBitsO.getPortraitEditView().findPerson(success -> {
                        if (success) {
                            animateToPage(new LayerOperationListener() {
                                @Override
                                public void onDone() {
                                    setButtons(false, false, false);
                                    menu.showTopItem(item);
                                }
                            }, item);
                        } else {
                            // No person found: the bottom item is cleared, the whole bar returns
                            // and a toast explains; the panel never opens.
                            menu.showBottomItem(null);
                            setButtons(true, true, true);
                            ToastUtils.showToast(contentView.getContext(), R.string.a9l);
                        }
                    });
                }
                break;

                // The spiral effect is prepared from the container flag before the panel opens.
                case 10015: {
                    forwardBitsO.applySpiralEffect(container);
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            menu.showTopItem(item);
                        }
                    }, item);
                }
                break;

                // Any other id opens as a bottom item with back, compare and the actions kept
                // visible.
                default: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(true, true, true);
                            menu.showBottomItem(item);
                        }
                    }, item);
                }
                break;
            }

            // Each known id maps to a fixed report title; the frame, spiral and sticker-apply ids
            // (10014 to 10016) also send an action report with their own content.
            String title = null, content = null;
            switch (bean.id) {
                case 10001:
                    title = StringDecoder.decode("");
                    break;
                case 10002:
                    title = StringDecoder.decode("");
                    break;
                case 10003:
                    title = StringDecoder.decode("");
                    break;
                case 10004:
                    title = StringDecoder.decode("");
                    break;
                case 10006:
                    title = StringDecoder.decode("");
                    break;
                case 10007:
                    title = StringDecoder.decode("");
                    break;
                case 10008:
                    title = StringDecoder.decode("");
                    break;
                case 10009:
                    title = StringDecoder.decode("");
                    break;
                case 10010:
                    title = StringDecoder.decode("");
                    break;
                case 10011:
                    title = StringDecoder.decode("");
                    break;
                case 10012:
                    title = StringDecoder.decode("");
                    break;
                case 10013:
                    title = StringDecoder.decode("");
                    break;
                case 10014:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                case 10015:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                case 10016:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                default:
                    break;
            }

            // The title report is sent for every id; for ids not listed the title is null.
            ReportEventsKt.reportWithSource(title, StringDecoder.decode(""), StringDecoder.decode(""));
            if (content != null) {
                ReportEventsKt.reportAction(StringDecoder.decode(""), content, null, null, null);
            }
        });

        // The strip's view is added before fillItems so the items are filled into a strip that is
        // already in the layout.
        frameLayout.addView(menu.createView(LayoutInflater.from(contentView.getContext())));
        listener.fillItems(menu);
    }

    public void setDragState(int dragState) {
        this.dragState = dragState;
    }

    /** Slides the canvas's bottom margin from one height to another, then tells the listener. */
    public final void animateMargin(int from, int to, final LayerOperationListener listener) {
        // A running slide is cancelled first so two animators never set the margin at the same
        // time; Android still calls onAnimationEnd on cancel, so the earlier listener's onDone
        // also runs.
        if (animator != null) {
            animator.cancel();
        }
        // Interpolates the margin as an int over 200 ms, for example from 0 to 600 px.
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(200L);
        animator.addUpdateListener(animation -> {
            // Each frame writes the value into the canvas's RelativeLayout bottom margin; the cast
            // needs the canvas to sit in a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams();
            lp.bottomMargin = (int) animation.getAnimatedValue();
            forwardBitsO.setLayoutParams(lp);
        });
        // onDone is called from onAnimationEnd, which runs whether the slide finished or was
        // cancelled.
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                listener.onDone();
            }
        });
        animator.start();
    }

    /** The canvas goes back to its height over the plain menu. */
    public final void resetLayout(final Runnable done) {
        // Slides from whatever margin the canvas has now back to bottomMarginBase; done::run
        // adapts the Runnable to the listener's single abstract method.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) forwardBitsO.getLayoutParams();
        animateMargin(lp.bottomMargin, bottomMarginBase, done::run);
    }

    /**
     * Moves the canvas so the page's drag height fits below it, then calls the listener's onDone.
     */
    public final void animateToPage(final LayerOperationListener listener, PageContract layoutProvider) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                forwardBitsO.getLayoutParams();
        final int from = lp.bottomMargin;
        // The target margin comes from the page, measured against the content view.
        int to = layoutProvider.computeDragHeight(contentView);
        // When the canvas is already at the target no animation runs and onDone is called at once,
        // so callers get onDone either way.
        if (to == from) {
            listener.onDone();
        } else {
            animateMargin(from, to, listener);
        }
    }

    /**
     * Decodes a file on the decode executor at a size suited to the screen, then hands a mutable
     * ARGB_8888 copy, or null, to the callback on the UI thread.
     */
    public final void loadBitmap(final String filePath, final BaseAdapter callback) {
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap srcBitmap = null;
                try {
                    // Reads the screen size, then decodes with inJustDecodeBounds so only the
                    // image's dimensions are read, not its pixels.
                    Point size = DisplayUtils.getScreenSize(forwardBitsO.getContext());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    // The width limit is 1.5 times the screen width, for example 1080 px gives
                    // 1620 px.
                    int width = size.x * 3 / 2;
                    size.x = width;
                    int height;
                    // A wider image is scaled to that width with its aspect kept: a 4000 x 3000
                    // photo with a 1620 px limit gives 1620 x 1215.
                    if (options.outWidth > width) {
                        height = width * options.outHeight / options.outWidth;
                    } else {
                        // A narrow but too-tall image is scaled to the screen height: 1000 x 3000
                        // on a 2340 px tall screen gives 780 x 2340.
                        if (options.outHeight > size.y) {
                            height = size.y;
                            width = height * options.outWidth / options.outHeight;
                        } else {
                            // Integer.MIN_VALUE in both is Glide's original-size value, so images
                            // already within bounds load at their own size.
                            width = Integer.MIN_VALUE;
                            height = Integer.MIN_VALUE;
                        }
                    }
                    // Glide loads synchronously on this background thread with both its disk and
                    // memory caches skipped, so each call reads the file fresh.
                    srcBitmap = Glide.with(forwardBitsO.getContext()).asBitmap().load(filePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .submit(width, height)
                            .get();
                    // Any failure above is caught and leaves srcBitmap null, which reaches the
                    // callback as null.
                    container = filePath.contains(StringDecoder.decode(""));
                } catch (Exception e) {
                }
                return srcBitmap;

            }
        }, executor).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) throws Exception {
                // The copy is mutable ARGB_8888, so the canvas can draw onto it; a null result is
                // passed on as null for the caller to check.
                final Bitmap bitmap = task.getResult();
                if (bitmap != null) {
                    callback.onBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                } else {
                    callback.onBitmap(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Single-method callback, so the callers pass lambdas; its argument is null when decoding
     * failed.
     */
    public interface BaseAdapter {
        void onBitmap(Bitmap bitmap);
    }
    public StickerEditView stickerEditView;
    public View stickerLayoutView;
    public View touchMask;
    public ImageView shadowImage;
    public ImageView iconImage;
    public ImageView previewImage;
    public int iconWidth;
    public int iconHeight;
    public boolean flagSaved = false;
    public String pathText = null;
    public boolean pending = false;
    public int attemptCount = 0;

    /**
     * Registers one listener per tool id with the menu's host; the strip hands the matching
     * listener to each page. It runs after setupMenu in onViewInflated.
     */
    public final void setupCallbacks() {
        // Image pick panel: dragging moves the canvas, and a picked photo replaces the current one
        // as a new history step.
        ImagePickPanelListener logHelper = new ImagePickPanelListener() {
            @Override
            public void onScroll(int position, float offset, int state) {
                if (AdCallback.stickerView(AdCallback.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                // The canvas's margin follows the drag offset on top of the base, for example a
                // base of 300 and an offset of 120.5 give 420.
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this) + (int) offset;
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                // The border is drawn only while state is 0; any other state hides it.
                if (state == 0) {
                    AdCallback.stickerView(AdCallback.this).setBorder(true);
                } else {
                    AdCallback.stickerView(AdCallback.this).setBorder(false);
                }
            }

            @Override
            public void onSelect(ImageItem item) {
                if (item != null) {
                    // The picked path is decoded like the opening photo; the result then becomes a
                    // new history step.
                    AdCallback.loadBitmap(AdCallback.this, item.getPath(), bitmap -> {
                        AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                        AdCallback.this.setButtons(true, true, true);
                        // The picked photo is a step of the edit history like any tool's result.
                        AdCallback.refreshEditor(AdCallback.this);
                        AdCallback.notifyChanged(AdCallback.this);
                    });
                }
            }

            @Override
            public void onClose(int position) {}
        };
        listener.putItem(10001, logHelper);

        // Curves panel: points update a live preview; apply passes a callback that receives the
        // rendered bitmap, and cancel turns the preview off.
        CurvesPanelListener editCallback = new CurvesPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).setProgress(false, null);
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onEffectCancel(AdCallback.this.path);
            }

            @Override
            public void onStart() {
                // The rendered bitmap arrives through this callback, becomes the canvas photo and
                // a new history step; the panel is dismissed without waiting for it.
                AdCallback.stickerView(AdCallback.this).setProgress(true, bitmap -> {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    AdCallback.refreshEditor(AdCallback.this);
                    AdCallback.notifyChanged(AdCallback.this);
                });
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onEffectApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            // Each change sends the point set for one effect id to the canvas for preview.
            @Override
            public void onProgress(int effectId, CGPoint[] configs) {
                AdCallback.stickerView(AdCallback.this).setConfigs(effectId, configs);
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).setProgress();
            }
        };
        listener.putItem(10012, editCallback);

        // Adjust panel: values are read and written through the canvas, and apply renders them
        // into a new photo and history step.
        AdjustPanelListener clampCallback = new AdjustPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).setAdjust(false, null);
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onAdjustCancel(AdCallback.this.path);
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).setAdjust(true, bitmap -> {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    AdCallback.refreshEditor(AdCallback.this);
                    AdCallback.notifyChanged(AdCallback.this);
                });
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onAdjustApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public AdjustmentValues getAdjustBean() {
                return AdCallback.stickerView(AdCallback.this).getAdjustBean();
            }

            @Override
            public void onProgress() {
                AdCallback.stickerView(AdCallback.this).setProgress();
            }

            @Override
            public void setAdjustBean(AdjustmentValues bean) {
                AdCallback.stickerView(AdCallback.this).setAdjustBean(bean);
            }
        };
        listener.putItem(10002, clampCallback);

        // Sticker panel, registered for two ids. The operations map holds the resources of
        // stickers added while the panel is open, keyed by resource key, so apply can find which
        // of them are locked.
        StickerPanelListener stickerPanelCallback = new StickerPanelListener() {
            public int onScroll;
            public int scrollStart = 0;
            public Map<String, StickerResource> operations = new HashMap<>();

            @Override
            public void close() {
                // Cancel removes every sticker, forgets this session's resources and pending log
                // entries, and resets editMode to 0.
                AdCallback.stickerView(AdCallback.this).clearStickers();
                AdCallback.dismissPanel(AdCallback.this);
                operations.clear();
                app.editor.panel.edit.report.Analytics.instance.onStickerCancel(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.clearPending();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            // The first drag remembers the canvas's margin in scrollStart (later drags keep it
            // while it is non-zero); the canvas then goes back to its base margin and editMode is
            // set to 10004.
            @Override
            public void onScrollStart(int state) {
                onScroll = state;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                if (scrollStart == 0) {
                    scrollStart = layoutParams.bottomMargin;
                }
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this);
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                AdCallback.setFlag(AdCallback.this, 10004);
            }

            @Override
            public void onStart() {
                // Apply walks the canvas's layers; each group layer whose key was added in this
                // session, and whose resource isNew reports false, is recorded in lockedResources.
                boolean needsSave = false;
                for (Layer sticker : AdCallback.stickerView(AdCallback.this)
                        .getLayersList()) {
                    if (sticker instanceof LayerGroup) {
                        EdgeState stickerInfo = sticker.getEdgeState();
                        if (stickerInfo == null) {
                            continue;
                        }
                        StickerResource data = operations.get(stickerInfo.key);
                        if (data == null || data.isNew()) {
                            continue;
                        }
                        AdCallback.this.lockedResources.put(stickerInfo.key, data);
                        needsSave = true;
                    }
                }
                // The session map is emptied either way; any match sets needsUnlock, which save
                // checks.
                operations.clear();
                if (needsSave) {
                    AdCallback.this.editState.needsUnlock = true;
                }
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onStickerApply(AdCallback.this.path);
                // Pending log entries for the stickers added become logged ones, and editMode goes
                // back to 0.
                EditSaveLogHelper.INSTANCE.moveToLogged();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            @Override
            public void onStickerAdded(StickerResource data) {
                // at most 30 stickers on one image
                if (AdCallback.stickerView(AdCallback.this).getStickerLayout().getStickerView().getStickerCount()
                        >= 30) {
                    String errMsg = String.format(AdCallback.contentViewOf(AdCallback.this).getContext()
                            .getResources().getString(R.string.sticker_limit_format), 30);
                    ToastUtils.showMessage(AdCallback.contentViewOf(AdCallback.this).getContext(), errMsg);
                    return;
                }
                // The sticker picture is decoded asynchronously, so it lands on the canvas after
                // this method has returned.
                AdCallback.loadBitmap(AdCallback.this, data.getPath(), bitmap -> {
                    int newState;
                    // The new sticker's state type is 0 when the last drag state was 4 and 2
                    // otherwise.
                    if (onScroll == 4) {
                        newState = 0;
                    } else {
                        newState = 2;
                    }
                    if (bitmap != null) {
                        LayerGroup selectSticker = AdCallback.stickerView(AdCallback.this)
                                .getHandingGroupLayer();
                        EdgeState info = new EdgeState();
                        info.type = newState;
                        info.source = data.getPath();
                        info.key = data.getKey();
                        LayerGroup sticker = new LayerGroup(info, bitmap);
                        sticker.setAlpha(Layer.DEFAULT_ALPHA);
                        if (selectSticker != null) {
                            EdgeState selectInfo = selectSticker.getEdgeState();
                            // With a selected sticker of the same type, the new one is placed 20
                            // px right and down of it; otherwise it is added at the end with its
                            // own matrix.
                            if (selectInfo != null
                                    && selectInfo.type == newState) {
                                // place the copy slightly offset from the selected sticker
                                Matrix matrix = new Matrix(selectSticker.getMatrix());
                                matrix.postTranslate(20.0F, 20.0F);
                                sticker.setMatrix(matrix);
                                AdCallback.stickerView(AdCallback.this).addStickerToSelected(sticker);
                            } else {
                                AdCallback.stickerView(AdCallback.this).addStickerToEnd(sticker);
                            }
                        } else {
                            AdCallback.stickerView(AdCallback.this).addStickerToEnd(sticker);
                        }
                    }
                });
                // The resource is remembered and logged at once, before its bitmap loads, and even
                // if the decode later fails.
                operations.put(data.getKey(), data);
                app.editor.panel.edit.report.Analytics.instance.onStickerAdd(AdCallback.this.path,
                        data.getKey());
                EditSaveLogHelper.INSTANCE.addPending(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""),
                        data.getKey()));
            }

            @Override
            public void onScroll(int position, float offset, int state) {
                if (AdCallback.stickerView(AdCallback.this) == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) AdCallback.stickerView(AdCallback.this)
                        .getLayoutParams();
                layoutParams.bottomMargin = AdCallback.baseMargin(AdCallback.this) + (int) offset;
                AdCallback.stickerView(AdCallback.this).setLayoutParams(layoutParams);
                if (state == 0) {
                    AdCallback.stickerView(AdCallback.this).setBorder(true);
                } else {
                    AdCallback.stickerView(AdCallback.this).setBorder(false);
                }
            }

            @Override
            public void onClose(int position) {}
        };
        listener.putItem(10006, stickerPanelCallback);
        listener.putItem(10007, stickerPanelCallback);

        // Second sticker-style panel, with the same cancel and apply rules and its own resource
        // map; it is registered for two ids, one of them shared with the panel above.
        ApplyPanelListener saveStateCallback = new ApplyPanelListener() {
            public Map<String, StickerResource> operations = new HashMap<>();

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).clearStickers();
                AdCallback.dismissPanel(AdCallback.this);
                operations.clear();
                app.editor.panel.edit.report.Analytics.instance.onStickerCancel(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.clearPending();
                AdCallback.setFlag(AdCallback.this, 0);
            }

            @Override
            public void onStart() {
                boolean needsSave = false;
                for (Layer sticker : AdCallback.stickerView(AdCallback.this)
                        .getLayersList()) {
                    if (sticker instanceof LayerGroup) {
                        EdgeState stickerInfo = sticker.getEdgeState();
                        if (stickerInfo == null) {
                            continue;
                        }
                        StickerResource data = operations.get(stickerInfo.key);
                        if (data == null || data.isNew()) {
                            continue;
                        }
                        AdCallback.this.lockedResources.put(stickerInfo.key, data);
                        needsSave = true;
                    }
                }
                operations.clear();
                if (needsSave) {
                    AdCallback.this.editState.needsUnlock = true;
                }
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onStickerApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.moveToLogged();
                AdCallback.setFlag(AdCallback.this, 0);
            }
        };
        listener.putItem(10016, saveStateCallback);
        listener.putItem(10007, saveStateCallback);

        // Filter panel: a picked filter is previewed at the current intensity, and apply stores
        // the result and commits it to the history.
        FilterPanelListener filterCallback = new FilterPanelListener() {
            public Filter selectedFilter;
            // Intensity runs from 0 to 1; each time the panel shows it starts at 0.7.
            public float intensity = 0.7F;

            @Override
            public void close() {
                // Cancel reports the picked filter's id, or the default kind's original filter id
                // when none was picked, then restores the unfiltered photo and hides the compare
                // button.
                Filter filter = selectedFilter;
                String s = String.valueOf(filter != null ? filter.id
                        : FilterKind.DEFAULT.getOriginalFilter().id);
                app.editor.panel.edit.report.Analytics.instance.onFilterCancel(AdCallback.this.path,
                        s);
                selectedFilter = null;
                AdCallback.this.clickThrottle
                        .restore(AdCallback.stickerView(AdCallback.this));
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                intensity = 0.7F;
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFilterSelected(Filter filter) {
                // Picking the filter already shown (same object) does nothing, which avoids a
                // second preview render.
                if (filter != null && selectedFilter != filter) {
                    selectedFilter = filter;
                    AdCallback.this.clickThrottle
                            .applyFilter(AdCallback.stickerView(AdCallback.this), filter,
                            intensity);
                }
            }

            @Override
            public void onStart() {
                AdCallback.filterOverlay(AdCallback.this).setVisibility(View.GONE);
                AdCallback.dismissPanel(AdCallback.this);
                // The stored result keeps filter id 0 when no filter was picked.
                FilterResult result = new FilterResult();
                Filter filter = selectedFilter;
                result.filterId = filter != null ? filter.id : 0;
                result.intensity = intensity;
                AdCallback.this.editState.filterResult = result;
                if (selectedFilter != null) {
                    int id = selectedFilter.id;
                    // The log entry uses a fixed decoded name for filter id 200070 and the id as
                    // text for any other filter.
                    EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""),
                            200070 == id
                            ? app.editor.panel.edit.StringDecoder.decode("") : String.valueOf(id)));
                }
                selectedFilter = null;
                // Commits the preview through the menu's history and the stored selection, then
                // records the canvas photo as a new step.
                AdCallback.this.clickThrottle.applySelection(listener.getHistory(), AdCallback.stickerView(AdCallback.this),
                        AdCallback.this.stickerSelection);
                AdCallback.notifyChanged(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onFilterApply(AdCallback.this.path,
                        "" + result.filterId);
            }

            @Override
            public void onIntensityChanged(int progress) {
                // The seek bar value is a percentage: 45 gives 0.45. The preview changes only when
                // the change is committed.
                intensity = progress / 100.0F;
            }

            @Override
            public void onIntensityCommitted() {
                // A commit with no filter picked does nothing.
                if (selectedFilter == null) {
                    return;
                }
                AdCallback.this.clickThrottle
                        .applyFilter(AdCallback.stickerView(AdCallback.this), selectedFilter,
                        intensity);
            }
        };
        listener.putItem(10004, filterCallback);

        // Text panel: the text sticker awaiting its text is removed both on cancel and on apply;
        // new texts are written in the text editor, opened with request code 101.
        TextPanelListener textCallback = new TextPanelListener() {
            @Override
            public void close() {
                // Cancel also removes every sticker from the canvas, not only the pending one.
                if (AdCallback.pendingTextSticker(AdCallback.this) != null) {
                    AdCallback.stickerView(AdCallback.this)
                            .removeSticker(AdCallback.pendingTextSticker(AdCallback.this));
                    AdCallback.setPendingTextSticker(AdCallback.this, null);
                }
                AdCallback.stickerView(AdCallback.this).clearStickers();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onTextCancel(AdCallback.this.path);
            }

            @Override
            public void onStart() {
                if (AdCallback.pendingTextSticker(AdCallback.this) != null) {
                    AdCallback.stickerView(AdCallback.this)
                            .removeSticker(AdCallback.pendingTextSticker(AdCallback.this));
                    AdCallback.setPendingTextSticker(AdCallback.this, null);
                }
                // The canvas is redrawn only if it was still in editing state.
                if (AdCallback.stickerView(AdCallback.this).isEditing()) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onTextApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            // The 30-sticker limit is checked before the editor opens, so a full canvas shows a
            // message and opens nothing.
            @Override
            public void onAddText() {
                // at most 30 stickers on one image
                if (AdCallback.stickerView(AdCallback.this).getStickerLayout().getStickerView().getStickerCount()
                        >= 30) {
                    String errMsg = String.format(AdCallback.contentViewOf(AdCallback.this)
                            .getContext().getResources().getString(R.string.sticker_limit_format), 30);
                    ToastUtils.showMessage(AdCallback.contentViewOf(AdCallback.this)
                            .getContext(), errMsg);
                    return;
                }
                TextEditorActivity.Launcher.startBasic(AdCallback.activityOf(AdCallback.this),
                        app.editor.panel.edit.StringDecoder.decode(""), 101, null);
            }
        };
        listener.putItem(10003, textCallback);

        // Graffiti panel: a drawing layer the size of the canvas is created when a pen is chosen;
        // undo and redo act on its strokes.
        GraffitiPanelListener graffitiCallback = new GraffitiPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).finishGraffiti(false);
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onGraffitiCancel(AdCallback.this.path);
            }

            @Override
            public void onPenPreview(Bitmap bitmap) {
                AdCallback.stickerView(AdCallback.this).previewPen(bitmap);
            }

            @Override
            public void onPenSelected(Bitmap bitmap) {
                // initGraffiti runs on each pen choice, using the canvas's current width and
                // height.
                AdCallback.stickerView(AdCallback.this)
                        .initGraffiti(AdCallback.canvasWidth(AdCallback.this),
                        AdCallback.canvasHeight(AdCallback.this));
                AdCallback.stickerView(AdCallback.this).setGraffitiViewPen(bitmap);
            }

            @Override
            public void onStart() {
                // finishGraffiti(true) reports whether strokes were kept; the canvas is redrawn
                // only then.
                if (AdCallback.stickerView(AdCallback.this).finishGraffiti(true)) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onGraffitiApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public void undo() {
                AdCallback.stickerView(AdCallback.this).undo();
            }

            @Override
            public Bitmap getBackgroundBitmap() {
                return AdCallback.stickerView(AdCallback.this).getBackgroundBitmap();
            }

            @Override
            public void redo() {
                AdCallback.stickerView(AdCallback.this).redo();
            }

            @Override
            public void setPenSize(int size) {
                AdCallback.stickerView(AdCallback.this).setPenSize(size);
            }

            @Override
            public void setPenMode(GraffitiConfig.PenMode mode) {
                AdCallback.stickerView(AdCallback.this).setPenMode(mode);
            }
        };
        listener.putItem(10008, graffitiCallback);

        // Mosaic panel: it uses the same drawing layer as graffiti, created in preparePen, with a
        // mosaic style instead of a pen picture.
        MosaicPanelListener mosaicCallback = new MosaicPanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).finishGraffiti(false);
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onMosaicCancel(AdCallback.this.path);
            }

            @Override
            public void onStart() {
                if (AdCallback.stickerView(AdCallback.this).finishGraffiti(true)) {
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onMosaicApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public void undo() {
                AdCallback.stickerView(AdCallback.this).undo();
            }

            @Override
            public void preparePen() {
                AdCallback.stickerView(AdCallback.this)
                        .initGraffiti(AdCallback.canvasWidth(AdCallback.this),
                        AdCallback.canvasHeight(AdCallback.this));
            }

            @Override
            public void redo() {
                AdCallback.stickerView(AdCallback.this).redo();
            }

            @Override
            public void onStyleSelected(int style) {
                AdCallback.stickerView(AdCallback.this).setMosaicStyle(style);
            }

            @Override
            public void setPenSize(int size) {
                AdCallback.stickerView(AdCallback.this).setPenSize(size);
            }

            @Override
            public void setPenMode(GraffitiConfig.PenMode mode) {
                AdCallback.stickerView(AdCallback.this).setPenMode(mode);
            }
        };
        listener.putItem(10009, mosaicCallback);

        // Crop panel: apply crops the canvas photo and records it as a new history step; cancel
        // discards the crop.
        Navigator cropCallback = new Navigator() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).cancelCrop();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onCropCancel(AdCallback.this.path);
            }

            @Override
            public void apply() {
                AdCallback.stickerView(AdCallback.this).applyCrop();
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.refreshEditor(AdCallback.this);
                AdCallback.notifyChanged(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onCropApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public void setCropType(CropType cropType) {
                AdCallback.stickerView(AdCallback.this).setCropType(cropType);
            }
        };
        listener.putItem(10010, cropCallback);

        // Rotate panel: rotations and flips are previewed on the canvas, and apply bakes them into
        // a new history step.
        RotatePanelListener rotateCallback = new RotatePanelListener() {
            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).cancelRotate();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onRotateCancel(AdCallback.this.path);
            }

            @Override
            public void onFlipHorizontal() {
                AdCallback.stickerView(AdCallback.this).flipHorizontal();
                ReportEventsKt.reportWithSource(app.editor.panel.edit.StringDecoder.decode(""),
                        app.editor.panel.edit.StringDecoder.decode(""), null);
            }

            @Override
            public void setRatio(AspectRatio ratio) {
                AdCallback.stickerView(AdCallback.this).setRatio(ratio);
            }

            @Override
            public void onFlipVertical() {
                AdCallback.stickerView(AdCallback.this).flipVertical();
                ReportEventsKt.reportWithSource(app.editor.panel.edit.StringDecoder.decode(""),
                        app.editor.panel.edit.StringDecoder.decode(""), null);
            }

            @Override
            public void onStart() {
                AdCallback.stickerView(AdCallback.this).applyRotate();
                AdCallback.dismissPanel(AdCallback.this);
                AdCallback.refreshEditor(AdCallback.this);
                AdCallback.notifyChanged(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onRotateApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public void onRotate90() {
                // The 90-degree turn and the flips are reported; free rotation by degrees is not.
                AdCallback.stickerView(AdCallback.this).rotate(90.0F);
                ReportEventsKt.reportWithSource(app.editor.panel.edit.StringDecoder.decode(""),
                        app.editor.panel.edit.StringDecoder.decode(""), null);
            }

            @Override
            public void onRotate(float degrees) {
                AdCallback.stickerView(AdCallback.this).rotate(degrees);
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).resetRotate();
            }
        };
        listener.putItem(10011, rotateCallback);

        // Portrait panel: blur settings are previewed on the portrait view, and apply copies its
        // result to the canvas; blur types 101 and 102 mark the edit as locked.
        PortraitPanelListener portraitCallback = new PortraitPanelListener() {
            public boolean needsUnlock = false;

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().cancelEdit();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onPortraitCancel(AdCallback.this.path);
            }

            @Override
            public void onBlurRadiusChanged(int radius) {
                // The radius is never below 1: a slider value of 0 or less becomes 1.
                if (radius <= 0) {
                    AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurRadius(1);
                } else {
                    AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurRadius(radius);
                }
            }

            @Override
            public void onBlurTypeSelected(int type) {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().setBlurType(type);
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().refresh();
                // blur types 101 and 102 need to be unlocked
                if (type != 101 && type != 102) {
                    needsUnlock = false;
                } else {
                    needsUnlock = true;
                }
            }

            @Override
            public void onStart() {
                // The result is read before cancelEdit closes the portrait view; the canvas
                // changes only when the result is non-null.
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getPortraitEditView()
                        .getResultBitmap();
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().cancelEdit();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    // The lock mark is set only for non-VIP users, so a VIP save never meets the
                    // unlock dialog for this tool.
                    if (needsUnlock
                            && !app.channel.AppInfo.isVip()) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onPortraitApply(AdCallback.this.path);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""), null));
            }

            @Override
            public AdjustmentValues getAdjustBean() {
                return AdCallback.stickerView(AdCallback.this).getPortraitEditView().getAdjustBean();
            }

            @Override
            public void onReset() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().reset();
                needsUnlock = false;
            }

            @Override
            public void onRefresh() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().refresh();
            }

            @Override
            public void onRestore() {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView().restore();
            }

            @Override
            public void setAdjustBean(AdjustmentValues bean) {
                AdCallback.stickerView(AdCallback.this).getPortraitEditView()
                        .applyAdjustBean(bean);
            }

            @Override
            public void onUndo() {}
        };
        listener.putItem(10013, portraitCallback);

        // Frame panel: the chosen frame is previewed on the frame view, and apply takes its
        // rendered result; locked frames mark the edit.
        FramePanelListener frameCallback = new FramePanelListener() {
            public boolean needsUnlock = false;
            public String frameName = app.editor.panel.edit.StringDecoder.decode("");

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getFrameEditView().cancel();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onFrameCancel(AdCallback.this.path,
                        frameName);
            }

            @Override
            public void onFrameSelected(FrameItem item) {
                // Frame id 1500000 is reported under a fixed decoded name and any other frame
                // under its id.
                frameName = item.getId() == 1500000
                        ? app.editor.panel.edit.StringDecoder.decode("")
                        : String.valueOf(item.getId());
                // Each pick replaces the lock mark, so choosing a free frame after a locked one
                // clears it.
                needsUnlock = item.isLocked();
                AdCallback.stickerView(AdCallback.this).getFrameEditView().setFrame(item);
            }

            @Override
            public void onStart() {
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getFrameEditView().getResultBitmap();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    if (needsUnlock) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onFrameApply(AdCallback.this.path,
                        frameName);
                // The log entry uses one fixed decoded name when frameName equals another decoded
                // name, and frameName otherwise.
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""),
                        app.editor.panel.edit.StringDecoder.decode("").equals(frameName)
                        ? app.editor.panel.edit.StringDecoder.decode("") : frameName));
            }

            @Override
            public void onReset() {
                needsUnlock = false;
                AdCallback.stickerView(AdCallback.this).resetFrame();
            }
        };
        listener.putItem(10014, frameCallback);

        // Spiral panel: the chosen spiral is previewed on the spiral view, and apply takes its
        // result; items that are not free mark the edit.
        SpiralPanelListener spiralCallback = new SpiralPanelListener() {
            public boolean needsUnlock = false;
            public String spiralName = app.editor.panel.edit.StringDecoder.decode("");

            @Override
            public void close() {
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().release();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onSpiralCancel(AdCallback.this.path,
                        spiralName);
            }

            @Override
            public void onStart() {
                Bitmap bitmap = AdCallback.stickerView(AdCallback.this).getSpiralEditView().getResultBitmap();
                if (bitmap != null) {
                    AdCallback.stickerView(AdCallback.this).setBitmap(bitmap);
                    if (needsUnlock) {
                        AdCallback.this.editState.needsUnlock = true;
                    }
                    AdCallback.refreshEditor(AdCallback.this);
                }
                // The spiral view is released after its result has been taken, whether or not
                // there was one.
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().release();
                AdCallback.dismissPanel(AdCallback.this);
                app.editor.panel.edit.report.Analytics.instance.onSpiralApply(AdCallback.this.path,
                        spiralName);
                EditSaveLogHelper.INSTANCE.addLogged(new EditOperation(app.editor.panel.edit.StringDecoder.decode(""),
                        app.editor.panel.edit.StringDecoder.decode("").equals(spiralName)
                        ? app.editor.panel.edit.StringDecoder.decode("") : spiralName));
            }

            @Override
            public void onReset() {
                needsUnlock = false;
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().reset();
            }

            @Override
            public void onSpiralSelected(SpiralItem item) {
                // A spiral whose id equals a fixed decoded value is named by another decoded
                // value; otherwise its own name is used.
                spiralName = app.editor.panel.edit.StringDecoder.decode("")
                        .equals(item.getId())
                        ? app.editor.panel.edit.StringDecoder.decode("") : item.getName();
                needsUnlock = !item.isFree();
                AdCallback.stickerView(AdCallback.this).getSpiralEditView().setSpiral(item);
            }
        };
        listener.putItem(10015, spiralCallback);
    }

    public StickerEditView stickerView;
    public View adapterView;
    public ImageView skinCursor;
    public boolean visibleNow = false;
    public AdLoader loader = null;
    public ExecutorService modelExecutor;

    /**
     * Brings the screen back after an unlock: full top bar, redrawn canvas, and the strip's bottom
     * page shown again.
     */
    public final void reloadState() {
        setButtons(true, true, true);
        refreshEditor(this);
        // Re-applies the presenter the menu currently holds
        PageContract presenter = menu.getBottomPage();
        menu.showBottomItem(presenter);
    }

    /**
     * Sends a count report with the source path and the error message.
     */
    public void showError(String message) {
        ReportEventsKt.reportCount(app.common.core.feature.StringDecoder.decode(""), path, null, message, app.common.core.feature.StringDecoder.decode(""), null, null, null, null, null);
    }

    /** The unlock video: watched to the end, the locked items count as unlocked and the edit is saved. */
    public final void openLoader() {
        // The overlay message is shown while the video loads; while it is visible, back is
        // swallowed by onBackPressed.
        messageOverlay.showMessage(R.string.a1d);
        // The loader is created on first use and reused for later unlocks.
        if (loader == null) {
            loader = new AdLoader();
        }
        // The callbacks are handed over in show before load is called; each outcome hides the
        // overlay.
        loader.show((Activity) contentView.getContext(), new AdLoader.AdCallback() {
            @Override
            public void onDone() {
                messageOverlay.hide();
                // Only a finished video clears the lock mark, releases the recorded locks and
                // saves.
                editState.needsUnlock = false;
                releaseLocks();
                save();
            }

            @Override
            public void onAdImpression() {
                messageOverlay.hide();
            }

            @Override
            public void onSkip() {
                messageOverlay.hide();
            }

            // A failed video shows a toast and leaves the lock mark set, so the next save tap
            // shows the dialog again.
            @Override
            public void onError(app.ads.core.TextPair error) {
                messageOverlay.hide();
                ToastUtils.show((Activity) AdCallback.contentViewOf(AdCallback.this).getContext(), R.string.ac5);
            }
        });
        loader.load(app.common.core.feature.StringDecoder.decode(""));
    }

    /**
     * True from the start of a save until its result reaches the UI thread.
     */
    public boolean saving = false;

    /**
     * Saves the edit: the photo with its stickers is rendered with the mark and without it, both
     * are written off the UI thread, and the host is told where.
     */
    public final void save() {
        // A second tap while a save runs is ignored.
        if (saving) {
            return;
        }
        saving = true;
        // The two renders are nested, so the second starts only after the first has delivered its
        // bitmap and both reach the background task together.
        forwardBitsO.getStickerLayout().onSticker(true, primary ->
                forwardBitsO.getStickerLayout().onSticker(false, preview ->
                        Task.callInBackground(() -> {
                            // The first render is written as a JPEG at quality 100 to a new cache
                            // path; the second goes through PreviewSaver, which returns its own
                            // path.
                            String savedPath = app.camera.order.MediaFiles.getCacheImagePath(activity, ".jpg");
                            app.bitmap.util.BitmapUtils.saveBitmapToFile(activity, primary, savedPath, 100);
                            String cleanPath = app.photo.edit.ui.render.record.PreviewSaver.saveFileFromPath(activity, preview, false);
                            return new String[]{savedPath, cleanPath};
                        }).continueWith(task -> {
                            // The flag is cleared on the UI thread whatever the outcome, so saving
                            // can be retried after a failure.
                            saving = false;
                            // If the background step threw, the Bolts task is faulted and
                            // getResult() returns null, so the host is not told.
                            if (host != null && task.getResult() != null) {
                                host.onSaved(task.getResult()[0], task.getResult()[1]);
                            }
                            return null;
                        }, Task.UI_THREAD_EXECUTOR)));
    }

    /** The page's record its unlock reports name (page and what is left), when it has one. */
    public DetailRecord model;

    /**
     * Shows the bottom unlock dialog: one button opens the VIP purchase page, the other plays the
     * unlock video; every choice, the close button and the dismissal are each reported with the
     * record's remaining value when a record exists.
     */
    public final void setupActions() {
        BaseBottomDialog editRenderer = DialogFactory.createBottomUnlockDialog();
        // The VIP path only tracks the tap and opens the purchase page; the edit is not saved
        // here.
        editRenderer.setVipUnlockListener(view -> {
            String adStyle = app.common.core.feature.StringDecoder.decode("");
            String adValue = AdCallback.this.model != null ? AdCallback.this.model.pageId : null;
            app.bridge.EventTracker.track(adStyle, adValue, "", app.common.core.feature.StringDecoder.decode(""));
            if (contentView != null && contentView.getContext() != null) {
                app.imageshare.VipBuyLauncher.launch(contentView.getContext(), app.common.core.feature.StringDecoder.decode(""));
            }
            String track = app.common.core.feature.StringDecoder.decode("");
            String resultTab = app.common.core.feature.StringDecoder.decode("");
            String resultPage = app.common.core.feature.StringDecoder.decode("");
            String eventType = app.common.core.feature.StringDecoder.decode("");
            DetailRecord model = AdCallback.this.model;
            ReportEventsKt.reportBase(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        // The video path hands over to openLoader, which saves once the video is finished.
        editRenderer.setWatchVideoListener(view -> {
            openLoader();
            String track = app.common.core.feature.StringDecoder.decode("");
            String resultTab = app.common.core.feature.StringDecoder.decode("");
            String resultPage = app.common.core.feature.StringDecoder.decode("");
            String eventType = app.common.core.feature.StringDecoder.decode("");
            DetailRecord model = AdCallback.this.model;
            ReportEventsKt.reportBase(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.setCloseClickListener(view -> {
            String track = app.common.core.feature.StringDecoder.decode("");
            String resultTab = app.common.core.feature.StringDecoder.decode("");
            String resultPage = app.common.core.feature.StringDecoder.decode("");
            String eventType = app.common.core.feature.StringDecoder.decode("");
            DetailRecord model = AdCallback.this.model;
            ReportEventsKt.reportBase(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        editRenderer.setDismissListener(() -> {
            String track = app.common.core.feature.StringDecoder.decode("");
            String resultTab = app.common.core.feature.StringDecoder.decode("");
            String resultPage = app.common.core.feature.StringDecoder.decode("");
            String eventType = app.common.core.feature.StringDecoder.decode("");
            DetailRecord model = AdCallback.this.model;
            ReportEventsKt.reportBase(track, resultTab, resultPage, eventType, null, null, null, model != null ? model.remaining : null);
        });
        // The dialog closes when an action is chosen and cannot be dismissed by back or by an
        // outside tap.
        editRenderer.enableCloseOnAction();
        editRenderer.setDialogCancelable(false);
        // The cast needs the content view's context to be a FragmentActivity, since the dialog is
        // shown through its support fragment manager.
        Activity activity = (Activity) contentView.getContext();
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        editRenderer.show(fragmentManager, app.common.core.feature.StringDecoder.decode(""));
        // After showing, the page reports the dialog's display, and a timed report with zero
        // durations.
        ReportEventsKt.reportWithSource(app.common.core.feature.StringDecoder.decode(""), app.common.core.feature.StringDecoder.decode(""), "");
        String track = app.common.core.feature.StringDecoder.decode("");
        String resultTab = app.common.core.feature.StringDecoder.decode("");
        String resultPage = app.common.core.feature.StringDecoder.decode("");
        String remaining = AdCallback.this.model != null ? AdCallback.this.model.remaining : null;
        ReportEventsKt.reportTimed(track, resultTab, resultPage, null, null, null, null, remaining, 0L, 0L);
    }

    @Override
    public void onDestroy() {
        // Only the model executor is stopped here, and the field is cleared so a repeated destroy
        // skips it.
        if (modelExecutor != null) {
            modelExecutor.shutdown();
            modelExecutor = null;
        }
        ListenerRegistry.unregister(this);
    }

    @Override
    public void onDetach() {
        // The canvas's margin animation stops with the page.
        if (animator != null) {
            // Cancelling still ends the animation, so a pending onDone runs at this point.
            animator.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zs;
    }

    @Override
    public void onViewInflated() {
        // The top bar's buttons are found and given the shared click handler; the compare button
        // gets the touch handler instead, since it acts while pressed.
        messageOverlay = (MessageOverlayView) contentView.findViewById(R.id.a9h);
        undoButton = (ImageView) contentView.findViewById(R.id.b5e);
        undoButton.setOnClickListener(clickListener);
        forwardButton = (ImageView) contentView.findViewById(R.id.ajh);
        forwardButton.setOnClickListener(clickListener);
        contentView.findViewById(R.id.anq).setOnClickListener(clickListener);
        contentView.findViewById(R.id.iv_return).setOnClickListener(clickListener);
        contentView.findViewById(R.id.b7k).setOnTouchListener(touchListener);
        // The canvas and the menu's container are found before the menu and the tool callbacks
        // are set up, since both use them.
        forwardBitsO = (StickerEditView) contentView.findViewById(R.id.nt);
        ((valrirel.StickerView) forwardBitsO.getStickerView()).setStickerCallback(stickerCallback);
        frameLayout = (FrameLayout) contentView.findViewById(R.id.adb);
        // Menu before callbacks: the strip must exist before the tool listeners are filled in.
        setupMenu();
        setupCallbacks();
    }

    public boolean isDismissible() {
        // Always false; the page does not allow itself to be dismissed.
        return false;
    }
}
