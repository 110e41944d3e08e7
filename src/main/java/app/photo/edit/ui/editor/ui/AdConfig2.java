/*
 * Runs a photo-edit screen. onViewInflated binds the views, registers one shared adjustment
 * callback and builds the strip panel. setImagePath then decodes a downscaled bitmap on the
 * single-thread executor, hands it to the sticker view on the UI thread and seeds the registry's
 * history with the first state. Adjustment pages feed ImageAdjustments to the sticker view through
 * that callback, and each committed change pushes a RenderItem that undo and redo later replay
 * through applyRenderBean. Saving renders two bitmaps through the sticker layout, writes them in
 * the background and reports both paths to the listener on the UI thread.
 */
package app.photo.edit.ui.editor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import valrirel.MessageOverlayView;
import valrirel.StickerBackgroundView;

import app.base.core.PagePresenter;
import app.calrilia.template.editor.StripPanel;
import app.ui.lifecycle.PageContract;
import app.tile.snapshot.SceneNode;
import app.editor.adjust.ImageAdjustments;
import app.bitmap.util.BitmapUtils;
import app.photo.edit.core.util.StringDecoder;
import app.ui.util.ToastUtils;
import app.camera.order.ImageSaver;
import app.camera.order.MediaFiles;
import app.camera.order.ScanThrottle;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.photo.edit.ui.editor.core.AppContext;
import app.feature.core.module.editor.handler.EditorListener;
import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.editor.render.item.EditorRegistry;
import app.photo.edit.ui.history.panel.EditPage;
import app.photo.edit.ui.history.record.EditState;
import app.photo.edit.ui.history.record.RenderItem;
import app.photo.edit.ui.history.record.adjust.AdjustRecord;
import app.photo.edit.ui.render.record.PreviewSaver;
import app.photo.edit.ui.render.RenderSnapshot;
import ads.consent.bridge.ReportEventsKt;
import app.photo.edit.ui.sticker.util.layer.Layer;
import app.widget.edit.core.edit.GlobalRuleCreator;

public class AdConfig2 extends AppContext<EditorListener> {
    public Activity activity;
    public StickerBackgroundView stickerView;
    public ImageView undoButton;
    public ImageView redoButton;
    public View backButton;
    public View previewTouchView;
    public ImageView saveIcon;
    public TextView saveText;
    public ImageView hintView;
    public FrameLayout forwardBitsO;
    public StripPanel pagePanel;
    public MessageOverlayView messageOverlay;
    public EditorRegistry registry;
    /**
     * Set inside the first render callback of saveBitmap and cleared on the background thread
     * after both files are written; while true, further save requests return at once.
     */
    public boolean saving = false;
    /**
     * Selects the save icon in onViewInflated and whether writeBitmap also publishes the JPEG to
     * the media scanner.
     */
    public boolean isFileMode;
    /**
     * Single thread, so image decodes requested by setImagePath run one at a time in request
     * order.
     */
    public ExecutorService executor;
    /**
     * Written on the background save thread and read by the UI-thread continuation that runs after
     * that task completes.
     */
    public String savedPath;

    public AdConfig2(Activity activity, EditorRegistry editorRegistry, boolean z) {
        this.activity = activity;
        this.registry = editorRegistry;
        this.isFileMode = z;
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public boolean onBackPressed() {
        if (messageOverlay != null && messageOverlay.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (pagePanel != null) {
            PageContract page = pagePanel.getTopPage();
            if (page != null) {
                PagePresenter listener = (PagePresenter) page;
                listener.close();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        if (pagePanel != null) {
            pagePanel.onResume();
        }
    }

    public final void setupPagePanel() {
        // The operation runs when a panel entry is tapped; a tap on a page already showing only
        // re-selects it when it is a Layer.
        pagePanel = new StripPanel(registry);
        pagePanel.setOperation(result -> {
            EditPage page = (EditPage) result;
            if (page == null) {
                return;
            }
            if (pagePanel.isShowing(page)) {
                if (page instanceof Layer) {
                    ((Layer) page).onSelected();
                }
                return;
            }
            SceneNode tag = page.getSceneNode();
            if (tag == null) {
                return;
            }
            Bitmap bitmap = stickerView.getBackgroundBitmap();
            if (bitmap == null) {
                return;
            }
            // Clears the bottom item and shows every control, then opens a new page built from the
            // tapped page's state, and attaches it to this panel before showing it on top.
            pagePanel.showBottomItem(null);
            setPanelState(true, true, true);
            EditPage adjustPage = registry.createPage(page.getState());
            adjustPage.panel = pagePanel;
            pagePanel.showTopItem(adjustPage);
            String reportAction = null;
            // Reports the same eight types, 41001 to 41008, that registerEditListeners binds; for
            // example 41003 reports "saturation", and any other type reports nothing.
            switch (tag.type) {
                case 41001:
                    reportAction = "brightness";
                    break;
                case 41002:
                    reportAction = "contrast";
                    break;
                case 41003:
                    reportAction = "saturation";
                    break;
                case 41004:
                    reportAction = "sharpen";
                    break;
                case 41005:
                    reportAction = "temperature";
                    break;
                case 41006:
                    reportAction = "hue";
                    break;
                case 41007:
                    reportAction = "highlights";
                    break;
                case 41008:
                    reportAction = "shadow";
                    break;
            }
            if (reportAction != null) {
                reportAction(reportAction);
            }
        });
        // Needs forwardBitsO, so onViewInflated must find that container before calling this
        // method.
        View panelView = pagePanel.createView(LayoutInflater.from(rootView.getContext()));
        forwardBitsO.addView(panelView);
        registry.populate(pagePanel);
    }

    public final void applyRenderBean(RenderItem renderItem, boolean z) {
        // A null record (nothing left to undo or redo) is ignored and the buttons are left as they
        // were.
        if (renderItem == null) {
            return;
        }
        // Only records of type 101 carry AdjustRecord data; any other type returns before
        // updateUndoRedo runs.
        if (renderItem.type != 101) {
            return;
        }
        AdjustRecord adjustments = renderItem.adjustments;
        // True selects redoBean and false selects undoBean; the click handler passes true for undo
        // and false for redo.
        EditState copy = z ? adjustments.redoBean : adjustments.undoBean;
        // The restored state becomes the history's current bean, which onBean() later passes to
        // RenderItem.copyOf together with the history.
        registry.getHistory().bean = copy;
        stickerView.setEditRendererBean(copy.editRendererBean.bean);
        if (pagePanel.getTopPage() instanceof AdjustPanel) {
            ((AdjustPanel) pagePanel.getTopPage()).onBean(copy.editRendererBean.bean);
        }
        updateUndoRedo();
    }

    public final void saveBitmap(boolean isHighRes) {
        // Three guards run in order: the throttle, a save already in progress, and MediaFiles
        // state 2, which shows a toast instead of saving.
        if (!ScanThrottle.allow()) {
            return;
        }
        if (saving) {
            return;
        }
        if (MediaFiles.getState() == 2) {
            ToastUtils.showToast(rootView.getContext(), R.string.a_2);
            return;
        }
        // The first render (flag true) yields the bitmap written by writeBitmap; the nested render
        // (flag false) yields the bitmap given to PreviewSaver. Both files are written on a
        // background thread, and the listener then receives both paths on the UI thread.
        postStickerListener(true, (final Bitmap primary) -> {
            saving = true;
            postStickerListener(false, (final Bitmap preview) -> {
                Task.callInBackground(() -> {
                    String path = writeBitmap(primary);
                    savedPath = PreviewSaver.saveFileFromPath(activity, preview, false);
                    saving = false;
                    return path;
                }).continueWith(task -> {
                    listener.onSave(task.getResult(), savedPath);
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }, 0);
        }, 0);
    }

    public final String writeBitmap(Bitmap bitmap) {
        // Both modes write a quality-100 JPEG to a new cache path and return that path; only the
        // non-file mode also calls ImageSaver.saveJpeg and broadcasts a media-scanner intent for
        // the file.
        String outputPath;
        if (isFileMode) {
            outputPath = MediaFiles.getCacheImagePath(activity, ".jpg");
            BitmapUtils.saveBitmapToFile(activity, bitmap, outputPath, 100);
        } else {
            outputPath = MediaFiles.getCacheImagePath(activity, ".jpg");
            BitmapUtils.saveBitmapToFile(activity, bitmap, outputPath, 100);
            File file = new File(outputPath);
            ImageSaver.saveJpeg(file, activity, bitmap.getWidth(), bitmap.getHeight(), 0, false);
            activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        return outputPath;
    }

    public final void setPanelState(boolean showBackOnly, boolean showEditControls, boolean showSaveControls) {
        // The hint is hidden only when the save controls are hidden; nothing here shows it again.
        setVisible(backButton, showBackOnly);
        setVisible(saveIcon, showSaveControls);
        if (!showSaveControls && hintView != null) {
            hintView.setVisibility(View.INVISIBLE);
        }
        setVisible(redoButton, showEditControls);
        setVisible(undoButton, showEditControls);
    }

    public final void registerEditListeners() {
        // One instance serves all eight adjustment types: onBean(ImageAdjustments) updates the
        // live render, and onBean() commits the current look as a new history entry.
        AdjustCallback listener = new AdjustCallback() {
            @Override
            public void onApply() {
            }

            @Override
            public void onPreview() {
            }

            @Override
            public void onBean(ImageAdjustments adjustments) {
                stickerView.setEditRendererBean(adjustments);
            }

            @Override
            public void onBean() {
                if (pagePanel == null) {
                    return;
                }
                // Refreshes the strip entries, snapshots the sticker view, pushes a RenderItem
                // built from the history and that snapshot, then refreshes the undo and redo
                // buttons.
                pagePanel.getAdapter().notifyDataSetChanged();
                RenderSnapshot capInsets = stickerView.getSnapshot("");
                RenderItem copyOf = RenderItem.copyOf(registry.getHistory(), capInsets);
                registry.getHistory().push(copyOf);
                updateUndoRedo();
            }

            @Override
            public void close() {
            }

            @Override
            public ImageAdjustments getEditRendererBean() {
                return stickerView.getEditRendererBean();
            }
        };
        registry.addListener(41001, listener);
        registry.addListener(41002, listener);
        registry.addListener(41003, listener);
        registry.addListener(41004, listener);
        registry.addListener(41005, listener);
        registry.addListener(41006, listener);
        registry.addListener(41007, listener);
        registry.addListener(41008, listener);
    }

    /**
     * Null views are skipped; hiding uses INVISIBLE, so the view keeps its layout space.
     */
    public final void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Disabled buttons are drawn at half opacity. The buttons must already be bound by
     * onViewInflated, since they are not null-checked here.
     */
    public final void updateUndoRedo() {
        if (registry.getHistory().canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.5f);
        }
        if (registry.getHistory().canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.5f);
        }
    }

    @Override
    public void onDestroy() {
        // shutdown still runs a decode that was already queued but accepts no new one; the field
        // is cleared so a second onDestroy does nothing.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    public void postStickerListener(boolean z, GlobalRuleCreator globalRuleCreator, int i) {
        // Posted to the sticker view's queue after i milliseconds, so the sticker layout's
        // onSticker runs on the UI thread; saveBitmap gets its bitmaps through globalRuleCreator.
        stickerView.postDelayed(() -> {
            stickerView.getStickerLayout().onSticker(z, globalRuleCreator);
        }, i);
    }

    public void setImagePath(String str) {
        // With no path, only the back control is shown. Otherwise back and save are shown while
        // the image loads, and every control is shown once it has arrived.
        boolean isEmpty = TextUtils.isEmpty(str);
        if (isEmpty) {
            setPanelState(true, false, false);
        } else {
            setPanelState(true, false, true);
            loadImageAsync(str, bitmap -> {
                // The bitmap is set before onLoaded and getSnapshot, so the snapshot used to seed
                // the history reflects the loaded image.
                stickerView.setBitmap(bitmap);
                setPanelState(true, true, true);
                updateUndoRedo();
                stickerView.onLoaded();
                RenderSnapshot snapshot = stickerView.getSnapshot("");
                registry.getHistory().bean = EditState.fromBitmap(snapshot);
            });
        }
    }

    public final void loadImageAsync(String str, EventTracker eventTracker) {
        Task.call(() -> {
            try {
                Point screenSize = StringDecoder.getScreenSize(stickerView.getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the file's dimensions, without allocating pixels, so the target size
                // can be computed first.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(str, options);
                // Width is capped at 1.5 times the screen width. For example, on a 1080x1920
                // screen a 4000x3000 image gets 1620x1215, and a 1000x2500 image stays under 1620
                // wide but exceeds 1920 high, so it gets 768x1920.
                int min = (screenSize.x * 3) / 2;
                screenSize.x = min;
                int width = options.outWidth;
                int i = Integer.MIN_VALUE;
                if (width > min) {
                    i = (min * options.outHeight) / options.outWidth;
                } else if (options.outHeight > screenSize.y) {
                    i = screenSize.y;
                    min = (options.outWidth * i) / options.outHeight;
                } else {
                    // When the image fits both limits, both sizes stay Integer.MIN_VALUE, Glide's
                    // value for loading at original size.
                    min = Integer.MIN_VALUE;
                }
                // Skips both Glide caches and blocks this executor thread until the decode
                // finishes; any exception yields null.
                return Glide.with(stickerView.getContext()).asBitmap().load(str).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).submit(min, i).get();
            } catch (Exception unused) {
                return null;
            }
        }, executor).continueWith(task -> {
            Bitmap bitmap = task.getResult();
            if (bitmap != null) {
                // The copy is a mutable ARGB_8888 bitmap; a failed decode reaches the tracker as
                // null.
                eventTracker.onBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            } else {
                eventTracker.onBitmap(null);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * While the finger is down, the sticker view shows its comparison preview. Returning true
     * consumes ACTION_DOWN, so the matching UP or CANCEL arrives here to turn the preview off.
     */
    public View.OnTouchListener touchListener = (view, event) -> {
        switch ((event.getAction() & MotionEvent.ACTION_MASK)) {
            case MotionEvent.ACTION_DOWN:
                stickerView.setPreviewMode(true);
                reportAction("comparison");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stickerView.setPreviewMode(false);
                break;
        }
        return true;
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.b5e:
                    RenderItem undoBean = registry.getHistory().undo();
                    applyRenderBean(undoBean, true);
                    reportAction("undo");
                    break;
                case R.id.ajh:
                    RenderItem redoBean = registry.getHistory().redo();
                    applyRenderBean(redoBean, false);
                    reportAction("redo");
                    break;
                // The save icon and the save text share this path, and nothing is saved until a
                // background bitmap exists.
                case R.id.anq:
                case R.id.anu:
                    if (stickerView.getBackgroundBitmap() == null) {
                        return;
                    }
                    saveBitmap(false);
                    reportAction("save");
                    break;
                case R.id.adp:
                    // listener.onBack runs only when onBackPressed did not consume the press
                    // itself.
                    if (onBackPressed() && listener != null) {
                        listener.onBack();
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.a_o;
    }

    @Override
    public void onViewInflated() {
        messageOverlay = (MessageOverlayView) rootView.findViewById(R.id.a9h);
        undoButton = (ImageView) rootView.findViewById(R.id.b5e);
        undoButton.setOnClickListener(clickListener);
        redoButton = (ImageView) rootView.findViewById(R.id.ajh);
        redoButton.setOnClickListener(clickListener);
        backButton = rootView.findViewById(R.id.adp);
        backButton.setOnClickListener(clickListener);
        previewTouchView = rootView.findViewById(R.id.b7k);
        previewTouchView.setOnTouchListener(touchListener);
        saveIcon = (ImageView) rootView.findViewById(R.id.anq);
        if (isFileMode) {
            saveIcon.setImageResource(R.drawable.ahi);
        } else {
            saveIcon.setImageResource(R.drawable.ala);
        }
        saveText = (TextView) rootView.findViewById(R.id.anu);
        hintView = (ImageView) rootView.findViewById(R.id.a2g);
        saveIcon.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        // Only the icon is shown as the save control; the text stays GONE but keeps its click
        // handler.
        saveText.setVisibility(View.GONE);
        saveIcon.setVisibility(View.VISIBLE);
        stickerView = (StickerBackgroundView) rootView.findViewById(R.id.nt);
        forwardBitsO = (FrameLayout) rootView.findViewById(R.id.adb);
        registerEditListeners();
        setupPagePanel();
    }

    public interface EventTracker {
        /**
         * Receives null when the image could not be decoded.
         */
        void onBitmap(Bitmap bitmap);
    }

    public void reportAction(String str) {
        // Every event is reported under the single source "camera_edit_page", with the action name
        // as the event.
        ReportEventsKt.reportWithSource("camera_edit_page", str, null);
    }
}
