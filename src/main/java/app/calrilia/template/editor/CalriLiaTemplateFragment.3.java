package app.calrilia.template.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import bolts.Task;
import com.lanlevel.cameraaccts.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import app.bitmap.util.BitmapUtils;
import app.camera.core.ui.AppSession;
import app.camera.core.ui.edit.EditTracker;
import app.camera.core.ui.edit.photo.widget.ReselectableItem;
import app.camera.core.ui.edit.util.PhotoEditPresenter;
import app.camera.core.ui.media.ImageSaver;
import app.camera.core.ui.media.MediaLoader;
import app.camera.core.ui.media.SavedImageStore;
import app.camera.core.ui.media.StorageChecker;
import app.camera.core.ui.menu.item.EditMenuItem;
import app.camera.core.ui.share.util.ShareRecorder;
import app.camera.core.ui.stats.EventReporter;
import app.ui.util.ToastUtils;
import app.mvp.impl.RegisteringFragment;
import app.common.model.MenuInfo;
import app.imageshare.RewardWebFragment;
import app.data.core.result.SaveResult;

public class CalriLiaTemplateFragment extends RegisteringFragment<PhotoEditPresenter>
        implements MediaLoader.Callback {

    public StickerEditView stickerView;

    public int index;

    public boolean isFreestyle;

    public FrameLayout frameLayout;

    public View menuView;

    public boolean hasSpiral;

    public MessageOverlayView messageOverlay;

    public RewardWebFragment rewardWeb;

    public ImageView indicator;

    public ItemMenu itemMenu;

    public SaveNotificationHelper.SaveReceiver receiver;

    public TextStickerDialog progressDialog;

    public int container;

    public boolean busy = false;

    public boolean showIndicator = false;

    public Activity activity;

    public ExecutorService executor;

    public SaveNotificationHelper helper;

    public final void observeLayout() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes can run before these views are bound. The listener stays
                // registered until both exist, so the sizing below runs exactly once with real
                // heights.
                if (CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this) == null
                        || CalriLiaTemplateFragment.anchor(CalriLiaTemplateFragment.this) == null) {
                    return;
                }

                CalriLiaTemplateFragment.rootLayout(CalriLiaTemplateFragment.this).getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                // Both percentages are whole numbers out of 100. The multiply happens before the
                // divide so integer division does not truncate to zero. For example, a 1600 px
                // page at 40 gives a 640 px panel.
                int percent = CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).getContext().getResources().getInteger(R.integer.k);
                int fullPercent = CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).getContext().getResources().getInteger(R.integer.l);
                CalriLiaTemplateFragment fragment = CalriLiaTemplateFragment.this;
                CalriLiaTemplateFragment.setPanelHeight(fragment, CalriLiaTemplateFragment.pageView(fragment).getHeight() * percent / 100);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this)
                        .getLayoutParams();
                if (CalriLiaTemplateFragment.pageState(CalriLiaTemplateFragment.this).isFullscreen()) {
                    // In fullscreen the frame leaves the bottom (100 - fullPercent)% of the parent
                    // free. For example, a 2000 px parent with fullPercent 85 gives a 300 px
                    // bottom margin.
                    params.bottomMargin = CalriLiaTemplateFragment.parentView(CalriLiaTemplateFragment.this).getHeight() * (100 - fullPercent) / 100;
                } else {
                    params.bottomMargin = CalriLiaTemplateFragment.bottomBar(CalriLiaTemplateFragment.this)
                            .getOffsetFor(CalriLiaTemplateFragment.bottomOffset(CalriLiaTemplateFragment.this));
                }

                CalriLiaTemplateFragment.frameView(CalriLiaTemplateFragment.this).setLayoutParams(params);
            }
        });
    }

    public final void saveEdited(boolean showDialog) {
        if (!StorageChecker.isWritable()) {
            return;
        }

        if (busy) {
            return;
        }

        // While the saver reports a count of 2, no new save starts; a toast is shown instead.
        int count = ImageSaver.count();
        if (count == 2) {
            ToastUtils.showToast(rootView.getContext(), R.string.a_2);
            return;
        }

        if (showDialog) {
            messageOverlay.showMessage(R.string.aj0);
        } else {
            String message = rootView.getResources().getString(R.string.aj0);

            // The receiver is created and registered lazily, only once, and reused for later
            // saves.
            if (receiver == null) {
                receiver = helper.createReceiver();
                helper.registerReceiver(rootView.getContext(), receiver);
            }

            helper.showSaving(rootView.getContext(), message, stickerView.getBackgroundBitmap(), 54, bottomPanel);
        }

        // The encode and write run on the executor, and the continuation runs on the UI thread
        // because it touches views. Bolts calls continueWith even when the save throws;
        // getResult() is then null, so saveFinished must accept null.
        Task.call(() -> {
            Bitmap background = stickerView.getBackgroundBitmap();
            boolean hasAlpha = background.hasAlpha();
            // The extension follows the alpha flag so it matches the encoder chosen below. That is
            // PNG when transparency has to survive, and JPEG otherwise.
            String path = ImageSaver.makePath(activity.getApplicationContext(), hasAlpha ? ".png" : ".jpg");
            // The effect is drawn into a mutable ARGB_8888 copy, so the bitmap on screen stays
            // unchanged. The stored width and height come from the original, which has the same
            // size.
            Bitmap bitmap = background.copy(Bitmap.Config.ARGB_8888, true);

            BitmapUtils.applyEffect(bitmap, bitmap.getWidth(), bitmap.getHeight(), 0, activity.getApplicationContext());
            if (hasAlpha) {
                BitmapUtils.saveAsPng(bitmap, path);
            } else {
                BitmapUtils.saveAsJpeg(activity, bitmap, path, 100);
            }
            File savedFile = new File(path);
            SavedImageStore.saveFile(savedFile, activity, background.getWidth(), background.getHeight(), 0);
            // This makes the media scanner index the new file, so it shows up in gallery apps.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));

            String id = ShareRecorder.record(AppSession.get(), background, hasAlpha);
            return new SaveResult(path, id);
        }, executor).continueWith(task -> {
            saveFinished(task.getResult());

            if (showDialog) {
                messageOverlay.dismiss();
                bottomPanel.dismiss();
            }

            return null;
        }, Task.UI_THREAD_EXECUTOR);

        // This runs as soon as the save is scheduled, not after it finishes.
        EditTracker.instance.release();
    }

    public final void updateIndicator() {
        if (isPageLocked()) return;

        // The indicator never shows while the menu is hidden, whatever the root visibility.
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
            // The menu refresh is delayed 500 ms and is queued only when the indicator is shown.
            stickerView.postDelayed(() -> updateMenu(menuView), 500L);
        }
    }

    public void trackPhoto(String viewId) {
        EventReporter.reportWithSource("photo_edit_page", pageId, null, viewId, "photo", null, null, null, null, null);
    }

    public final void showMenu() {
        itemMenu = new ItemMenu(host);
        if (hasSpiral) {
            ItemMenu.Spiral spiral = itemMenu.createSpiral();
            if (spiral != null) {
                spiral.setSpiral(container, hasSpiral);
            }
        }
        itemMenu.show((EditMenuItem item) -> {
            // Tapping the item that is already open re-triggers it instead of reopening it. Items
            // without reselect support get an empty action.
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

            // Every tool below edits the background bitmap, so nothing opens until a photo is
            // loaded.
            if (stickerView.getBackgroundBitmap() == null) {
                ToastUtils.showToast(activity, R.string.ajt);
                return;
            }

            itemMenu.collapse();
            switch (info.id) {
                case 10002:
                case 10004:
                case 10006:
                case 10007:
                case 10012:
                case 10014:
                    stickerView.setBorder(true);
                    // The border is turned on before entering border mode. The callback then hides
                    // the menu once the tool is active. Mosaic and brush (10008, 10009) skip the
                    // border and pass true as the second menu flag.
                    setBorderMode(() -> {
                        applyMenuState(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10003:
                    setBorderMode(() -> {
                        // One progress dialog is built on first use and reused as the sticker on
                        // later taps.
                        if (progressDialog == null) {
                            progressDialog = new TextStickerDialog(rootView.getContext());
                            progressDialog.setTitle(rootView.getContext().getString(R.string.s0));
                            progressDialog.show();
                            progressDialog.setProgress(2);
                        }
                        stickerView.setBorder(true);
                        stickerView.setSticker(progressDialog);
                        stickerView.setZoomable(false);

                        applyMenuState(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10008:
                case 10009:
                    setBorderMode(() -> {
                        applyMenuState(false, true, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10010:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        applyMenuState(false, false, false);
                        stickerView.enterCropMode();
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10011:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        applyMenuState(false, false, false);
                        stickerView.rotate();
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10013:
                    applyMenuState(true, false, false);
                    itemMenu.showTopItem();
                    // The portrait result arrives asynchronously. On failure the stickers are
                    // cleared and the full menu is restored; border mode starts only on success.
                    stickerView.setAdjustListener(isFreestyle, (success) -> {
                        if (!success) {
                            itemMenu.clearStickers();

                            applyMenuState(true, true, true);
                            ToastUtils.showToast(rootView.getContext(), R.string.a9l);
                            return;
                        }
                        setBorderMode(() -> {
                            applyMenuState(false, false, false);
                            itemMenu.hideMenu(item);
                        }, item);
                    });
                    break;
                case 10015:
                    stickerView.setContainer(isFreestyle);
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        applyMenuState(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                case 10016:
                    stickerView.setBorder(true);
                    setBorderMode(() -> {
                        applyMenuState(false, false, false);
                        itemMenu.hideMenu(item);
                    }, item);
                    break;
                default:
                    // Ids without a dedicated tool open the item's own panel and keep the whole
                    // menu enabled.
                    setBorderMode(() -> {
                        applyMenuState(true, true, true);
                        itemMenu.showItem(item);
                    }, item);
                    break;
            }

            // report
            String fromObjectId = null;
            String event = null;
            // Ids not listed here, including everything routed to the default branch, leave the
            // event null. Only frame and spiral also send a function event.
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

        // The menu view is attached to the frame before the dialog is shown.
        frameLayout.addView(itemMenu.createView(LayoutInflater.from(rootView.getContext())));
        host.showDialog(itemMenu);
    }

}
