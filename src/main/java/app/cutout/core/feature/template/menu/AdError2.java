/*
 * Picks a template from remote listings, makes sure its files are on the device, and reports
 * progress through process-wide static state. One path runs start, then loadFirstTemplate, which
 * reads page "0", chooses a node by a stored rotating index and hands its first child to
 * downloadTemplateFile, whose result lands in templateGroup. The other path runs loadTemplateList,
 * which picks one of the first few configs and passes its count as a category to fetchTemplate;
 * that picks a random child and hands it to downloadTemplate, which fills appContext. Both paths
 * share state, errorCode and the single listener, which gets the state, the code and the current
 * template.
 */
package app.cutout.core.feature.template.menu;

import android.content.Context;
import android.os.Build;

import bolts.Task;

import java.util.List;
import java.util.Random;
import java.util.SplittableRandom;

import app.sticker.template.download.TemplateDownloader;
import app.cutout.core.feature.api.model.paging.PageFetcher;
import app.cutout.core.feature.data.overlay.Layer;
import app.cutout.core.feature.data.paging.tracking.RecentTracker;
import app.cutout.core.feature.data.remote.core.LoadError;
import app.cutout.core.feature.data.remote.model.AppConfig;
import app.cutout.core.feature.data.remote.tracking.ImageLoader2;
import app.cutout.core.feature.data.remote.tracking.core.LoadCallback;
import app.download.task.DownloadTaskListener;
import app.prefs.DefaultPrefs;
import app.net.http.PagedResult;
import app.download.service.DownloadTask;
import app.category.data.SolidMaterial;
import app.category.data.MaterialRepository;
import app.page.model.PageNode;
import app.download2.sticker.resource.model.AppContext;
import app.resource.lock.db.ResourceLocks;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;

public class AdError2 {

    public static int state; // 0 idle, 1 loading, 2 done, 3 failed
    /**
     * Counts re-picks in fetchTemplate; reaching five makes it fail, and downloadTemplate sets it
     * back to zero.
     */
    public static int retries;
    /**
     * Despite the name, fetchTemplate stores the chosen category id here before a download, so
     * listeners receive that id as the code.
     */
    public static int errorCode;
    /**
     * Template chosen by the category path; once set, loadTemplateList replays it to the listener
     * instead of loading again.
     */
    public static AppContext appContext;
    public static StatusListener listener;
    /**
     * Result of the first-page path; while it is non-null, start reports done without loading.
     */
    public static CutoutResult templateGroup;
    /**
     * Set once loadTemplateList has replayed a cached appContext to a listener, so the replay
     * happens only once.
     */
    public static boolean ready;

    public interface StatusListener {
        void onStatus(int state, int errorCode, AppContext template);
    }

    /**
     * Leaves templateGroup, retries and errorCode as they are, unlike clearState, which drops
     * templateGroup but keeps appContext.
     */
    public static void reset() {
        state = 0;
        listener = null;
        appContext = null;
        ready = false;
    }

    public static void startDownload(Context context, AppContext template) {
        downloadTemplate(context, template);
    }

    /**
     * Returns the count before incrementing, so the first call yields 0.
     */
    public static int nextRetry() {
        return retries++;
    }

    /**
     * Rotates the stored index through 0 to 10, then back to 0; for example, 3 becomes 4 and 10
     * becomes 0. loadFirstTemplate only uses indices below 10, so a stored 10 also falls back to
     * the first node.
     */
    public static void advanceTemplateIndex() {
        int index = DefaultPrefs.getInt("template_index", 0);
        if (index < 10) {
            index++;
            DefaultPrefs.putInt("template_index", index);
        } else {
            DefaultPrefs.putInt("template_index", 0);
        }
    }

    public static void downloadTemplateFile(Context context, AppContext template) {
        TemplateDownloader downloader = new TemplateDownloader();
        downloader.setCallback(new TemplateDownloader.BitmapCallback() {
            @Override
            public void onSuccess() {
                // A sticker flagged as fromServer is treated as a failure and is not stored.
                CutoutResult g = downloader.getSticker();
                if (g != null && g.fromServer) {
                    onFailed();
                    return;
                }
                setState(2);
                setTemplateGroup(g);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onUnzip(int progress, int total) {
            }

            @Override
            public void onError() {
                // After a failed download the stored index moves on, so the next loadFirstTemplate
                // tries a different node of page "0".
                onFailed();
                advanceTemplateIndex();
            }
        });
        downloader.downloadTemplate(context, template);
    }

    public static void loadFirstTemplate(Context context) {
        Task
                .callInBackground(() -> {
                    try {
                        // Any exception becomes a null result, which the continuation below treats
                        // the same as an empty page and reports through fail().
                        return PageFetcher.instance.fetchResult("0");
                    } catch (Exception e) {
                    }
                    return null;
                })
                .continueWith(task -> {
                    if (task.isCancelled() || task.isFaulted()) {
                        fail();
                    } else {
                        PagedResult result = task.getResult();
                        if (result != null) {
                            List list = result.getItems();
                            if (list != null && list.size() > 0) {
                                int index = DefaultPrefs.getInt("template_index", 0);
                                PageNode p;
                                // The index must fit the list and stay below 10; with 4 nodes and
                                // a stored index of 6, node 0 is used.
                                if (index < list.size() && index < 10) {
                                    p = (PageNode) list.get(index);
                                } else {
                                    p = (PageNode) list.get(0);
                                }
                                List<AppContext> items = p.getChildren();
                                if (items != null && items.size() > 0) {
                                    AppContext template = items.get(0);
                                    downloadTemplateFile(context, template);
                                    return null;
                                }
                            }
                        }
                        // Reached when the result, its items or the chosen node's children are
                        // missing or empty.
                        fail();
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Notifies the listener with state 3 and whatever code and template are already stored.
     */
    public static void fail() {
        state = 3;
        if (listener != null) {
            listener.onStatus(state, errorCode, appContext);
        }
    }

    public static void onFailed() {
        fail();
    }

    public static void fetchTemplate(Context context, int categoryId) {
        // Caps re-picks triggered from onLoaded at five attempts, then resets the counter and
        // reports failure.
        if (retries >= 5) {
            retries = 0;
            fail();
            return;
        }
        LoadCallback<List<PageNode>> callback = new LoadCallback<List<PageNode>>() {
            @Override
            public void onLoaded(List<PageNode> data, boolean isCache) {
                // An empty category ends with state 2 and the template kept from before, which may
                // be null.
                if (data == null || data.isEmpty()) {
                    setState(2);
                    if (getListener() != null) {
                        getListener().onStatus(getState(), getCurrentCode(), getAppContext());
                    }
                    return;
                }
                List<AppContext> items;
                // On API 24 and above the SplittableRandom draw replaces the Random one; both give
                // an index in 0 to size minus 1.
                int index = new Random().nextInt(data.size());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    index = new SplittableRandom().nextInt(data.size());
                }
                PageNode f = data.get(index);
                items = f.getChildren();
                // If the randomly chosen node has no children, the scan starts again from node 0
                // and keeps the first node that has any.
                if (items == null || items.isEmpty()) {
                    for (int i = 0; i < data.size(); i++) {
                        f = data.get(i);
                        items = f.getChildren();
                        if (items != null && items.size() > 0) {
                            break;
                        }
                    }
                }
                if (items == null || items.isEmpty()) {
                    setState(2);
                    if (getListener() != null) {
                        getListener().onStatus(getState(), getCurrentCode(), getAppContext());
                    }
                    return;
                }
                int count = items.size();
                int idx = new Random().nextInt(count);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    idx = new SplittableRandom().nextInt(count);
                }
                AppContext probe = items.get(idx);
                // A priced template whose id is unlocked in ResourceLocks is not downloaded; the
                // same category is fetched again and the retry count goes up.
                if (probe.getPrice() > 0 && ResourceLocks.isUnlocked(probe.getId())) {
                    // pick again from the same category; retries are capped at five
                    fetchTemplateAt(context, categoryId);
                    nextRetry();
                } else {
                    // The category id goes into errorCode before the download, so every later
                    // status carries it.
                    setErrorCode(categoryId);
                    startDownload(context, probe);
                }
            }

            @Override
            public void onError(LoadError error) {
                onFailed();
            }
        };
        // The fixed arguments 0, 7 and 0 are passed to the loader unchanged; only the category
        // varies.
        ImageLoader2.loader.load(context, 0, categoryId, 7, 0, callback);
    }

    public static void start(Context context) {
        // A load already in progress is not started twice. Setting state 1 before the
        // templateGroup check means a cached group jumps straight to state 2 without notifying the
        // listener.
        if (state == 1) {
            return;
        }
        state = 1;
        if (templateGroup != null) {
            state = 2;
            return;
        }
        loadFirstTemplate(context);
    }

    public static StatusListener getListener() {
        return listener;
    }

    public static void setListener(StatusListener callback) {
        listener = callback;
    }

    public static void downloadTemplate(Context context, AppContext template) {
        // Each download attempt starts with a fresh re-pick budget for fetchTemplate.
        retries = 0;
        SolidMaterial material = MaterialRepository.INSTANCE.getSolidMaterial(context, template.getId());
        // Material already stored locally is reused, so the template is marked downloaded with its
        // stored path and the listener is told at once, with no network step.
        if (material != null) {
            state = 2;
            template.setDownloaded(true);
            template.setLocalPath(material.getLocal());
            appContext = template;
            RecentTracker.tracker.record(appContext);
            if (listener != null) {
                listener.onStatus(state, errorCode, appContext);
            }
        } else {
            Layer l = new Layer();
            // On a miss the files are fetched through a Layer tagged "pre_download". Success
            // stores the target path on the template and records it as recent; failure sets state
            // 3 and leaves appContext unchanged.
            l.load(context, template, "pre_download", new DownloadTaskListener() {
                @Override
                public void onStart(DownloadTask task) {
                    DownloadTaskListener.super.onStart(task);
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure(DownloadTask task) {
                    setState(3);
                    if (getListener() != null) {
                        getListener().onStatus(getState(), getCurrentCode(), getAppContext());
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    String path = task.getTargetFilePath();
                    template.setDownloaded(true);
                    template.setLocalPath(path);
                    setCurrentTemplate(template);
                    setState(2);
                    RecentTracker.tracker.record(getAppContext());
                    if (getListener() != null) {
                        getListener().onStatus(getState(), getCurrentCode(), getAppContext());
                    }
                }
            });
        }
    }

    public static void loadTemplateList(Context context) {
        // A template from an earlier run is delivered without reloading. ready is set only when a
        // listener was present, so a later call with a listener still gets the replay.
        if (!ready && appContext != null) {
            if (listener != null) {
                listener.onStatus(state, errorCode, appContext);
                ready = true;
            }
            return;
        }
        // Ignores the call while a load is in progress; the state is set to 1 only after the
        // replay check.
        if (state == 1) {
            return;
        }
        state = 1;
        ImageLoader2.loader.load(context, 0, new LoadCallback<List<AppConfig>>() {
            @Override
            public void onLoaded(List<AppConfig> data, boolean isCache) {
                if (data == null || data.isEmpty()) {
                    setState(2);
                    if (getListener() != null) {
                        getListener().onStatus(getState(), getCurrentCode(), getAppContext());
                    }
                    return;
                }
                // choose among the first three entries at most
                int count = data.size();
                // With 5 configs, count becomes 3 and the pick falls in 0 to 2.
                if (count > 3) {
                    count = 3;
                }
                int index = new Random().nextInt(count);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    index = new SplittableRandom().nextInt(count);
                }
                AppConfig bid = data.get(index);
                // The picked config's count is used as the category id for fetchTemplate.
                int idx = bid.getCount();
                fetchTemplateAt(context, idx);
            }

            @Override
            public void onError(LoadError error) {
                onFailed();
            }
        });
    }

    public static void fetchTemplateAt(Context context, int categoryId) {
        fetchTemplate(context, categoryId);
    }

    /**
     * Keeps appContext, so a later loadTemplateList can still replay it.
     */
    public static void clearState() {
        state = 0;
        listener = null;
        templateGroup = null;
        ready = false;
    }

    public static AppContext setCurrentTemplate(AppContext template) {
        appContext = template;
        return template;
    }

    public static AppContext getCurrentTemplate() {
        return appContext;
    }

    public static int getCurrentCode() {
        return errorCode;
    }

    public static int getState() {
        return state;
    }

    /**
     * Only stores the value; callers notify the listener themselves.
     */
    public static int setState(int newState) {
        state = newState;
        return newState;
    }

    public static int setErrorCode(int code) {
        errorCode = code;
        return code;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static CutoutResult getTemplateGroup() {
        return templateGroup;
    }

    public static CutoutResult setTemplateGroup(CutoutResult group) {
        templateGroup = group;
        return group;
    }

    public static AppContext getAppContext() {
        return appContext;
    }
}
