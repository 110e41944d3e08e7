/*
 * Loads a source image, segments it into a cutout mask, lets the user refine the mask with brush
 * and eraser tools, and hands a BitmapResult back through holder.deliver. A cut starts at startCut
 * (image path) or applyResult (earlier result); startCut runs processSourceImage, which decodes on
 * a background Bolts task, then ensureGraffiti builds the BitmapSticker drawing view and
 * processCut runs segmentation. When a mask is applied through maskCallback, onMaskDone reads the
 * stage that startCut chose and either exports at once through exportResult or shows the editing
 * tools. showLoading and finishLoading work as a pair, and firstLoad picks between the full-screen
 * animated overlay and the small progress bar. The flags cutting, drawingMode, ready and
 * previewShowing mirror the drawing view and touch state, and the button and back handling read
 * them.
 */
package app.cutout.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.lanlevel.cameraaccts.R;

import valrirel.CircleProgressBar;
import valrirel.MagnifierView;
import valrirel.SmartCropPanel;
import valrirel.BitmapSticker;

import app.bar.core.ImmersiveBar;
import app.common.data.entity.config.AppConfig;
import app.ui.base.BaseActivity;
import app.cutout.core.feature.edit.base.page.AppContext;
import app.cutout.core.editor.panel.menu.ListUtils;
import app.cutout.core.feature.edit.host.CutoutHost;
import app.ui.dialog.CutoutGuideDialog;
import app.brush.Unit;
import app.prefs.DefaultPrefs;
import app.payment.config.RemoteConfig;
import app.cutout.core.feature.stat.EventTracker;
import app.cutout.core.feature.stat.PageTracker;
import com.camera.core.feature.util.ClickThrottle;
import app.photo.edit.core.util.StringDecoder;
import app.camera.order.GlobalFlags;
import app.bitmap.util.DialogUtils;
import app.bitmap.util.BitmapUtils;
import app.camera.core.common.util.DisplayUtils;
import app.account.cancel.SessionManager;
import app.photo.editor.feature.cutout.dialog.BitmapResult;
import app.photo.editor.feature.cutout.dialog.BlurBitmapProcessor;
import app.photo.editor.feature.cutout.dialog.SegmentationProcessor;

public class CutoutEditActivity extends AppContext<CutoutHost>
        implements BitmapSticker.GraffitiListener {
    /**
     * Restores an edit session from an existing result instead of decoding a path. If the result
     * carries a live crop bitmap, that bitmap is replayed as the mask with its own callback, not
     * maskCallback, so stage is never read and nothing is exported automatically. Otherwise
     * segmentation runs again on the copied original.
     */
    public void applyResult(BitmapResult result, int mode) {
        // A null result returns at once and leaves every field unchanged.
        if (result == null) return;
        this.cachedResult = result.copy();
        this.mode = mode;
        if (holder != null) {
            holder.setMode(mode);
        }
        // Bitmap.copy makes a new mutable ARGB_8888 bitmap, so later work on originalBitmap leaves
        // the result's own bitmap unchanged.
        originalBitmap = result.getOriginalBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // Clearing resultSent allows retry again, and setting firstLoad makes showLoading use the
        // full-screen overlay.
        resultSent = false;
        firstLoad = true;
        ensureGraffiti();
        graffiti.setImageSize(originalBitmap.getWidth(), originalBitmap.getHeight());
        showLoading();
        Bitmap paint = result.getCropBitmap();
        // A recycled crop bitmap cannot be drawn, so it is handled the same as a missing one and
        // falls through to processCut.
        if (paint != null && !paint.isRecycled()) {
            if (graffiti != null) {
                graffiti.setBaseBitmap(originalBitmap);
                graffiti.setImageBitmap(paint);
                // Runs 150 ms later on the drawing view's queue; the null check covers the view
                // being released by releaseGraffiti in the meantime.
                graffiti.postDelayed(() -> {
                    if (graffiti == null) return;
                    graffiti.applyMaskAnimated(paint, () -> {
                        cutPreview.setVisibility(View.VISIBLE);
                        graffiti.setBitmap(originalBitmap, false);
                        cropPanel.selectHand();
                    }, true, true);
                    // Posted straight after starting the animated mask rather than from its
                    // completion callback, so loading ends while the animation may still be
                    // running.
                    sourceView.post(() -> finishLoading());
                }, 150);
            }
        } else {
            processCut();
        }
    }

    /**
     * onMaskDone compares mode with this value; mode 0 shows the finished cutout with the editing
     * controls hidden.
     */
    private static final int MODE_SINGLE    = 0;
    /**
     * Duration used by slideInCropPanel for both the slide and the fade.
     */
    private static final int PANEL_SLIDE_MS = 500;

    public Bitmap               originalBitmap;
    public MagnifierView        magnifier;
    public SmartCropPanel       cropPanel;
    public FrameLayout          graffitiContainer;
    public ImageView            sourceView;
    public FrameLayout          loadingOverlay;
    public BitmapSticker           graffiti;
    public View                 closeButton;
    public ImageView            undoButton;
    public ImageView            redoButton;
    public FrameLayout          container;
    public View                 retryButton;
    /**
     * Holds the last redo state reported by the UndoListener in ensureGraffiti; touchListener
     * restores the redo button from it.
     */
    public boolean              drawingMode;
    /**
     * True only while a finger is held on cutPreview; onCloseClicked ignores the close while it is
     * set.
     */
    public boolean              ready;

    /**
     * Holds the last undo state reported by the UndoListener; touchListener restores the undo
     * button from it on release.
     */
    public boolean              cutting;
    /**
     * Set by onTouchDown and cleared by onCutEnd, so it stays true while the magnifier is showing;
     * it also blocks closing.
     */
    public boolean              previewShowing;
    /**
     * Chooses the side the magnifier docks to in updateMagnifier.
     */
    public boolean              previewOnRight;
    public ImageView            cutPreview;

    /**
     * Last touch point given to onTouchDown, paired with touchY; updateMagnifier reads both.
     */
    public float                touchX;
    public RelativeLayout       loadingLayout;
    public LottieAnimationView  lottieView;
    public CircleProgressBar    cPB;
    public AppConfig            viewConfig;
    public String imagePath;
    public float                touchY;

    /**
     * Cut mode from startCut or applyResult; it is passed back with every holder.deliver call.
     */
    public int                  mode = 0;
    /**
     * buildResult fills in and reuses this result; startCut sets it to null so that a new one is
     * built for a fresh image.
     */
    public BitmapResult         cachedResult;
    /**
     * When true, exportResult and retryCut return an empty BitmapResult without reading the mask.
     */
    public boolean              skipProcessing = false;
    /**
     * Shortest time in ms that the first-load overlay stays up: 0 for VIP sessions, otherwise
     * taken from RemoteConfig in initViews.
     */
    public int                  minLoadingTime = 0;
    /**
     * Set when processSourceImage starts; the delivery paths subtract the elapsed time from
     * minLoadingTime.
     */
    public long                 startTime = 0L;
    public Runnable hideDashLine = new Runnable() {
        @Override
        public void run() {
            if (graffiti == null) return;
            graffiti.setDashLineShowState(false);
        }
    };
    /**
     * Press and hold on cutPreview toggles the view between the masked and the plain image. Undo,
     * redo and the crop panel stay disabled while the finger is down.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both buttons are greyed out while the comparison is held, so an edit cannot
                    // change the image under the finger.
                    setRedoEnabled(false);
                    setUndoEnabled(false);
                    cropPanel.disable();
                    ready = true;
                    toggleMask();
                    EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                             detail!=null?detail.pageId:null,"preview",null,
                            null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Undo and redo go back to the states last reported by the UndoListener,
                    // which are mirrored in cutting and drawingMode.
                    setUndoEnabled(cutting);
                    setRedoEnabled(drawingMode);
                    cropPanel.enable();
                    // ACTION_DOWN and ACTION_UP each call toggleMask once, so a full press leaves
                    // maskOn where it started.
                    ready = false;
                    toggleMask();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * Tells toggleMask which image to show next: true means the masked image from makeBitmap,
     * false means the plain original.
     */
    public boolean              maskOn = true;
    /**
     * Runs when applyMask finishes. Stage 2 exports at once; stage 1 exports only if the drawing
     * view reports drawing outside; any other case shows the editing tools. If drawing is not
     * outside, the stage is reset and the BlurBitmapProcessor dialog is shown, with a follow-up
     * action that opens the guide.
     */
    public BitmapSticker.MaskCallback maskCallback = new BitmapSticker.MaskCallback() {
        @Override
        public void onMaskDone() {
            // At stage 0 the first-run guide is requested, but showGuide(false) returns early once
            // the guide has been shown.
            if (stage == 0) {
                showGuide(false);
            }

            // Stage is put back to 0 after exporting, so a later mask application does not export
            // a second time.
            if (stage == 2) {
                exportResult();
                stage = 0;
                return;
            }

            if (graffiti != null && graffiti.isOutsideDraw()) {
                if (stage == 1) {
                    exportResult();
                    stage = 0;
                } else {
                    // In mode 0 the finished cutout is shown without controls, while other modes
                    // open the hand tool with undo and redo visible.
                    if (mode == MODE_SINGLE) {
                        restoreOriginal();
                    } else {
                        cutPreview.setVisibility(View.VISIBLE);
                        graffiti.setBitmap(originalBitmap, false);
                        cropPanel.selectHand();

                        undoButton.setVisibility(View.VISIBLE);
                        redoButton.setVisibility(View.VISIBLE);
                    }
                    sourceView.post(() -> finishLoading());
                }
            } else {
                stage = 0;
                cutPreview.setVisibility(View.VISIBLE);
                graffiti.setBitmap(originalBitmap, false);
                cropPanel.selectHand();
                sourceView.post(() -> finishLoading());

                if(rootView!=null){
                    BlurBitmapProcessor.INSTANCE.show((BaseActivity) rootView.getContext(), () -> showGuide(true));
                }
            }
        }
    };
    /**
     * Set from the cut mode by startCut and reset to 0 by onMaskDone.
     */
    public int stage = 0;
    /**
     * Set after a result is handed to holder; onRetryClicked does nothing while it is true.
     */
    public boolean resultSent = false;
    /**
     * Selects the overlay or progress bar in showLoading and finishLoading; the first
     * finishLoading clears it.
     */
    public boolean firstLoad = true;

    /**
     * Set to true by showLoading and false by finishLoading; onBackPressed returns it unchanged.
     */
    public boolean backEnabled = true;

    @Override
    public boolean onBackPressed() {
        return backEnabled;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void onRedoClicked() {
        // ClickThrottle rejects rapid repeat taps; the event is still reported when no drawing
        // view exists.
        if (!ClickThrottle.isAllowed()) return;
        if (graffiti != null) {
            graffiti.redo();
        }
        EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                detail!=null? detail.pageId :null,"redo",null,
                null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
    }

    /**
     * Reloads imagePath with the full overlay and keeps the current mode and stage.
     */
    public void restartProcessing() {
        firstLoad = true;
        processSourceImage();
    }

    @Override
    public void onTouchDown(float x, float y, boolean onRight) {
        previewShowing = true;
        previewOnRight = onRight;
        touchX = x;
        touchY = y;
        previewShowing = true;
        if (cropPanel != null) {
            cropPanel.disable();
        }
        if (graffiti != null) {
            updateMagnifier();
        }
        cutPreview.setVisibility(View.INVISIBLE);
    }

    public final void onCloseClicked() {
        // Closing is refused while a comparison hold or the magnifier is active; otherwise holder
        // receives -1 with no result and is closed.
        if (!ClickThrottle.isAllowed()) return;
        if (!ready && !previewShowing) {
            if (holder != null) {
                holder.deliver(-1, null, mode);
            }
            if (holder != null) {
                holder.close();
            }
        }
    }

    public final void onRetryClicked() {
        if (!ClickThrottle.isAllowed()) return;
        // Retry needs a live original bitmap and no result already sent.
        if (originalBitmap == null || originalBitmap.isRecycled()) return;
        if (resultSent) return;
        retryCut();
    }

    @Override
    public void showLoading() {
        if (cropPanel == null) return;
        if (firstLoad) {
            hideCutPreview();
            hideLoadingLayout();
            hideCropPanel();
            clearContainerBackground();
            loadingOverlay.setVisibility(View.VISIBLE);
            EventTracker.reportStart("new_guide_loading", null, null);

            if (!lottieView.isAnimating()) {
                lottieView.playAnimation();
            }
        } else {
            if (cPB != null) {
                cPB.show();
            }
        }
        setButtonsEnabled(false);
        backEnabled = true;
    }

    /**
     * Main entry point. It resets the per-cut state, picks the stage from the cut mode, reports a
     * timed event and starts decoding from the path.
     */
    public void startCut(String path, int cutMode) {
        firstLoad = true;
        mode = cutMode;
        cachedResult = null;
        // cut modes 0, 3 and 12 export right away, 1 and 10 export only when drawn outside
        if (cutMode == 0 || cutMode == 3 || cutMode == 12) {
            stage = 2;
        } else if (cutMode == 1 || cutMode == 10) {
            stage = 1;
        } else {
            // Any other mode, for example 5, leaves stage at 0, so the user always edits before
            // anything is exported.
            stage = 0;
        }
        if (holder != null) {
            holder.setMode(cutMode);
        }
        EventTracker.reportCutTimed("cutout_cut_page",  detail!=null? detail.sourceId :null,
                detail!=null? detail.pageId :null,null,String.valueOf(cutMode),
                null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null, 0L, 0L);
        imagePath = path;
        resultSent = false;
        processSourceImage();
    }

    @Override
    public void onLoaded() {
        finishLoading();
    }

    @Override
    public void onPaintSizeChanged() {
        if (graffiti != null) {
            magnifier.setCenterBlueRadius((int) graffiti.getPaintSize());
        }
    }

    @Override
    public void onCutEnd() {
        previewShowing = false;
        magnifier.setVisibility(View.INVISIBLE);
        cutPreview.setVisibility(View.VISIBLE);
        if (cropPanel != null) {
            cropPanel.enable();
        }
    }

    @Override
    public void releaseGraffiti() {
        if (graffiti != null) {
            graffiti.release();
            graffiti = null;
        }
        graffitiContainer.removeAllViews();
        this.originalBitmap = null;
        magnifier.setBitmap(null);
    }

    /**
     * The dash line is always shown and the full line follows visible. The pending hide is removed
     * first, so an earlier scheduled hide cannot cut a new drag short; hide=true schedules a new
     * hide in 100 ms.
     */
    public final void updateDashLines(boolean hide, boolean visible) {
        if (graffiti == null) return;
        graffiti.setFullLineShowState(visible);
        graffiti.setDashLineShowState(true);
        rootView.removeCallbacks(hideDashLine);
        if (hide) {
            rootView.postDelayed(hideDashLine, 100);
        }
    }

    public final void setUndoEnabled(boolean enabled) {
        // Disabled is shown as 0.3 alpha. setButtonsEnabled also sets clickable, so whichever of
        // the two runs last decides.
        if (enabled) {
            undoButton.setAlpha(1.0f);
            undoButton.setClickable(true);
        } else {
            undoButton.setAlpha(0.3f);
            undoButton.setClickable(false);
        }
    }

    public final void setRedoEnabled(boolean enabled) {
        if (enabled) {
            redoButton.setAlpha(1.0f);
            redoButton.setClickable(true);
        } else {
            redoButton.setAlpha(0.3f);
            redoButton.setClickable(false);
        }
    }

    public final void setButtonsEnabled(boolean enabled) {
        closeButton.setClickable(enabled);
        retryButton.setClickable(enabled);
        undoButton.setClickable(enabled);
        redoButton.setClickable(enabled);
        closeButton.setEnabled(enabled);
        retryButton.setEnabled(enabled);
        undoButton.setEnabled(enabled);
        redoButton.setEnabled(enabled);
    }

    /**
     * Decodes the image on a background thread and then continues on the UI thread, either to fail
     * and close or to set up the drawing view and segment the image.
     */
    public final void processSourceImage() {
        showLoading();
        startTime = System.currentTimeMillis();

        // The literal path "guide" swaps the file for a bundled drawable and later applies a
        // bundled mask instead of running segmentation.
        final boolean isGuide = "guide".equals(imagePath);
        Task.callInBackground(() -> {
            // The decode is limited to the screen size.
            Point size = StringDecoder.getScreenSize(rootView.getContext());
            final int size1 = size.x;
            final int size2 = size.y;

            Bitmap bitmap;
            if (isGuide) {
                bitmap = ((BitmapDrawable) rootView.getResources().getDrawable(R.drawable.axf)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = BitmapUtils.loadScaledBitmapSafe(imagePath, size1 * 1.0f, size2 * 1.0f, rootView.getContext());
            }

            // A null bitmap is passed to the UI continuation, which treats it as a load failure.
            if (bitmap == null) return null;

            // Images with alpha are drawn over solid black, so transparent pixels become black.
            if (bitmap.hasAlpha()) {
                bitmap = withBackground(bitmap, Color.BLACK);
            }

            // widen to a multiple of 4 pixels
            int bitmapWidth = bitmap.getWidth();
            // Example: width 1081 gives delta 1, so the image is scaled to 1084 wide with the same
            // height; width 1080 is left alone.
            final int delta = bitmapWidth % 4;

            if (delta != 0) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth + (4 - delta), bitmap.getHeight(), true);
            }

            return bitmap;
        }).continueWith(task -> {
            originalBitmap = task.getResult();
            if (originalBitmap == null) {
                // On a first-load failure the overlay is held for the rest of minLoadingTime, e.g.
                // 2000 ms minimum minus 700 ms spent waits 1300 ms. After that, -1 is delivered
                // and holder is closed.
                if (firstLoad) {
                    long wait = minLoadingTime - (System.currentTimeMillis() - startTime);
                    if (wait > 0) {
                        container.postDelayed(() -> {
                            finishLoading();
                            if (holder != null) {
                                holder.deliver(-1, null, mode);
                                holder.close();
                            }
                        }, wait);
                    } else {
                        finishLoading();
                        if (holder != null) {
                            holder.deliver(-1, null, mode);
                            holder.close();
                        }
                    }
                } else {
                    finishLoading();
                    if (holder != null) {
                        holder.deliver(-1, null, mode);
                        holder.close();
                    }
                }
                return null;
            }

            ensureGraffiti();
            graffiti.setImageSize(originalBitmap.getWidth(), originalBitmap.getHeight());
            if (isGuide) {
                if (graffiti != null) {
                    // The bundled mask goes through maskCallback, so onMaskDone still applies the
                    // stage rules.
                    Bitmap mask = ((BitmapDrawable) rootView.getResources().getDrawable(R.drawable.axg)).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    graffiti.applyMask(mask, maskCallback, false);
                } else {
                    sourceView.post(() -> finishLoading());
                }
                return null;
            }

            processCut();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Runs segmentation on originalBitmap. On success the validated mask is applied through
     * maskCallback. On failure the hand tool is selected, the BlurBitmapProcessor dialog is
     * offered with the guide as its follow-up, and loading ends.
     */
    public final void processCut() {
        SegmentationProcessor.INSTANCE.segmentAsync(originalBitmap, (ok, outside, validated) -> {
            if (ok) {
                if (graffiti != null) {
                    graffiti.applyMask(validated, maskCallback, true);
                } else {
                    finishLoading();
                }
            } else {
                if (cropPanel != null) {
                    cropPanel.selectHand();
                }
                if (rootView != null) {
                    BlurBitmapProcessor.INSTANCE.show((BaseActivity) rootView.getContext(), () -> showGuide(true));
                }
                finishLoading();
            }
            return null;
        });
    }

    /**
     * Shows the masked image from makeBitmap, clears the crop panel and hides undo, redo and the
     * preview, leaving only the finished cutout.
     */
    public final void restoreOriginal() {
        if (graffiti == null) return;
        Bitmap source = graffiti.makeBitmap(originalBitmap, false);
        graffiti.setBitmap(source, true);
        cropPanel.clear();
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        cutPreview.setVisibility(View.GONE);
    }

    /**
     * Builds the drawing view once. Its UndoListener mirrors undo and redo state into cutting and
     * drawingMode. Layout work is posted to sourceView's queue and sized from sourceView's
     * measured size.
     */
    public final void ensureGraffiti() {
        if (viewConfig == null) {
            viewConfig = new AppConfig();
        }
        if (graffiti == null) {
            graffiti = new BitmapSticker(rootView.getContext(), new BitmapSticker.UndoListener() {
                @Override
                public void onUndoStateChanged(boolean enabled) {
                    setUndoEnabled(enabled);
                    cutting = enabled;
                }

                @Override
                public void onRedoStateChanged(boolean enabled) {
                    setRedoEnabled(enabled);
                    drawingMode = enabled;
                }
            });
            graffiti.attach(this);
            sourceView.post(() -> {
                // The view may have been released before this posted block runs.
                if (graffiti == null) return;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) graffitiContainer.getLayoutParams();
                lp.width = sourceView.getMeasuredWidth();
                lp.height = sourceView.getMeasuredHeight();
                graffiti.setSize(lp.width, lp.height);
                graffitiContainer.setLayoutParams(lp);
                // viewConfig is created above with default values when it is null.
                graffiti.setIsDrawableOutside(viewConfig.drawOutside);
                graffitiContainer.addView(graffiti, -1, -1);
                cropPanel.setGraffitiView(graffiti);
                cropPanel.reset();
                graffiti.setLoadingListener(this);
                graffiti.initialize();
                // Both bitmaps are set from originalBitmap as it stands when this block runs.
                graffiti.setBaseBitmap(originalBitmap);
                graffiti.setImageBitmap(originalBitmap);
                graffiti.start();
                graffiti.enable();
                magnifier.setGraffitiView(graffiti);
            });
        }
    }

    /**
     * Returns a new copy filled with color and then overdrawn with source, so only fully
     * transparent areas end up as the solid color.
     */
    public final Bitmap withBackground(Bitmap source, int color) {
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        canvas.drawColor(color);
        canvas.drawBitmap(source, 0, 0, null);
        return copy;
    }

    /**
     * Stores bitmaps in ListUtils under new ids from Unit.nextId and records those ids in the
     * result. A null mask falls back to originalBitmap. originalPath is assigned only when the
     * result is first created, while every call gets fresh mask and crop ids.
     */
    public final BitmapResult buildResult(Bitmap cutted) {
        ListUtils list = ListUtils.getInstance();
        if(cutted==null){
            cutted = originalBitmap;
        }
        if (cachedResult == null) {
            cachedResult = new BitmapResult();
            cachedResult.originalPath = String.valueOf(Unit.nextId());
            list.putBitmap(cachedResult.originalPath, originalBitmap);
            if (cutted == null) {
                cachedResult.maskPath = null;
            } else {
                cachedResult.maskPath = String.valueOf(Unit.nextId());
                list.putBitmap(cachedResult.maskPath, cutted);
                cachedResult.cachedBitmap = cutted;
            }
        } else {
            if (cutted == null) {
                cachedResult.maskPath = null;
            } else {
                cachedResult.maskPath = String.valueOf(Unit.nextId());
                list.putBitmap(cachedResult.maskPath, cutted);
                cachedResult.cachedBitmap = cutted;
            }
        }

        // Runs on the background thread from exportResult or retryCut; the drawing layer is copied
        // before it is stored.
        Bitmap paint = graffiti.getGraffitiBitmap();
        if (paint != null) {
            cachedResult.cropPath = String.valueOf(Unit.nextId());
            Bitmap paintBmp = paint.copy(Bitmap.Config.ARGB_8888, true);
            list.putBitmap(cachedResult.cropPath, paintBmp);
        }
        return cachedResult;
    }

    /**
     * Builds the result in the background, keeping cropRect only when drawing is outside. On the
     * UI thread it delivers 0 with the result, or -1 for null, then calls finish rather than
     * close.
     */
    public final void exportResult() {
        Task.callInBackground(() -> {
            if (skipProcessing) {
                return new BitmapResult();
            }
            Rect cropRect = new Rect();
            Bitmap mask = graffiti.getMask(originalBitmap, true, cropRect);
            BitmapResult result = buildResult(mask);
            if (graffiti.isOutsideDraw()) {
                result.cropRect = cropRect;
            } else {
                result.cropRect = null;
            }
            return result;
        }).continueWith(task -> {
            final BitmapResult result = task.getResult();
            long wait = minLoadingTime - (System.currentTimeMillis() - startTime);
            // The minimum wait applies only on the first load. Example: minLoadingTime 1500 ms and
            // 400 ms elapsed means delivery happens 1100 ms later.
            if (firstLoad && wait > 0) {
                container.postDelayed(() -> {
                    finishLoading();
                    if (holder != null) {
                        holder.deliver(result != null ? 0 : -1, result, mode);
                        holder.finish();
                    }
                }, wait);
            } else {
                finishLoading();
                if (holder != null) {
                    holder.deliver(result != null ? 0 : -1, result, mode);
                    holder.finish();
                }
            }
            // Set at once, even when delivery is still waiting, so retry is refused from this
            // point.
            resultSent = true;
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Same extraction as exportResult, but it shows loading first, never waits for minLoadingTime,
     * and assigns cropRect only when drawing is outside.
     */
    public final void retryCut() {
        showLoading();
        Task.callInBackground(() -> {
            if (skipProcessing) {
                return new BitmapResult();
            }
            Rect cropRect = new Rect();
            Bitmap mask = graffiti.getMask(originalBitmap, true, cropRect);
            BitmapResult result = buildResult(mask);
            if (graffiti.isOutsideDraw()) {
                result.cropRect = cropRect;
            }
            return result;
        }).continueWith(task -> {
            final BitmapResult result = task.getResult();
            finishLoading();
            if (holder != null) {
                holder.deliver(result != null ? 0 : -1, result, mode);
                holder.finish();
            }
            resultSent = true;
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void onUndoClicked() {
        // Throttled like redo; the undo event is reported even without a drawing view.
        if (!ClickThrottle.isAllowed()) return;
        if (graffiti != null) {
            graffiti.undo();
        }
        EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                detail!=null? detail.pageId :null,"undo",null,
                null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
    }

    /**
     * Docks the magnifier on the chosen side with a 20 dp margin and shows the drawing view's
     * preview at the touch point.
     */
    public final void updateMagnifier() {
        ViewGroup.LayoutParams lp2;
        if (previewOnRight) {
            lp2 = magnifier.getLayoutParams();
            ((FrameLayout.LayoutParams) lp2).gravity = Gravity.RIGHT;
            ((FrameLayout.LayoutParams) lp2).setMarginEnd(DisplayUtils.dp(rootView.getContext(), 20));
            magnifier.setLayoutParams(lp2);
            magnifier.setBitmap(graffiti.getPreview(touchX, touchY));
        } else {
            lp2 = magnifier.getLayoutParams();
            ((FrameLayout.LayoutParams) lp2).gravity = Gravity.LEFT;
            ((FrameLayout.LayoutParams) lp2).setMarginStart(DisplayUtils.dp(rootView.getContext(), 20));
            magnifier.setLayoutParams(lp2);
            magnifier.setBitmap(graffiti.getPreview(touchX, touchY));
        }
        magnifier.setVisibility(View.VISIBLE);
        // Subtracting the drawing view's offset keeps the magnifier at the point being drawn when
        // the offset slider has moved the brush.
        magnifier.setTouch(touchX, touchY - graffiti.getOffset());
    }

    public final void hideLoadingLayout() {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    public final void hideCutPreview() {
        cutPreview.setVisibility(View.GONE);
    }

    public final void hideCropPanel() {
        cropPanel.setVisibility(View.INVISIBLE);
    }

    public final void clearContainerBackground() {
        container.setBackground(null);
    }

    public final void slideInCropPanel() {
        cropPanel.setVisibility(View.VISIBLE);
        // Slides up from its own height to 0 while fading from 0 to 1. The height is read now, so
        // it is 0 if the panel has not been laid out yet.
        ObjectAnimator move = ObjectAnimator.ofFloat(cropPanel, "translationY", cropPanel.getHeight(), 0);
        ObjectAnimator fade = ObjectAnimator.ofFloat(cropPanel, "alpha", 0, 1);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(PANEL_SLIDE_MS);
        set.play(move).with(fade);
        set.start();
    }

    public final void resetContainerBackground() {
        // The container background is restored 500 ms later, after showLoading cleared it.
        container.postDelayed(() -> {
            container.setBackgroundResource(R.drawable.fm);
        }, 500);
    }

    public final void fadeInLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingLayout, "alpha", 0, 1);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Ends the loading state showLoading started. The first time it removes the overlay, brings in
     * the editing UI and clears firstLoad; later calls only hide the progress bar.
     */
    public final void finishLoading() {
        if (firstLoad) {
            loadingOverlay.setVisibility(View.GONE);
            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }
            fadeInLoadingLayout();
            slideInCropPanel();
            resetContainerBackground();
            firstLoad = false;
        } else {
            if (cPB != null) {
                cPB.hide();
            }
        }
        setButtonsEnabled(true);
        backEnabled = false;
    }

    /**
     * Links the crop panel's slider to the drawing view. The offset slider moves the brush offset,
     * the other slider resizes the magnifier ring, and the dash lines show while a slider is being
     * dragged.
     */
    public final void setupCropPanel() {
        cropPanel.setFromSource(detail != null ? detail.sourceId : null);
        cropPanel.setOnSeekBarProgressChangedListener(new SmartCropPanel.ProgressListener() {
            @Override
            public void onStartTrackingTouch(boolean offset) {
                updateDashLines(false, offset);
            }

            @Override
            public void onProgressChanged(int progress, boolean offset) {
                if (graffiti == null) return;
                if (offset) {
                    // Offset example: container height 1600 and progress 25 give p 0.5, so off =
                    // 1600 / 4 × 0.5 = 200; progress 50 gives a quarter of the height.
                    float p = progress * 1.0f;
                    p = p / 50;
                    int off = (int) (container.getHeight() / 4.0f * p);
                    graffiti.setOffset(off);
                } else {
                    magnifier.setCenterBlueRadius((int) graffiti.getPaintSize());
                }
            }

            @Override
            public void onStopTrackingTouch(boolean offset) {
                updateDashLines(true, offset);
            }
        });
        // Undo and redo start unclickable until the UndoListener or setButtonsEnabled turns them
        // on.
        undoButton.setClickable(false);
        redoButton.setClickable(false);
        cutPreview.setOnTouchListener(touchListener);
    }

    public final void toggleMask() {
        // If the guard returns, maskOn is not flipped, so the next successful toggle starts from
        // the same state.
        if (graffiti == null || originalBitmap == null || originalBitmap.isRecycled()) return;
        if (maskOn) {
            Bitmap source = graffiti.makeBitmap(originalBitmap, false);
            graffiti.setBitmap(source, true);
        } else {
            graffiti.setBitmap(originalBitmap, false);
        }
        maskOn = !maskOn;
    }

    public final void showGuide(boolean userTriggered) {
        // The automatic guide is shown once and then remembered in prefs; a user request always
        // shows it and is tagged "help_button".
        if (DefaultPrefs.getBoolean("key_cut_already_show_guide", false) && !userTriggered) {
            return;
        }
        CutoutGuideDialog dialog = new CutoutGuideDialog(rootView.getContext());
        if (userTriggered) {
            dialog.setAttemptCount("help_button");
        }
        DialogUtils.show(dialog);
        if (!userTriggered) {
            DefaultPrefs.putBoolean("key_cut_already_show_guide", true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.xj;
    }

    @Override
    public void initViews() {
        // When the global flag is on, the status bar view is given immersive title bar padding.
        if (rootView != null && GlobalFlags.INSTANCE.isEnabled()) {
            View statusPadding = rootView.findViewById(R.id.ark);
            ImmersiveBar.setTitleBar((Activity) rootView.getContext(), statusPadding);
        }
        if (SessionManager.INSTANCE.isVip()) {
            minLoadingTime = 0;
        } else {
            minLoadingTime = RemoteConfig.getMinLoadingTime();
        }
        magnifier = rootView.findViewById(R.id.lf);
        undoButton = rootView.findViewById(R.id.aqg);
        undoButton.setOnClickListener(v -> onUndoClicked());
        redoButton = rootView.findViewById(R.id.aqf);
        redoButton.setOnClickListener(v -> onRedoClicked());
        cropPanel = rootView.findViewById(R.id.er);
        graffitiContainer = rootView.findViewById(R.id.nj);
        sourceView = rootView.findViewById(R.id.le);
        loadingOverlay = rootView.findViewById(R.id.s9);
        lottieView = rootView.findViewById(R.id.c4);
        TextView hint = rootView.findViewById(R.id.b0k);
        lottieView.setImageAssetsFolder("anim");
        lottieView.setAnimation(R.raw.i);
        hint.setVisibility(View.VISIBLE);
        loadingLayout = rootView.findViewById(R.id.alx);
        cPB = rootView.findViewById(R.id.ii);
        cutPreview = rootView.findViewById(R.id.afz);
        container = rootView.findViewById(R.id.rl);
        closeButton = rootView.findViewById(R.id.s5);
        closeButton.setOnClickListener(v -> onCloseClicked());
        retryButton = rootView.findViewById(R.id.ac7);
        retryButton.setOnClickListener(v -> onRetryClicked());
        setupCropPanel();
        closeButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        // Eraser tool: shows the editing controls and the plain original, then selects the eraser.
        this.rootView.findViewById(R.id.adq).setOnClickListener(v -> {
            if (graffiti == null) {
                return;
            }
            cutPreview.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            graffiti.setBitmap(originalBitmap, false);
            cropPanel.selectEraser();
            EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                    detail!=null? detail.pageId :null,"eraser",null,
                    null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
        });
        // Brush tool: same as the eraser button but selects the hand tool.
        this.rootView.findViewById(R.id.adr).setOnClickListener(v -> {
            if (graffiti == null) {
                return;
            }
            cutPreview.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
            graffiti.setBitmap(originalBitmap, false);
            cropPanel.selectHand();
            EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                    detail!=null? detail.pageId :null,"brush",null,
                    null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
        });
        // Preview button: shows the finished cutout through restoreOriginal, which also hides the
        // editing controls.
        this.rootView.findViewById(R.id.di).setOnClickListener(v -> {
            restoreOriginal();
            EventTracker.reportCut("cutout_cut_page",  detail!=null? detail.sourceId :null,
                    detail!=null? detail.pageId :null,"preview",null,
                    null,detail!=null?detail.sessionId:null,detail!=null?detail.remaining:null);
        });
        // Help button always shows the guide, whether or not it was shown before.
        this.rootView.findViewById(R.id.zg).setOnClickListener(v -> {
            showGuide(true);

        });
        PageTracker.track("cutout_cut_page",  detail!=null? detail.sourceId :null, detail!=null? detail.sessionId :null,
                null,detail!=null?detail.remaining:null);
    }
}
