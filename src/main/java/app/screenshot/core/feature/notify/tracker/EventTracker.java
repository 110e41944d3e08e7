/*
 * Keeps in-memory lists of the device's images, videos, image albums and recent pictures, loaded
 * from MediaStore on a background HandlerThread, and tells registered listeners on the main thread
 * when a source is ready. Callers ask for a source through requestLoad. Data that is already
 * cached is announced at once; otherwise a message code is sent to the worker handler, whose
 * handleMessage loads the list and calls notifySource. A ContentObserver on the image and video
 * URIs feeds changes through scheduleRefresh and refreshRunnable, which wait for a quiet period
 * and then run one full reload. The constructor starts the worker thread, and a delayed started
 * message on that thread performs the first full reload.
 */
package app.screenshot.core.feature.notify.tracker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.bramerel.edit.free.CameraApp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.gallery.picture.player.contract.PlaybackListener;
import app.gallery.picture.model.AlbumItem;
import app.gallery.picture.model.Picture;
import app.gallery.picture.model.PictureSource;
import app.gallery.picture.model.VideoItem;
import app.album.image.MediaStoreHelper;
import app.screenshot.core.feature.config.AppConfig;

/**
 * Acts as the Handler.Callback for the worker thread, so handleMessage and handleDataMessage run
 * there while notifySource moves listener calls back to the main thread.
 */
public class EventTracker implements Handler.Callback {
    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures other threads
     * see a fully constructed instance.
     */
    public static volatile EventTracker instance;
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; 

    /**
     * Upper bound passed to getRecentImages whenever the recent pictures list is loaded.
     */
    public final int maxCount = AppConfig.getMaxCount();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bucket id of the album whose paths sit in newImagePaths; 0 means no album is selected, which
     * makes reloadAll and dispatchSource skip the album-item work.
     */
    public long currentAlbumId = 0;
    public Context context;

    public List<Picture> allPictures = null;
    public List<VideoItem> videos = null;
    public List<AlbumItem> albumList = null;
    /**
     * Both places that load albums assign albumList and albums the same list, so copyAlbums and
     * copyAlbumList copy the same data.
     */
    public List<AlbumItem> albums = null;
    public List<String> newImagePaths = null;
    public List<Picture> recentPictures = null;
    public List<Picture> albumPictures = null;
    public HandlerThread thread;
    public Handler workHandler;
    /**
     * Keyed by tag, so registering again under an existing tag replaces the earlier listener.
     */
    public ArrayMap<String, PlaybackListener> listeners;
    
    /**
     * Read and written only while holding this object's monitor, so at most one refreshRunnable is
     * pending at a time.
     */
    public boolean refreshScheduled = false;
    /**
     * Time in milliseconds of the latest media change, written by scheduleRefresh and read by
     * refreshRunnable to measure the quiet period.
     */
    public long lastChangeTime = 0;

    public MediaObserver observer;
    
    // Waits until media changes have been quiet for 600 ms before reloading everything.
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            long now = new Date().getTime();
            // Example: a change at 0 ms queues this for 600 ms; another change at 400 ms gives 200
            // < 600 there, so it re-runs at 900 ms (500 < 600) and again at 1200 ms (800 ≥ 600),
            // then reloads.
            if (now - lastChangeTime < 600) {
                workHandler.postDelayed(refreshRunnable, 300);
            } else {
                Message msg = workHandler.obtainMessage(MSG_RELOAD_ALL);
                workHandler.sendMessage(msg);
                // The flag is cleared only after the reload message is queued, so a change
                // arriving now schedules a fresh refresh instead of being dropped.
                synchronized (EventTracker.this) {
                    refreshScheduled = false;
                }
            }
        }
    };

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * startThread runs first so workHandler exists before the observer can call scheduleRefresh;
     * the first reload is posted 200 ms later, after registerObserver has set context.
     */
    public EventTracker() {

        startThread();
        listeners = new ArrayMap<>();
        registerObserver();
    }
    
    public static class MediaObserver extends ContentObserver {
        
        /**
         * Weak reference, so the registered observer does not keep the tracker reachable; onChange
         * returns early once it is gone.
         */
        public WeakReference<EventTracker> trackerRef;

        public MediaObserver(EventTracker tracker) {
            // A null handler makes the platform deliver onChange on a binder thread rather than on
            // a chosen looper.
            super(null);
            this.trackerRef = new WeakReference<>(tracker);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (trackerRef.get() == null) {
                return;
            }
            EventTracker tracker = trackerRef.get();
            // A restarted thread sends MSG_STARTED, which itself reloads everything, so no
            // separate refresh is scheduled in that case.
            if (!tracker.thread.isAlive()) {
                tracker.startThread();
            } else {
                tracker.scheduleRefresh();
            }
        }
    }
    
    private static final int MSG_LOAD_PHOTOS = 0x01;
    private static final int MSG_PHOTO_ALBUMS = 0x02;
    private static final int MSG_ALBUM_ITEM = 0x03;
    private static final int MSG_RELOAD_ALL = 0x04;
    private static final int MSG_RECENT_PHOTOS = 0x05;
    private static final int MSG_ALBUM_PICTURES = 0x06;
    private static final int MSG_CLEAR_ALBUM_PICTURES = 0x07;
    private static final int MSG_STARTED = 0x08;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_LOAD_PHOTOS:
                this.allPictures = MediaStoreHelper.getAllImages(context);
                notifySource(PictureSource.PHOTO);
                break;
            case MSG_PHOTO_ALBUMS:
                this.albumList = this.albums = MediaStoreHelper.getImageAlbums(context);
                notifySource(PictureSource.ALBUMSET);
                break;
            case MSG_ALBUM_ITEM:
                this.newImagePaths = MediaStoreHelper.getBucketImagePaths(context, currentAlbumId);
                notifySource(PictureSource.ALBUMITEM);
                break;
            case MSG_RELOAD_ALL:
                // The notifier is told about the worker looper before the reload, in the same way
                // as for MSG_STARTED.
                ScreenshotNotifier.getInstance().onWorkerRefreshed(getLooper());
                reloadAll();
                break;
            case MSG_RECENT_PHOTOS:
                long t = getMonthAgoMillis() / 1000;
                this.recentPictures = MediaStoreHelper.getRecentImages(context, maxCount);
                notifySource(PictureSource.RECENTPHOTOS);
                break;
            case MSG_STARTED:
                ScreenshotNotifier.getInstance().onWorkerStarted(getLooper());
                reloadAll();
                break;
            // Code 9 is the video load that requestLoad sends for VIDEO.
            case 9:
                videos = MediaStoreHelper.getAllVideos(context);
                notifySource(PictureSource.VIDEO);
                break;
            default:
                handleDataMessage(msg);
                break;
        }
        return true;
    }

    /**
     * Lenient Calendar arithmetic: in January the month becomes -1, which rolls back to December
     * of the previous year.
     */
    public final long getMonthAgoMillis() {
        long now = new Date().getTime();
        Date date = new Date(now);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
        Date lastMonth = c.getTime();
        return lastMonth.getTime();
    }
    
    /**
     * Runs on the worker thread and reloads every source in one pass, then sends a single ALL
     * notification, which dispatchSource expands per source.
     */
    public final void reloadAll() {
        this.allPictures = MediaStoreHelper.getAllImages(context);
        this.albumList = this.albums = MediaStoreHelper.getImageAlbums(context);
        this.videos = MediaStoreHelper.getAllVideos(context);
        if (currentAlbumId != 0) {
            this.newImagePaths = MediaStoreHelper.getBucketImagePaths(context, currentAlbumId);
        } 
        long t = getMonthAgoMillis() / 1000;
        this.recentPictures = MediaStoreHelper.getRecentImages(context, maxCount);
        notifySource(PictureSource.ALL);
    }
    
    /**
     * Handles the album-pictures load, whose album id comes from the message bundle, and the
     * helper cache clear.
     */
    public final void handleDataMessage(Message msg) {
        switch (msg.what) {
            case MSG_ALBUM_PICTURES:
                if (msg.getData() != null) {
                    // getLong gives 0 when the bundle has no albumID key.
                    long albumID = msg.getData().getLong("albumID");
                    albumPictures = MediaStoreHelper.getBucketPictures(context, albumID);
                    notifySource(PictureSource.ALBUMEPICTURE);
                }
                break;
            case MSG_CLEAR_ALBUM_PICTURES:
                MediaStoreHelper.clearCache(context);
                notifySource(PictureSource.ALLPHOTOS);
                break;
            default:
                break;
        }
    }

    public List<Picture> getAlbumPictures() {
        return albumPictures;
    }

    public final void scheduleRefresh() {
        // Updated on every call, even when a refresh is already pending, so the pending runnable
        // keeps waiting while changes continue.
        lastChangeTime = new Date().getTime();
        synchronized (this) {
            if (!refreshScheduled) {
                workHandler.postDelayed(refreshRunnable, 600);
                refreshScheduled = true;
            }
        }
    }
    
    /**
     * Takes context from the application-wide context and registers one observer on both URIs;
     * notifyForDescendants true also reports changes to individual item URIs.
     */
    public void registerObserver() {
        try {
            if (this.context != CameraApp.getGlobalContext()) {
                this.context = CameraApp.getGlobalContext();
            }
            if (this.observer == null) {
                this.observer = new MediaObserver(this);
                if (this.context == null) {
                    return;
                }
                ContentResolver contentResolver = this.context.getContentResolver();
                if (contentResolver == null) {
                    return;
                }
                contentResolver.registerContentObserver(IMAGE_URI, true, this.observer);
                contentResolver.registerContentObserver(VIDEO_URI, true, this.observer);
            }
        } catch (Exception e) {
            e.printStackTrace();
       }
    }
    
    /**
     * Synchronized. Each source is announced at once when its cached list is non-empty; otherwise
     * a load is queued. workHandler is created from the current thread if it is missing.
     */
    public synchronized void requestLoad(PictureSource source, long albumId) {
        if (workHandler == null) {
            workHandler = new Handler(this.thread.getLooper(), this);
        }
        switch (source) {
            case PHOTO:
                if (isEmpty(allPictures)) {
                    Message msg = workHandler.obtainMessage(MSG_LOAD_PHOTOS);
                    workHandler.sendMessage(msg);
                } else {
                    notifySource(PictureSource.PHOTO);
                }
                break;
            case VIDEO:
                if (isEmpty(videos)) {
                    Message msg = workHandler.obtainMessage(9);
                    workHandler.sendMessage(msg);
                } else {
                    notifySource(PictureSource.VIDEO);
                }
                break;
            case ALBUMSET:
                if (isEmpty(albumList)) {
                    Message msg = workHandler.obtainMessage(MSG_PHOTO_ALBUMS);
                    workHandler.sendMessage(msg);
                } else {
                    notifySource(PictureSource.ALBUMSET);
                }
                break;
            // ALLPHOTOS always queues the cache clear, whatever is cached.
            case ALLPHOTOS:
                Message msg = workHandler.obtainMessage(MSG_CLEAR_ALBUM_PICTURES);
                workHandler.sendMessage(msg);
                break;
            case ALBUMITEM:
                // Cached paths are reused only for the same album; otherwise currentAlbumId is
                // changed before queuing, so the handler loads the newly requested album.
                if (!isEmpty(newImagePaths) && currentAlbumId == albumId) {
                    notifySource(PictureSource.ALBUMITEM);
                } else {
                    currentAlbumId = albumId;
                    Message albumMsg = workHandler.obtainMessage(MSG_ALBUM_ITEM);
                    workHandler.sendMessage(albumMsg);
                }
                break;
            case ALBUMEPICTURE:
                currentAlbumId = albumId;
                Message albumPic = workHandler.obtainMessage(MSG_ALBUM_PICTURES);
                Bundle data = new Bundle();
                // The id travels in the bundle, so a later change to currentAlbumId does not alter
                // this queued load.
                data.putLong("albumID", albumId);
                albumPic.setData(data);
                workHandler.sendMessage(albumPic);
                break;
            case RECENTPHOTOS:
                if (isEmpty(recentPictures)) {
                    Message message = workHandler.obtainMessage(MSG_RECENT_PHOTOS);
                    workHandler.sendMessage(message);
                } else {
                    notifySource(PictureSource.RECENTPHOTOS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each call makes a new HandlerThread and replaces workHandler. The started message is posted
     * through the main looper after 200 ms and triggers a full reload.
     */
    public final void startThread() {
        thread = new HandlerThread("gallery"); 
        thread.start();
        workHandler = new Handler(thread.getLooper() , this);
        mainHandler.postDelayed(() -> {
            Message msg = workHandler.obtainMessage(MSG_STARTED);
            workHandler.sendMessage(msg);
        }, 200);
    }
    
    public Looper getLooper() {
        // Null before any thread has been started.
        return thread != null ? thread.getLooper() : null;
    }

    public void registerListener(String tag, PlaybackListener listener) {
        // Null listeners and empty tags are ignored; tag itself must be non-null, because isEmpty
        // is called on it.
        if (listener != null && !tag.isEmpty()) {
            listeners.put(tag, listener);
        }
    }

    public Picture getPicture(String url) {
        return MediaStoreHelper.getPictureByPath(context, url);
    }

    /**
     * Returns a new list of cloned albums, or an empty list when none are cached, never null.
     */
    public List<AlbumItem> copyAlbums() {
        List<AlbumItem> items;
        if (isEmpty(this.albums)) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(this.albums.size());
            for (AlbumItem item : this.albums) {
                items.add(item.clone());
            }
        }
        return items;

    }
    
    public List<AlbumItem> copyAlbumList() {
        List<AlbumItem> items;
        if (isEmpty(this.albumList)) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(this.albumList.size());
            for (AlbumItem album : this.albumList) {
                items.add(album.clone());
            }
        }

        return items;
    }

    /**
     * Same copying rule as copyAlbums, applied to the recent pictures list.
     */
    public List<Picture> copyRecentPictures() {
        List<Picture> items;
       if (isEmpty(this.recentPictures)) {
            items = new ArrayList<>();
        } else {
            items = new ArrayList<>(this.recentPictures.size());
            for (Picture picture : this.recentPictures) {
                picture.setIndex(picture.getIndex());
                items.add(picture.clone());
            }
        }

        return items;
    }

    public void unregisterListener(String tag) {
        if (!tag.isEmpty()) {
            this.listeners.remove(tag);
        }
    }

    /**
     * Listener callbacks always run on the main thread: calls from other threads are posted there,
     * and calls already on it dispatch directly.
     */
    public final synchronized void notifySource(final PictureSource source) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mainHandler.post(() -> dispatchSource(source));
        } else {
            dispatchSource(source);
        }
    }
    
    public final void dispatchSource(final PictureSource source) {
        for (Map.Entry<String, PlaybackListener> info : listeners.entrySet()) {
            // ALL is expanded into PHOTO, VIDEO, ALBUMSET, RECENTPHOTOS and, only when an album is
            // selected, ALBUMITEM.
            if (source == PictureSource.ALL) {
                info.getValue().onSourceSelected(PictureSource.PHOTO);
                info.getValue().onSourceSelected(PictureSource.VIDEO);
                info.getValue().onSourceSelected(PictureSource.ALBUMSET);
                if (currentAlbumId != 0) {
                    info.getValue().onSourceSelected(PictureSource.ALBUMITEM);
                }
                info.getValue().onSourceSelected(PictureSource.RECENTPHOTOS);
            } else {
                info.getValue().onSourceSelected(source);
            }
        }
        
    }
    
    /**
     * Treats null the same as an empty collection, so lists that were never loaded count as
     * missing.
     */
    public final boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
