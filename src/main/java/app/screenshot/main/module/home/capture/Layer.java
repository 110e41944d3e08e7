/*
 * Gathers pictures from the media store on a background thread, caches that query, then checks
 * each picture for a face, reusing stored PortraitBean results from AdConfig where one matches.
 * Pictures with a face go to newPhotos, and every scanned picture goes to albumPictures. load()
 * starts the work while the loading flag guards against overlap; invalidate() raises the current
 * pending flag so the scan stops, and resume() swaps in a fresh flag and reloads or notifies.
 * Listeners receive attemptCount's value on the UI thread, and syncMediaStore saves the face and
 * no-face split through AdConfig.
 */
package app.screenshot.main.module.home.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.portrait.dao.PortraitBean;
import app.gallery.picture.player.contract.SelectionListener;
import app.gallery.picture.model.Picture;
import app.album.image.MediaStoreHelper;
import app.camera.order.AdConfig;

public class Layer {
    /**
     * When true, load() skips the query and only notifies listeners, and its value is what each
     * listener receives in onChecked.
     */
    public AtomicBoolean attemptCount = new AtomicBoolean(false);
    /**
     * Set when a load starts and cleared by a faulted query or by invalidate(); while it is set,
     * load() returns at once.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);
    public List<Picture> newPhotos;
    public List<SelectionListener> listeners;
    /**
     * Cache of the media query, reused by later loads; an empty cached result is queried again
     * next time.
     */
    public List<Picture> photoPickList;
    public List<Picture> albumPictures;
    /**
     * Drop flag of the current scan. resume() replaces the instance rather than resetting it, so
     * each scan keeps watching the one it captured.
     */
    public AtomicBoolean pending = new AtomicBoolean(false);

    public interface Callback2 {
        void onBatch();

        void onDone();
    }

    /**
     * Any exception from the face check counts as no face.
     */
    public static boolean isValidBitmap(Bitmap bitmap) {
        try {
            return AdConfig.hasFace(bitmap);
        } catch (Exception e) {
            return false;
        }
    }

    public Layer() {
        // Synchronized lists, because scan fills them on a background thread while getNewPhotos
        // and removePath read them from other threads.
        this.newPhotos = Collections.synchronizedList(new ArrayList<>());
        this.albumPictures = Collections.synchronizedList(new ArrayList<>());

    }

    public void load() {
        if (this.loading.get()) {
            return;
        }
        if (this.attemptCount.get()) {
            notifyListeners();
        } else {
            this.loading.set(true);
            // The scan keeps the flag it started under; resume() puts a fresh one in place, so a
            // scan dropped by invalidate() stays dropped while a later one runs.
            final AtomicBoolean dropped = this.pending;
            Task.callInBackground(() -> {
                // The media query result is cached after the first load
                if (photoPickList == null || photoPickList.isEmpty()) {
                    List<Picture> pictures = queryPictures();
                    photoPickList = Collections.synchronizedList(pictures);
                    return pictures;
                } else {
                    return photoPickList;
                }
            }).continueWith(task -> {
                if (dropped.get()) {
                    return null;
                }
                // A failed query is not marked as finished, so a later load() tries again.
                if (task.isFaulted()) {
                    loading.set(false);
                    return null;
                }

                // Starts from all stored entries, then replaces those matching the previous scan's
                // pictures with fresh ones: toEntities gets true for newPhotos and false for the
                // rest of albumPictures. removeAll before addAll drops the equal older entries so
                // the fresh ones win.
                List<PortraitBean> albumList = new ArrayList(AdConfig.getAll());
                if (albumPictures != null && !albumPictures.isEmpty()) {
                    List<Picture> albumPictureListNew = new ArrayList<>(albumPictures);
                    List<PortraitBean> newAlbumList = AdConfig.toEntities(newPhotos, true);
                    albumPictureListNew.removeAll(newPhotos);
                    List<PortraitBean> oldAlbumList = AdConfig.toEntities(albumPictureListNew, false);
                    newAlbumList.addAll(oldAlbumList);
                    albumList.removeAll(newAlbumList);
                    albumList.addAll(newAlbumList);
                }
                // getResult is only read here after the faulted case has returned.
                scan(albumList, task.getResult(), new BaseFragment(this), dropped);
                return null;
            }, Task.BACKGROUND_EXECUTOR);
        }
    }

    public List<Picture> getNewPhotos() {
        if (this.newPhotos != null) {
            return new ArrayList(this.newPhotos);
        }
        return Collections.emptyList();
    }

    // Synchronized, so a later scan waits until a dropped one has stopped and never fills the
    // lists alongside it.
    public final synchronized void scan(List<PortraitBean> albums, List<Picture> photos, @NonNull Callback2 callback, AtomicBoolean dropped) {
        if (dropped.get()) {
            return;
        }

        // With nothing to scan, the scan finishes at once and leaves the previous lists as they
        // were.
        if (photos == null || photos.isEmpty()) {
            callback.onDone();
            return;
        }

        // Both lists are cleared before the loop so they reflect only this scan.
        newPhotos.clear();
        albumPictures.clear();

        long lastTime = 0;
        System.currentTimeMillis();

        int photoCount = 0;
        for (Picture photo : photos) {
            if (dropped.get()) {
                break;
            }
            // A stored entry decides by its face flag without running detection again; a picture
            // with no entry is checked directly.
            PortraitBean album = AdConfig.findMatching(albums, photo);
            if (album != null) {
                if (album.isHasFace()) {
                    photoCount++;
                    if (newPhotos != null) {
                        newPhotos.add(photo);
                    }
                }
            } else if (isPictureValid(photo)) {
                photoCount++;
                if (newPhotos != null) {
                    newPhotos.add(photo);
                }
            }
            // Every scanned picture lands here, face or not, so albumPictures minus newPhotos is
            // the no-face set that syncMediaStore saves.
            albumPictures.add(photo);

            // Report a batch at most every 500 ms once new photos were found since the last one
            if (photoCount >= 1 && Math.abs(System.currentTimeMillis() - lastTime) >= 500) {
                lastTime = System.currentTimeMillis();
                callback.onBatch();
                photoCount = 0;
            }
        }
        // A dropped scan never reports onDone.
        if (!dropped.get()) {
            callback.onDone();
        }
    }

    public void addListener(SelectionListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        this.listeners.add(listener);
    }

    public void removeListener(SelectionListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    public final void notifyListeners() {
        if (isCancelled()) {
            return;
        }
        // isCancelled is checked before posting; listeners are then read and called on the UI
        // thread.
        Task.call(() -> {
            List<SelectionListener> current = listeners;
            if (current != null && attemptCount != null) {
                for (SelectionListener listener : current) {
                    listener.onChecked(attemptCount.get());
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void syncMediaStore() {
        if (this.newPhotos != null) {
            if (this.albumPictures != null) {
                // Copies are taken on the caller's thread. On the main thread the save moves to a
                // background task, and elsewhere it runs inline; nothing is saved if either list
                // is null.
                final List<Picture> rest = new ArrayList(this.albumPictures);
                final List<Picture> current = new ArrayList(this.newPhotos);
                rest.removeAll(current);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Task.callInBackground(() -> {
                        AdConfig.savePictures(current, rest);
                        AdConfig.setCacheFlag(current.size());
                        return null;
                    });
                    return;
                }
                AdConfig.savePictures(current, rest);
                AdConfig.setCacheFlag(current.size());
            }
        }
    }

    public void invalidate() {
        // The running scan stops at its next check of its flag. Clearing loading lets the next
        // load() start.
        if (!this.pending.get()) {
            this.pending.set(true);
            this.loading.set(false);
        }
    }

    public void resume() {
        if (this.pending.get()) {
            this.pending = new AtomicBoolean(false);
            // resume() only acts after invalidate(). Because the fresh flag is in place,
            // notifyListeners is not suppressed here, and load() runs only when no earlier result
            // is flagged and no load is marked running.
            if (this.attemptCount == null || this.attemptCount.get() || this.loading == null || this.loading.get()) {
                notifyListeners();
            } else {
                load();
            }
        }
    }

    // Start of the current day, in seconds
    public final long startOfToday() {
        // Zeroing Calendar fields 11 to 14 (hour of day, minute, second, millisecond) gives local
        // midnight, and dividing by 1000 turns it into seconds.
        Calendar c = Calendar.getInstance();
        c.set(11, 0);
        c.set(12, 0);
        c.set(13, 0);
        c.set(14, 0);
        return c.getTimeInMillis() / 1000;
    }

    public final boolean isCancelled() {
        return this.pending == null || this.pending.get();
    }

    public final List<Picture> queryPictures() {
        System.currentTimeMillis();
        Context context = CameraApp.getGlobalContext();
        List<Picture> picturesOfToday = MediaStoreHelper.getImagesAddedSince(context, startOfToday());
        List<Picture> picturesOfPhone = MediaStoreHelper.queryPictures(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_DCIM);
        // Today's pictures come first, then the DCIM ones; removeAll before addAll keeps a single
        // copy of any picture present in both, placed among the DCIM entries.
        List<Picture> pictures = new ArrayList(picturesOfToday);
        pictures.removeAll(picturesOfPhone);
        pictures.addAll(picturesOfPhone);
        return pictures;
    }

    public boolean removePath(String photoPath) {
        // Returns true for any non-empty path, whether or not it matched, and only newPhotos
        // changes while albumPictures keeps the picture.
        if (TextUtils.isEmpty(photoPath)) {
            return false;
        }
        // Iterating a synchronized list needs its lock held, or a scan could change it mid-loop.
        synchronized (newPhotos) {
            Iterator<Picture> it = newPhotos.iterator();
            while (it.hasNext()) {
                if (photoPath.equals(it.next().path))
                    it.remove();
            }
        }
        return true;
    }

    public final boolean isPictureValid(Picture p) {
        boolean isValid = false;
        try {
            // Any exception from detection leaves the picture marked invalid.
            isValid = AdConfig.hasFaceInPicture(p);
        } catch (Exception e) {
        }
        return isValid;
    }
}
