/*
 * Maps numeric feature codes to asset keys, downloads each key's file into a cartoon_filter folder
 * under the download store root, and builds the GL filter object for a feature. startDownload
 * walks a feature's keys through downloadFilter, which skips files already on disk, cancels any
 * background download of the same key, resolves a URL and relays progress to an Accessor, scaling
 * it so two-file features share one 0 to 100 range. When a foreground request finishes, reset
 * starts a background chain (downloadNext and advanceIndex) that fetches the filterKeys entries
 * one at a time and records each download id in attemptCount. All state is static and shared by
 * every caller.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.filter2.FilterKeys;
import app.meter.panel.dial.DialMeterView;
import app.app.effect.effect.basic.BasicFilter;
import app.app.effect.effect.common.ChartWrapper;
import app.gl.scene.GameRenderer;
import app.app.effect.effect.effect.LiveView;
import app.app.effect.effect.filter.ApiCall;
import app.app.effect.effect.gl.AppContext;
import app.meter.panel.sensor.SensorMeterView;
import app.main.effects.groups.layer.ChartLayer;
import app.app.effect.effect.node.ExpressionNode;
import app.image.filter.effect.pipeline.FilterPipeline;
import app.app.effect.effect.runner.ModelRunner;
import app.image.filter.ShapeSprite;
import app.app.effect.gl.GlassLayer;
import app.app.effect.gl.SparkLayer;
import app.editor.adjust.UnlockInfo;
import app.sticker.download.StoragePaths;
import app.download.task.DownloadTaskListener;
import app.core.filter.common.net.task.DownloadTaskListenerDefaults;
import app.downloader.filter.DownloadClient;
import app.download.service.DownloadTask;
import app.channel.AppInfo;
import app.cache.broadcast.AssetHelper;
import app.filter.gl.FilterChain;
import app.gl.filter.SizeAwareFilter;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 功能：滤镜下载，管理
 */
public final class FilterManager {

    /**
     * Cleared at the start of startDownload and set by the onStart of any foreground download;
     * once it is true, the key loop in startDownload returns before requesting further keys.
     */
    public static boolean cancelled;

    /**
     * Number of the current feature's keys that are on disk or have finished downloading;
     * startDownload resets it to 0, and reaching the key count fires onResult(task, true).
     */
    public static int completed;

    /**
     * UnlockInfo entries keyed by their id; addFilterItem keeps the first entry stored for an id.
     */
    public static final SparseArray<UnlockInfo> filterItems = new SparseArray<>();

    /**
     * Order in which the background chain fetches keys; index points into this list.
     */
    public static final List<String>            filterKeys         = CollectionsKt.listOf("ARMGWybcb",
            "sYWj3jivE",
            "NCTczRCZc",
            "cxG6aU2gz",
            "hV9nWll8o",
            "fNogvpjfC",
            "Bq5EROd9v",
            "BIjtPldDL",
            "pUOXHPcVe",
            "VKCdgIjDZ",
            "cdm451tXv",
            "0uvTCKVxT",
            "vCx7o1V5N",
            "LkTHSI2h7",
            "lh5gRrL4N",
            "jzKhYwnM7");
    /**
     * 后台下载中的 key 对应的下载 id
     */
    public static final HashMap<String, Integer> attemptCount = new HashMap<>();
    /**
     * Position of the background chain in filterKeys; reset sets it to 0 and advanceIndex moves it
     * forward.
     */
    public static       int                      index;

    /**
     * Single shared instance; the fields it works on are static, so every caller sees the same
     * download state.
     */
    public static final FilterManager INSTANCE = new FilterManager();

    public final void startDownload(Context context,
                                           int feature,
                                           Accessor listener) {
        cancelled = false;
        String[] keys = getKeysFor(feature);
        // A feature without keys, such as 1013 or an unknown code, gets onResult(null, false) at
        // once and starts no download.
        if (keys.length == 0) {
            if (listener != null) {
                listener.onResult(null, false);
            }
            return;
        }
        completed = 0;
        int i = 0;
        // The loop position is passed as index so that the progress callbacks know which half of a
        // two-file feature they report.
        for (String key : keys) {
            if (cancelled) {
                return;
            }
            downloadFilter(feature, context, key, i, keys.length, listener);
            i++;
        }
    }

    public final void downloadFilter(int feature,
                                Context context,
                                String key,
                                int index,
                                int size,
                                Accessor listener) {
        // A key whose file exists counts as completed. Only when it is the feature's last key does
        // the listener get onResult(null, false); success true comes only from a finished
        // download.
        String path = filePath(key);
        if (new File(path).exists()) {
            if (index == size - 1) {
                if (listener != null) {
                    listener.onResult(null, false);
                }
            }
            completed++;
            return;
        }
        // The background chain may already be fetching this key; its id is removed and that
        // download cancelled so the foreground request takes over the same path.
        if (attemptCount.containsKey(key)) {
            // 取消同一 key 的后台下载
            Integer id = attemptCount.remove(key);
            if (id != null) {
                DownloadClient.getInstance().cancel(id, path);
            }
        }
        String url = AssetHelper.INSTANCE.resolve("cartoon_filter.prop", key, null);
        // A null or blank url reports onError(null) with no completed increment. For
        // that request, onResult(task, true) is never reached.
        if (url == null) {
            if (listener != null) {
                listener.onError(null);
            }
            return;
        }
        if (StringsKt.isBlank(url)) {
            if (listener != null) {
                listener.onError(null);
            }
            return;
        }
        new FilterDownloader(context).download(url, path, new DownloadTaskListener() {
            @Override
            public void onStart(DownloadTask task) {
                // Starting a download removes the files of this feature only while none of its
                // keys is on disk or finished.
                cancelled = true;
                if (completed == 0) {
                    deleteFiles(feature);
                }
                if (listener != null) {
                    listener.onStart(task);
                }
            }

            @Override
            public void onComplete(DownloadTask task) {
                if (listener != null) {
                    // Reports 100 for a single file, or 50 and 100 at the end of the first and
                    // second of two files.
                    listener.onProgress(size < 2 ? 100 : (index == 0 ? 50 : 100));
                }
                // Example for feature 1005 with both files missing: the first onComplete raises
                // completed to 1, the second to 2, which equals size, so onResult(task, true)
                // fires once. If the first file was already on disk, completed was 1 before this
                // request started.
                completed++;
                if (completed == size) {
                    if (listener != null) {
                        listener.onResult(task, true);
                    }
                    // Restarts the background chain from the first key while fewer ids are
                    // recorded than there are keys.
                    if (attemptCount.size() < filterKeys.size()) {
                        reset();
                    }
                }
            }

            @Override
            public void onError(DownloadTask task) {
                // Errors only pass through; completed is not raised, so this request never leads
                // to onResult(task, true).
                if (listener != null) {
                    listener.onError(task);
                }
            }

            // 两个文件时，每个文件各占一半进度
            @Override
            public void onProgress(int progress) {
                // A negative value reports the start of this file's share (0, or 50 for the second
                // of two files). A value above 100 reports its end (100, or 50 for the first of
                // two). Within range, two files are scaled, e.g. 40 on the first gives 20 and 40
                // on the second gives 70.
                if (progress < 0) {
                    int value = size < 2 ? 0 : (index == 0 ? 0 : 50);
                    if (listener != null) {
                        listener.onProgress(value);
                    }
                } else if (progress > 100) {
                    int value = size < 2 ? 100 : (index == 0 ? 50 : 100);
                    if (listener != null) {
                        listener.onProgress(value);
                    }
                } else {
                    if (size < 2) {
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    } else {
                        progress = index == 0 ? progress / 2 : 50 + progress / 2;
                        if (listener != null) {
                            listener.onProgress(progress);
                        }
                    }
                }
            }
        });
    }

    /**
     * The chain ends after the last key because downloadNext is called only while index is below
     * the list size.
     */
    public final void advanceIndex() {
        index++;
        if (index < filterKeys.size()) {
            downloadNext();
        }
    }

    /**
     * Starts the background chain again from the first key; keys already on disk are skipped
     * quickly.
     */
    public final void reset() {
        index = 0;
        downloadNext();
    }

    public final void downloadNext() {
        if (index > filterKeys.size()) {
            return;
        }
        String key = filterKeys.get(index);
        String path = filePath(key);
        // A present file advances at once, so a run of present files is passed over through nested
        // calls.
        if (new File(path).exists()) {
            advanceIndex();
            return;
        }
        String url = AssetHelper.INSTANCE.resolve("cartoon_filter.prop", key, null);
        // A missing URL returns without advancing, so the chain stops at this key until reset is
        // called again.
        if (url == null) {
            return;
        }
        // No caller context is available here, so the application context from AppInfo is used.
        int downloadId = new FilterDownloader(AppInfo.getContext()).download(url, path, new DownloadTaskListener() {
            @Override
            public void onStart(DownloadTask task) {
                DownloadTaskListenerDefaults.notifyStart(this, task);
                // Only onComplete advances the index, so the next key is requested once this one
                // finishes.
            }

            @Override
            public void onComplete(DownloadTask task) {
                DownloadTaskListenerDefaults.notifyComplete(this, task);
                advanceIndex();
            }

            @Override
            public void onProgress(int progress) {
                DownloadTaskListenerDefaults.notifyProgress(this, progress);
            }

            @Override
            public void onError(DownloadTask task) {
                DownloadTaskListenerDefaults.notifyError(this, task);
            }
        });
        // The id lets downloadFilter cancel this download if the same key is requested in the
        // foreground. Entries remain after completion; only downloadFilter removes them, and their
        // count feeds the reset check in onComplete.
        attemptCount.put(key, downloadId);
    }

    /**
     * Each call returns a new array. Features 1006, 1012 and 1014 share their first key, so they
     * share one file on disk.
     */
    public final String[] getKeysFor(int feature) {
        switch (feature) {
            case 1001:
                return new String[]{"ARMGWybcb"};
            case 1002:
                return new String[]{"sYWj3jivE"};
            case 1003:
                return new String[]{"NCTczRCZc"};
            case 1005:
                return new String[]{"cxG6aU2gz", "hV9nWll8o"};
            case 1006:
                return new String[]{"fNogvpjfC"};
            case 1007:
                return new String[]{"Bq5EROd9v"};
            case 1008:
                return new String[]{"BIjtPldDL"};
            case 1009:
                return new String[]{"pUOXHPcVe"};
            case 1010:
                return new String[]{"VKCdgIjDZ"};
            case 1011:
                return new String[]{"cdm451tXv"};
            case 1012:
                return new String[]{"fNogvpjfC", "0uvTCKVxT"};
            case 1013:
                return new String[0];
            case 1014:
                return new String[]{"fNogvpjfC"};
            case 1015:
                return new String[]{"vCx7o1V5N"};
            case 1016:
                return new String[]{"LkTHSI2h7"};
            case 1017:
                return new String[]{"lh5gRrL4N", "jzKhYwnM7"};
        }
        return new String[0];
    }

    /**
     * The file name is the key itself, placed under a cartoon_filter folder inside the store root.
     */
    public final String filePath(String key) {
        return getStoreRoot()
                       + File.separator + "cartoon_filter"
                       + File.separator + key;
    }

    /** The file of a feature's first key; null for a feature with no keys. */
    public final String resolvePath(Context context, int feature) {
        String[] keys = getKeysFor(feature);
        return keys.length == 0 ? null : filePath(keys[0]);
    }

    public final String getStoreRoot() {
        // The root is taken from StoragePaths with the application context, not with a caller's
        // context.
        String storeRoot = StoragePaths.getStoreDownRoot(AppInfo.getContext());
        return storeRoot;
    }

    /**
     * Removes every existing file of the feature's keys; a failed delete is ignored and leaves the
     * file in place.
     */
    public final void deleteFiles(int feature) {
        String[] keys = getKeysFor(feature);
        if (keys.length != 0) {
            for (String key : keys) {
                File file = new File(filePath(key));
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        }
    }

    public final void addFilterItem(UnlockInfo cFilterItem) {
        // Only a new id is stored and marked vipEnabled; a second item with the same id is ignored
        // and left unchanged.
        if (filterItems.get(cFilterItem.id) == null) {
            cFilterItem.vipEnabled = true;
            filterItems.put(cFilterItem.id, cFilterItem);
        }
    }

    public final UnlockInfo getFilterItem(int id) {
        // Returns null when no item is stored under this id.
        UnlockInfo item = filterItems.get(id);
        return item;
    }

    public final void removeFilterItem(int id) {
        if (filterItems.indexOfKey(id) >= 0) {
            filterItems.remove(id);
        }
    }

    /**
     * A download listener that carries an UnlockInfo; subclasses must implement onResult, which
     * downloadFilter calls with success false for skipped or empty requests and with true once
     * every key has finished.
     */
    public abstract static class Accessor implements DownloadTaskListener {

        public UnlockInfo info;

        public final void setInfo(UnlockInfo info) {
            this.info = info;
        }

        public final int getId() {
            // Returns 0 when no info has been attached.
            return info == null ? 0 : info.id;
        }

        public final UnlockInfo getInfo() {
            return info;
        }

        public abstract void onResult(DownloadTask task, boolean success);

        @Override
        public void onComplete(DownloadTask task) {
            DownloadTaskListenerDefaults.notifyComplete(this, task);
        }
    }

    /**
     * Returns a new filter for each listed feature code and null for any other code, such as 1004.
     * Some cases set fixed parameter values on the object before returning it.
     */
    public final SizeAwareFilter createFilter(Context context, int feature) {
        SizeAwareFilter filter = null;
        SparkLayer child;
        switch (feature) {
            case 1001:
                filter = new GlassLayer(context, "ARMGWybcb", 1);
                break;
            case 1002:
                child = new SparkLayer(context, "sYWj3jivE", 1, FilterKeys.PARAM_TYPE, false, 2);
                child.setParam(FilterKeys.PARAM_STRENGTH, 7f);
                child.setParam(FilterKeys.PARAM_OFFSET, 0f);
                filter = child;
                break;
            case 1003:
                filter = new AppContext(context);
                break;
            case 1005:
                filter = new ApiCall(context);
                break;
            case 1007:
                filter = new ShapeSprite(context, "Bq5EROd9v");
                break;
            case 1008:
                filter = new BasicFilter(context);
                break;
            case 1006:
                filter = new FilterPipeline(context);
                break;
            case 1009: {
                ExpressionNode node = new ExpressionNode(context);
                node.setParam(FilterKeys.PARAM_SCALE, 6f);
                filter = node;
                break;
            }
            case 1010: {
                ChartLayer chartLayer = new ChartLayer(context);
                chartLayer.setParam(FilterKeys.PARAM_OFFSET, 8f);
                filter = chartLayer;
                break;
            }
            case 1011: {
                ModelRunner runner = new ModelRunner(context);
                runner.setParam(FilterKeys.PARAM_STRENGTH, 4f);
                filter = runner;
                break;
            }
            case 1012:
                filter = new GameRenderer(context);
                break;
            case 1013:
                filter = new LiveView(context);
                break;
            case 1014:
                filter = new SensorMeterView(context);
                break;
            case 1015:
                // Configured like case 1002 with a different key, plus a radius parameter.
                child = new SparkLayer(context, "vCx7o1V5N", 1, FilterKeys.PARAM_TYPE, false, 2);
                child.setParam(FilterKeys.PARAM_OFFSET, 0f);
                child.setParam(FilterKeys.PARAM_STRENGTH, 7f);
                child.setParam(FilterKeys.PARAM_RADIUS, 5f);
                filter = child;
                break;
            case 1016:
                filter = new ChartWrapper(context);
                break;
            case 1017:
                filter = new DialMeterView(context);
                break;
        }
        return filter;
    }
}
