/*
 * Loads pictures in the background and, when one is tapped, acts on it according to the app-wide
 * selection mode. loadAlbums fetches pictures through MediaStoreHelper off the main thread. On the
 * UI thread it then refills the shared photos list and passes that list to the view. onDeleteClick
 * later reads the same list by position, so the positions must match what the view shows. Each tap
 * branch first checks that the picture's file still exists on disk; if it does not, a toast is
 * shown instead of acting.
 */
package app.album.presenter;

import android.app.Activity;
import android.content.Context;

import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import presenters.ErrorHandler;
import presenters.ItemListCallbacks;
import app.res.StringRes2;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.album.image.MediaStoreHelper;
import app.gallery.picture.model.Picture;
import app.ui.util.ToastUtils;
import app.mvp.impl.BasePresenter;
import app.ui.loading.ViewHost;

public class PhotoDeletePresenter
        extends BasePresenter
        implements ErrorHandler {

    /**
     * Written only by loadAlbums and read by position in onDeleteClick; the view receives this
     * same list object.
     */
    public ArrayList<Picture> photos = new ArrayList<>();


    @Override
    public void loadAlbums() {
        // Only a host implementing ItemListCallbacks can receive results; any other host, or none,
        // ends the load silently.
        ViewHost host = getView();
        ItemListCallbacks view;
        if (host instanceof ItemListCallbacks) {
            view = (ItemListCallbacks) host;
        } else {
            view = null;
        }
        if (view == null) {
            return;
        }

        Context ctx = view.getContext();
        if (ctx == null) {
            return;
        }
        ItemListCallbacks finalView = view;
        // The query runs on a background thread, and the continuation runs on the UI thread, so
        // the list change and the view callback happen on the main thread.
        Task.callInBackground(() -> MediaStoreHelper.getStickerAlbums(ctx))
                .continueWith(task -> {
                    // A null result leaves photos as it was and the view is not notified.
                    if (task != null && task.getResult() != null) {
                        // The query can outlast the screen, so results are dropped once the
                        // activity is finishing or destroyed.
                        if (isActivityGone()) return Unit.INSTANCE;
                        // Clearing and refilling keeps the same list object, so a view holding it
                        // from an earlier onDataLoaded sees the new contents.
                        photos.clear();
                        photos.addAll((Collection<? extends Picture>) task.getResult());
                        finalView.onDataLoaded(photos);
                    }
                    return Unit.INSTANCE;
                }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Returns true when there is no host, when its context is not an Activity (for example an
     * application context), or when the activity is finishing or destroyed.
     */
    public final boolean isActivityGone() {
        ViewHost host = getView();
        Context context = (host == null) ? null : host.getContext();
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }


    @Override
    public void onDeleteClick(int position) {
        if (isActivityGone()) return;

        ViewHost host = getView();
        Context context = (host == null) ? null : host.getContext();
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity == null) {
            return;
        }

        // A null helper is neither playlist nor single choice, so the tap falls through to the
        // final branch.
        SelectionHelper h = AppComponents.INSTANCE.getSelectionHelper();
        if (h != null && h.isPlaylist()) {
            ViewHost host1 = getView();
            ItemListCallbacks callbacks;
            if (host1 instanceof ItemListCallbacks) {
                callbacks = (ItemListCallbacks) host1;
            } else {
                callbacks = null;
            }
            if (callbacks == null) {
                return;
            }

            // getOrNull makes an out-of-range tap a no-op; for example, position 5 with three
            // photos returns here.
            Picture p = CollectionsKt.getOrNull(photos, position);
            if (p == null) {
                return;
            }

            File file = new File(p.path);
            // The file may have been removed after loading; the user gets a toast, deleteImage is
            // called with the path, and photos itself is left unchanged.
            if (!file.exists()) {
                ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted));
                MediaStoreHelper.deleteImage(activity, p.path);
                return;
            }
            // In playlist mode the tap opens cropping for the picture's path rather than adding
            // it.
            callbacks.startCrop(p.path);
        } else {
            h = AppComponents.INSTANCE.getSelectionHelper();
            if (h != null && h.isSingleChoice()) {
                h = AppComponents.INSTANCE.getSelectionHelper();

                // Single-choice mode with an existing selection is handled the same way as the
                // default mode.
                if (h != null && !h.getSelectedIds().isEmpty()) {
                    ViewHost host2 = getView();
                    ItemListCallbacks callbacks;
                    if (host2 instanceof ItemListCallbacks) {
                        callbacks = (ItemListCallbacks) host2;
                    } else {
                        callbacks = null;
                    }
                    if (callbacks == null) {
                        return;
                    }

                    Picture p = CollectionsKt.getOrNull(photos, position);
                    if (p == null) {
                        return;
                    }
                    File file = new File(p.path);
                    if (!file.exists()) {
                        ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted));
                        MediaStoreHelper.deleteImage(activity, p.path);
                        return;
                    }
                    callbacks.onAddToSticker(photos, position);
                } else {
                    // With nothing selected yet, the tapped picture alone is wrapped in a new
                    // one-element list.
                    Picture p = CollectionsKt.getOrNull(photos, position);
                    if (p == null) {
                        return;
                    }
                    File file = new File(p.path);
                    if (!file.exists()) {
                        ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted));
                        MediaStoreHelper.deleteImage(activity, p.path);
                        return;
                    }

                    ArrayList<Picture> photoList = new ArrayList<>();
                    photoList.add(p);

                    // The helper is read again here; if it is now null, the tap ends after the
                    // file check with no result set.
                    h = AppComponents.INSTANCE.getSelectionHelper();
                    if (h == null) {
                        return;
                    }

                    h.setChooserResult(activity, photoList, true);
                }
            } else {
                // Default mode, also reached when the helper is null.
                ViewHost host2 = getView();
                ItemListCallbacks callbacks;
                if (host2 instanceof ItemListCallbacks) {
                    callbacks = (ItemListCallbacks) host2;
                } else {
                    callbacks = null;
                }
                if (callbacks == null) {
                    return;
                }

                Picture p = CollectionsKt.getOrNull(photos, position);
                if (p == null) {
                    return;
                }

                File file = new File(p.path);
                if (!file.exists()) {
                    ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted));
                    MediaStoreHelper.deleteImage(activity, p.path);
                    return;
                }
                callbacks.onAddToSticker(photos, position);
            }
        }
    }
}
