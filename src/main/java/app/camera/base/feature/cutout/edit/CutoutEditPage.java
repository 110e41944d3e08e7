/*
 * Runs the cutout editing screen. Saving runs two chained save steps, joins their results off the
 * UI thread, then records the output file on the UI thread. A numeric state picks which sub-page
 * dispatchState opens, and the mode field routes value changes to the draw, filter or menu page.
 * Teardown destroys the page contract, unregisters the shared receiver and reports a close event
 * unless the page finished.
 */
package app.camera.base.feature.cutout.edit;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import bolts.Task;

import java.io.File;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView3;

import com.lanlevel.cameraaccts.R;

import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.page.api.Page;
import app.ui.util.ToastUtils;
import app.camera.base.base.SessionFlags;
import app.cutout.menu.NavigationHistory;
import app.camera.base.feature.cutout.menu.EditPageFactory;
import app.ui.contract.IntentFactory;
import app.cutout.dialog.CropArea;
import app.camera.base.feature.cutout.util.LayerListener;
import app.camera.base.feature.cutout.util.PendingEdits;
import app.camera.base.feature.crop.CropResult;
import app.camera.base.feature.layers.EditableLayer;
import app.camera.base.feature.order.Unit;
import app.camera.base.feature.sticker.sheet.state.page.Status;
import app.ui.page.model.PageState;
import app.channel.AppInfo;
import app.drawing.layers.Layer;

/**
 * As a Unit.Cleanable, the page is removed from Unit in onDestroy.
 */
public class CutoutEditPage extends AppConfig<IntentFactory> implements Unit.Cleanable {
    public MessageOverlayView overlay;
    public View contentView;
    public Matrix matrix;
    public TextView titleView;
    public StickerEditView3 stickerEditView;
    public PageContract pageContract;
    public IllegalStateFailure failure;
    public File outputFile;
    /**
     * Starting at 1 falls into onMode's default branch, so value changes are ignored until mode
     * becomes 9, 6 or 7.
     */
    public int mode = 1;
    public boolean finished = false;
    /**
     * Guards processLayer against a second start; the background task in runWithProgress sets it
     * back to false.
     */
    public boolean processing = false;
    public boolean reportFailure = false;
    public Activity activity;
    public EditPageFactory factory;
    public NavigationHistory ref;
    /**
     * Values 0 to 4, 6 and 7 are handled in dispatchState; any other value opens no page and
     * leaves state unchanged.
     */
    public int state;

    /**
     * Clears the preview page's state, stops the running flag, then notifies the filter page if
     * one was created.
     */
    public final void releaseResources() {
        if (this.previewPage != null) {
            this.previewPage.clearState();
        }

        setRunning(false);
        if (this.filterPage != null) {
            this.filterPage.onViewInflated();
        }

    }

    /**
     * A true save shows the overlay message. Otherwise a top-aligned dialog is shown, and the
     * receiver is created and registered only while it is still null, so repeated calls register
     * it once.
     */
    public final void runWithProgress(final boolean save) {

        if (save) {
            overlay.showMessage(R.string.saving_in_progress);
        } else {
            String progressText = stickerEditView.getResources().getString(R.string.saving_in_progress);
            if (receiver == null) {
                receiver = context.createReceiver();

                context.registerReceiver(AppInfo.createReceiver(), receiver);

            }
            context.showDialog(activity, progressText, null, Gravity.TOP, handler);
        }

        // Drops the selected layer before the image matrix is captured and the save begins.
        stickerEditView.getStickerLayout().setHandlingLayer(null);


        // A copy is taken, so later changes to the view's matrix do not alter the saved one.
        matrix = new Matrix(stickerEditView.getImageMatrix());
        stickerEditView.post(() -> {
            beginSave();

            // The second step (false, delay 0) starts only inside the first step's callback (true,
            // delay 1000), so resultPath always follows imgPath. Results "a" and "b" give the name
            // "a_b".
            runSaveStep(true, imgPath -> {

                runSaveStep(false, resultPath -> {

                    Task.callInBackground(() -> {

                        String resultFilePath = makeName(imgPath, resultPath);
                        // With a failure present, the preview keeps resultPath but is marked
                        // hidden.
                        if (failure != null) {
                            setPreview(resultPath, false);
                        }
                        processing = false;
                        return resultFilePath;
                    }).continueWith(task -> {
                        onSaveDone(task, save);
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);

                }, 0);


            }, 1000);
        });


    }

    /** The save's name: the two step results joined. */
    public final String makeName(String imgPath, String resultPath) {
        return imgPath + "_" + resultPath;
    }

    /** The picture the page's preview holds and whether it is shown. */
    public String previewPath;
    public boolean previewVisible;

    public final void setPreview(String path, boolean visible) {
        previewPath = path;
        previewVisible = visible;
    }

    /** The save ended: its message goes, and a finished save's name becomes the output file. */
    public final void onSaveDone(Task<String> task, boolean save) {
        if (save) {
            overlay.hide();
        } else {
            context.dismissDialog();
        }
        // A faulted task leaves outputFile at its previous value.
        if (!task.isFaulted()) {
            outputFile = new File(task.getResult());
        }
    }

    /**
     * A null result is ignored. While busy, the selection is cleared, the layer with the result's
     * id gets back its stored state, and the current page's fragment, if any, is prepared and
     * started. Pending edits are then registered with that layer and listener, which stays null
     * without a fragment. When not busy, pending edits are cleared.
     */
    public final void applyResult(CropResult result) {
        if (result == null) {
            return;
        }

        if (isBusy()) {
            stickerEditView.clearSelection();

            EditableLayer layer = stickerEditView.findLayer(result.getId());
            layer.setState(layerStates.get(result.getId()));

            Page page = factory.currentPage();
            Layer fragment = stickerHelper.findPage(page);

            LayerListener listener = null;
            if (fragment != null) {
                SimpleView pageWithSubmit = (SimpleView) fragment;
                pageWithSubmit.prepare();
                pageWithSubmit.start();

                 listener = LayerListener.createListener(fragment, page);
            }

            this.ref.pending= PendingEdits.register(layer, listener);

        } else {
            this.ref.pending = PendingEdits.clear();
        }
    }

    /**
     * True while either loading or saving.
     */
    public boolean hasPendingWork() {
        return isLoading() || isSaving();
    }

    // Opens the page requested by state; every opened page resets state to 0.
    public final void dispatchState() {
        switch (state) {
            case 0:
                // State 0 opens nothing and only resets the mode.
                resetMode();
                break;
            case 1:

                showPage(factory.createCurrentPage());
                state = 0;

                break;

            case 2:
                showPage( factory.createSomePage());
                state = 0;
                break;


            case 3:


                // Cases 3 and 4 keep the created page in filterPage or menuPage so that onMode and
                // releaseResources can reach it. They then resync the selected layer with the
                // helper under its id value.
                showPage(filterPage = factory.createFilterPage());
                state = 0;

                Layer layer = stickerEditView.getHandingLayer();
                if (layer != null) {
                    stickerHelper.updateLayer(layer, layer.getId().getValue());
                }

                break;
            case 4:
                showPage(menuPage = factory.createMenuPage());
                state = 0;


                layer = stickerEditView.getHandingLayer();
                if (layer != null) {
                    stickerHelper.updateLayer(layer, layer.getId().getValue());
                }

                break;



            case 6:

                // Edit mode 9 is set before the draw page is created, attached to pageContainer
                // and shown, and the content view is made visible.
                stickerEditView.setEditMode(9);

                this.drawPage = factory.createDrawPage();
                this.drawPage.setParent(pageContainer);

                showPage(this.drawPage);
                state = 0;

                contentView.setVisibility(View.VISIBLE);

                break;
            case 7:
                BasePage inputPage = factory.createFragment();
                inputPage.setParent(pageContainer);
                showPage(inputPage);
                state = 0;
                break;




        }

        // Without a page contract, the running flag follows the current snapshot, the loader is
        // reset to hold only that snapshot, and the editor is refreshed.
        if (pageContract == null) {

            busyTracker.setRunning(currentSnapshot());

            loader.clear();
            loader.add(currentSnapshot());

            refreshEditor();


        }
        if (reportFailure && failure != null) {
            Status sub = failure.pageContract;
            // Shown only when the failure's status is not loading, the session is not cancelled
            // and its mode is not visible.
            boolean show = !(sub.isLoading() || SessionFlags.isCancelled() || PageState.isVisible(sub.getMode()));

            setRunning(show);
        }



    }

    @Override
    public void onDestroy() {
        if (this.pageContract != null) {
            this.pageContract.onDestroy();
        }

        clearState();
        if (context != null) {

            // The receiver is unregistered before being set to null, so a later runWithProgress
            // registers a fresh one.
            context.unregisterReceiver(AppInfo.createReceiver(), receiver);

            context.clearAll();
        }

        receiver = null;
        StickerView.holder.clear(null);
        Unit.unregister(this);
        // The close event is reported only when the page did not finish.
        if (!finished) {
            trackEvent("close");
        }
    }

    /**
     * While processing, a toast asks the user to wait and nothing starts. Otherwise the flag is
     * set, and the posted work runs one save step whose text goes to setCutoutStep with output.
     */
    public final void processLayer(final boolean start, final int output) {
        if (processing) {
            ToastUtils.show(activity, R.string.processing_please_wait);
            return;
        }

        processing = true;
        stickerEditView.post(() -> {
            beginSave();
            runSaveStep(start, text -> {
                setCutoutStep(output, text);
            }, 1000);

        });
    }


    /**
     * A null result is ignored. The layer gets a copy of the image matrix, shifted by the crop
     * rect's left and top, both scaled by the matrix's x scale m[0]. With scale 2 and a rect at
     * left 10, top 5, the shift is 20, 10.
     */
    public final void placeLayer(CropArea result, Layer layer) {
        if (result == null)
            return;
        Matrix matrix = stickerEditView.getImageMatrix();

        Matrix newMatrix = new Matrix(matrix);
        if (result.rect != null) {
            float[] m = new float[9];
            matrix.getValues(m);
            newMatrix.postTranslate(result.rect.left * m[0], result.rect.top * m[0]);
        }

        layer.setMatrix(newMatrix);
        stickerEditView.updateLayer(layer);


        // A sticker layer's attached view is refreshed as well, when present.
        if (layer instanceof Sticker) {
            Sticker image = (Sticker) layer;
            SimpleView sticker = image.getSticker();
            if (sticker != null) {
                stickerEditView.updateLayer(sticker);
            }
        }


    }

    /**
     * Branches on the mode field, not on value. Mode 9 forwards value to the draw page. Modes 6
     * and 7 set the filter step and invalidate the menu page, and a value of 2 also hides the
     * title.
     */
    public final void onMode(int value) {
        switch (mode) {
            default:
                break;
            case 9:
                if (drawPage != null) {
                    drawPage.onModeChanged(value);
                }
                break;
            case 6:
            case 7:

                if(filterPage != null) {
                    filterPage.setStep(value);
                }


                if(menuPage != null) {
                    menuPage.invalidate( value );
                }


                 if (value == 2) {
                    titleView.setVisibility(View.GONE);
                }

                break;
        }

    }





}
