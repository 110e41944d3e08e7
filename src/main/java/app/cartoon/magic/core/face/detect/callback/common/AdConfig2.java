/*
 * Runs a face-detection job for one source image and hands the outcome to an ad loader.
 * startLoading checks the observer's image URL, target and source, then either reuses a cached
 * result or loads the image in the background. The background step saves a watermarked copy,
 * checks it, searches it for faces, picks one and calls the subclass's fetch. A second background
 * step turns that result into an id, and FaceEffectManager turns the id into a list that
 * processFaces passes to loadAd. Each failure stores a status code in attemptCount and goes
 * through notifyFailure, and the finished flag stops every pending callback.
 */
package app.cartoon.magic.core.face.detect.callback.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;

import app.data.model.local.entity.AdRecordDao;
import app.display.hdr.device.StringDecryptor;
import app.cartoon.magic.core.face.AdConfig;
import app.cartoon.magic.core.face.ConfigUtils;
import app.cartoon.magic.core.face.DimenUtil;
import app.cartoon.magic.core.face.Face;
import app.cartoon.magic.core.face.FaceCheckBuildersKt;
import com.filter.camera.lite.tricks.FaceEffectManager;
import app.cartoon.magic.core.face.SearchItem;
import app.cartoon.magic.core.face.Strings;
import app.cartoon.magic.core.face.detect.callback.AppConfig;
import app.cartoon.magic.core.event.EventTracker;
import app.net.http.ApiException;
import app.cartoon.magic.util.text.TextLoader;

/**
 * Subclasses supply fetch, getRetryDelay and getMaxCount. The shared pipeline calls context,
 * observer and failureHandler through these fields, so set them before startLoading. Continuations
 * run on the UI thread through Task.UI_THREAD_EXECUTOR or mainHandler, while the work inside
 * processImage and fetchFaceId runs on background threads.
 */
public abstract class AdConfig2 {

    public Context context;
    public IllegalStateFailure failureHandler;
    public AdEventObserver observer;
    /**
     * Maps the observer's source plus slot to the string that fetch returned, so a second
     * startLoading for the same pair skips the upload and goes straight to onResult.
     */
    public HashMap<String, String> cache = new HashMap<>();
    /**
     * Read by onResult under the same source-plus-slot key; a non-empty entry skips the id lookup
     * and goes straight to onFaceList.
     */
    public HashMap<String, List<String>> listCache = new HashMap<>();
    /**
     * Status code, not a counter. startLoading resets it to 0, local failures set values from
     * -1000 to -1008, and ApiException stores its own code. getFailureText uses the value to pick
     * the message.
     */
    public int attemptCount;
    public String errorMessage = "";
    /**
     * Holds the path of the saved watermarked image. notifyFailure reports it in place of the
     * original URL once it is set.
     */
    public String keyword = "";
    /**
     * Set by reportStart and reportClose. Once true, the callback and failure methods return at
     * their first line, so a late background result has no effect.
     */
    public boolean finished;
    /**
     * Bound to the main looper, so the delayed deliverResult runs on the UI thread. release clears
     * whatever is still queued here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Handler getHandler() {
        return this.mainHandler;
    }

    /**
     * The URL, target and source must all be non-empty, or the job fails at once with -1003. With
     * a cache hit no background work starts; otherwise processImage runs off the UI thread and
     * onUploadResult receives its string.
     */
    public void startLoading() {
        final Context ctx = this.context;
        if (ctx == null) return;
        this.attemptCount = 0;
        String key = null;

        AdEventObserver cacheObserver = this.observer;
        CharSequence imageUrl = cacheObserver == null ? null : cacheObserver.getCache();
        if (imageUrl != null && imageUrl.length() != 0) {
            AdEventObserver targetObserver = this.observer;
            CharSequence target = targetObserver == null ? null : targetObserver.getTarget();
            if (target != null && target.length() != 0) {
                AdEventObserver sourceObserver = this.observer;
                CharSequence source = sourceObserver == null ? null : sourceObserver.getSource();
                if (source != null && source.length() != 0) {
                    IllegalStateFailure it = this.failureHandler;
                    if (it != null) {
                        it.getValue();
                    }
                    AdEventObserver keyObserver = this.observer;
                    if (keyObserver != null) {
                        String key2 = keyObserver.getSource();
                        AdEventObserver slotObserver = this.observer;
                        if (slotObserver != null) {
                            key = slotObserver.getSlot();
                        }
                        // For example, source "home" and slot "2" give the key "home2".
                        // processFaces builds the same key to read the id back from cache.
                        key = key2 + key;
                    }
                    if (key == null) {
                        return;
                    }
                    CharSequence cached = this.cache.get(key);
                    if (cached != null && cached.length() != 0) {
                        String value = this.cache.get(key);
                        this.onResult(value == null ? "" : value);
                        return;
                    }
                    String cacheKey = key;
                    // cacheKey is copied into a final local so the lambda can capture it, because
                    // key is reassigned above.
                    Task.callInBackground(() -> processImage(ctx, this, cacheKey))
                            .continueWith(task -> onUploadResult(this, task), Task.UI_THREAD_EXECUTOR);
                    return;
                }
            }
        }
        this.attemptCount = -1003;
        this.notifyFailure();
    }

    /**
     * An empty string means processImage already recorded a failure code, so only notifyFailure
     * remains. Otherwise the result is held for getRetryDelay seconds; a delay of 3 posts
     * deliverResult 3000 ms later.
     */
    public static final Unit onUploadResult(AdConfig2 adConfig, Task task) {
        if (adConfig.isFinished()) return Unit.INSTANCE;
        Object result = task.getResult();
        if (((CharSequence) result).length() == 0) {
            adConfig.notifyFailure();
        } else {
            int delay = adConfig.getRetryDelay();
            adConfig.getHandler().postDelayed(() -> deliverResult(adConfig, task), delay * 1000L);
        }
        return Unit.INSTANCE;
    }

    public static final void deliverResult(AdConfig2 adConfig, Task task) {
        Object result = task.getResult();
        adConfig.onResult((String) result);
    }

    /**
     * Runs on a background thread, so the blocking Glide get() is allowed here. Every exit returns
     * either the fetched string or "" with attemptCount set. The checks run in order: image load
     * (-1004), watermark save (-1005), isValid (-1002), network (-1001), face search (-1006) and
     * fetch (-1007). An ApiException keeps its code and message, and any other exception gives
     * -1000.
     */
    public static final String processImage(Context context, AdConfig2 adConfig, String cacheKey) {
        try {
            Bitmap source;
            try {
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                AdEventObserver imageObserver = adConfig.getObserver();
                source = builder.load(imageObserver == null ? null : imageObserver.getCache())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                adConfig.setAttemptCount(-1004);
                source = null;
            }

            if (source == null) return "";

            AdConfig watermarkConfig = DimenUtil.instance.getAdConfig();
            String path;
            if (watermarkConfig == null
                    || (path = watermarkConfig.saveWatermark(context, source, false)) == null) {
                path = "";
            }
            // The keyword is set before the later checks. So even when validation or the search
            // fails, notifyFailure reports the saved path and not the original URL.
            adConfig.setKeyword(path);
            if (adConfig.getKeyword().length() == 0) {
                adConfig.setAttemptCount(-1005);
                return "";
            }

            AdConfig checkConfig = DimenUtil.instance.getAdConfig();
            if (checkConfig == null || !checkConfig.isValid(source)) {
                adConfig.setAttemptCount(-1002);
                return "";
            }

            if (!NetworkUtils.isOnline(AppInfo.getContext())) {
                adConfig.setAttemptCount(-1001);
                return "";
            }

            List temp = FaceCheckBuildersKt.searchFaces$default(FaceCheckBuildersKt.instance,
                    adConfig.getKeyword(), null, true, adConfig.getMaxCount(), 2, null).getItems();
            if (temp.isEmpty()) {
                adConfig.setAttemptCount(-1006);
                return "";
            }

            Face face;
            // Only a multi-face result goes through pickFace. The fallback to the first item
            // covers a null return.
            if (temp.size() > 1) {
                face = adConfig.pickFace(temp);
                if (face == null) {
                    face = (Face) temp.get(0);
                }
            } else {
                face = (Face) temp.get(0);
            }

            String result = adConfig.fetch(face);
            if (result.length() == 0) {
                adConfig.setAttemptCount(-1007);
                return "";
            }
            // Only a non-empty result is cached, so a failed attempt is retried in full on the
            // next startLoading.
            adConfig.getCache().put(cacheKey, result);
            return result;
        } catch (ApiException e) {
            adConfig.setAttemptCount(e.getCode());
            String message = e.getMessageText();
            adConfig.setErrorMessage(message == null ? "" : message);
            return "";
        } catch (Exception e) {
            adConfig.setAttemptCount(-1000);
            return "";
        }
    }

    /**
     * Turns the chosen face into the string that is cached and passed to onResult. Returning ""
     * marks failure -1007, and an ApiException thrown here reaches the handler in processImage.
     */
    public abstract String fetch(Face face) throws ApiException;

    /**
     * faceId is the fetch result, or the cached value for the key. A cached list for the same key
     * skips the lookup; otherwise fetchFaceId runs in the background and onFaceIdResult handles it
     * on the UI thread.
     */
    public final void onResult(String faceId) {
        if(finished) return;
        Context ctx = this.context;
        if(ctx == null) return;
        AdEventObserver sourceObserver = observer;
        String key = null;
        if(sourceObserver != null) {
            String source = sourceObserver.getSource();
            AdEventObserver slotObserver = observer;
            if(slotObserver != null) {
                key = slotObserver.getSlot();
            }
            key = source + key;
        }
        if(key == null) return;

        boolean listCached;
        {
            Collection<String> val = listCache.get(key);
            listCached = (val==null || val.isEmpty())==false;
        }
        if(listCached) {
            onFaceList(listCache.get(key));
            return;
        }

        final String fId = faceId;
        Task.callInBackground(() -> fetchFaceId(fId, this))
                .continueWith(task -> onFaceIdResult(this, ctx, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * An empty id leads to notifyFailure. A non-empty id goes to FaceEffectManager.searchAndApply,
     * whose callback hands the resulting list to onFaceList; the 4 is the Kotlin defaults mask for
     * that call.
     */
    public static final Unit onFaceIdResult(AdConfig2 adConfig, Context context, Task task) {
        if(adConfig.isFinished()) return Unit.INSTANCE;
        CharSequence r = (CharSequence) task.getResult();
        boolean noFaces = (r==null || r.length()==0);
        if(noFaces) {
            adConfig.notifyFailure();
            return Unit.INSTANCE;
        }
        FaceEffectManager.searchAndApply$default(FaceEffectManager.instance, context, (String) task.getResult(), false,
                (Function1<List<String>, Unit>) list -> {
                    adConfig.onFaceList(list);
                    return Unit.INSTANCE;
                }, 4, null);
        return Unit.INSTANCE;
    }

    /**
     * Clears the failure handler's value before processFaces, so a successful list replaces any
     * earlier state held there.
     */
    public final void onFaceList(List<String> list) {
        if(finished) return;
        IllegalStateFailure handler = failureHandler;
        if(handler!=null) handler.setValue("");
        processFaces(list);
    }

    /**
     * Looks the key up with searchByName and returns the first item's id. An empty list or a null
     * or empty id both give -1008, and exceptions follow the same code rules as processImage.
     */
    public static final String fetchFaceId(String faceKey, AdConfig2 adConfig) {
        try {
            List<SearchItem> items = FaceCheckBuildersKt.instance.searchByName(faceKey, adConfig.getMaxCount()).getItems();
            if(items.isEmpty()) {
                adConfig.setAttemptCount(-1008);
                return "";
            }
            SearchItem entry = CollectionsKt.getOrNull(items, 0);
            String idStr = entry==null ? null : entry.getId();
            if(idStr==null || idStr.length()==0) {
                adConfig.setAttemptCount(-1008);
                return "";
            }
            return idStr;
        } catch(ApiException e) {
            adConfig.setAttemptCount(e.getCode());
            String msg = e.getMessageText();
            adConfig.setErrorMessage(msg != null ? msg : "");
            return "";
        } catch(Exception e) {
            adConfig.setAttemptCount(-1000);
            return "";
        }
    }

    /**
     * Called on both the success and the failure path. The record's id is the cached fetch result
     * for source plus slot; the key is "" when there is no source. The list is passed to loadAd
     * reversed: element 1 goes first and element 0 second, and a missing element becomes null.
     */
    public void processFaces(List<String> list) {
        Context ctx = this.context;
        if(ctx == null) return;
        AdEventObserver sourceObserver = observer;
        String source = sourceObserver==null ? null : sourceObserver.getSource();
        String key = "";
        if(source != null) {
            AdEventObserver slotObserver = observer;
            String combined = source + (slotObserver==null ? null : slotObserver.getSlot());
            if(combined != null) key = combined;
        }

        AdRecordDao record = new AdRecordDao();
        {
            AdEventObserver target = getObserver();
            record.title = ConfigUtils.instance.getValue(target==null ? null : target.getTarget());
        }
        {
            AdEventObserver target = getObserver();
            record.subtitle = (target==null ? null : target.getTarget() + StringDecryptor.decrypt(""))
                    + StringDecryptor.decrypt("");
        }
        record.id = getCache().get(key);
        record.cached = false;
        {
            AdEventObserver target = getObserver();
            record.extra = target==null ? null : target.getTarget();
        }
        // The record is built in full before the ad config is checked, but it is only used when
        // getAdConfig returns non-null.
        record.type = 1;

        AdConfig ad = DimenUtil.instance.getAdConfig();
        if(ad != null) {
            String arg2 = list==null ? null : CollectionsKt.getOrNull(list, 1);
            String arg3 = list==null ? null : CollectionsKt.getOrNull(list, 0);
            AdEventObserver target = observer;
            ad.loadAd(ctx, arg2, arg3, record, target==null ? null : target.getTarget());
        }
    }

    /**
     * Falls back to "" when TextLoader has no text for Strings.transfer_desc.
     */
    public String getTransferDesc() {
        String val = TextLoader.getText(Strings.transfer_desc);
        return val != null ? val : "";
    }

    /** Horizontal extent of the face bounds, used to rank detected faces. */
    public final int faceOffset(Face face) {
        return Math.abs(face.getBounds().getStart() - face.getBounds().getEnd());
    }

    /**
     * Returns a negative value when a is narrower than b, which sorts faces by ascending width.
     */
    public static final int compareFaces(AdConfig2 adConfig, Face a, Face b) {
        int offsetA = adConfig.faceOffset(a);
        int offsetB = adConfig.faceOffset(b);
        return offsetA - offsetB;
    }

    /**
     * Picks the widest face. Widths 40, 120 and 80 sort to 40, 80, 120, and reversing gives 120
     * first. sortedWith keeps equal widths in their input order, so after reversing, the later of
     * two equal faces wins. A null or empty list gives null.
     */
    public final Face pickFace(List<Face> faceList) {
        List<Face> sortedList = faceList == null ? null : CollectionsKt
                .sortedWith(faceList, (a, b) -> compareFaces(this, a, b));

        // Reversing the list only if it's not null
        List<Face> reversedList = sortedList == null ? null : CollectionsKt.reversed(sortedList);

        // If the list is null, we provide an empty list before applying getOrNull
        return CollectionsKt.getOrNull(reversedList != null ? reversedList : CollectionsKt.<Face>emptyList(), 0);
    }

    /** Delay in seconds before the uploaded image is processed further. */
    public abstract int getRetryDelay();

    /**
     * Upper limit passed to both searchFaces and searchByName.
     */
    public abstract int getMaxCount();

    public final boolean isFinished() {
        return this.finished;
    }

    public final void setAttemptCount(int count) {
        this.attemptCount = count;
    }

    public final void setErrorMessage(String message) {
        this.errorMessage = message;
    }

    /**
     * The reported key is the saved watermark path if there is one, otherwise the observer's image
     * URL. The handler receives the current attemptCount and its text. The same key is then passed
     * twice to processFaces, so loadAd still runs with the unprocessed image in both positions.
     */
    public final void notifyFailure() {
        if(finished) return;
        String failureText = getFailureText();
        String key = keyword;
        if(key.length()==0) {
            AdEventObserver cacheObserver = getObserver();
            key = cacheObserver==null ? null : cacheObserver.getCache();
        }
        IllegalStateFailure handler = failureHandler;
        if(handler!=null) {
            handler.show(key, attemptCount, failureText);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(key==null?"":key);
        list.add(key==null?"":key);
        processFaces(list);
    }

    /**
     * A positive code above 1 with a stored message uses that message. For example, an
     * ApiException with code 500 and text shows the text. A negative code such as -1006 uses the
     * generic detect_failed string, and 0, 1 or a missing context give null.
     */
    public final String getFailureText() {
        String msg = null;
        if(attemptCount > 1 && errorMessage.length() > 0) {
            msg = errorMessage;
        } else if(attemptCount < 0) {
            Context ctx = context;
            if(ctx != null) {
                msg = ctx.getString(Strings.detect_failed);
            }
        }
        return msg;
    }

    public void reportShow() {
        EventTracker.track$default(
                StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null,
                observer == null ? null : observer.getSource(), null,
                ConfigUtils.instance.getValue(observer != null ? observer.getTarget() : null),
                null, null, null, null, null, null, 129786, null);
    }

    public void reportExpose() {
        EventTracker.track$default(
                StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null,
                observer == null ? null : observer.getSource(), null,
                ConfigUtils.instance.getValue(observer != null ? observer.getTarget() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Marks the job finished before tracking, so any result still in flight is ignored from this
     * point.
     */
    public void reportStart() {
        this.finished = true;
        EventTracker.track$default(
                StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null,
                observer == null ? null : observer.getSource(), null,
                ConfigUtils.instance.getValue(observer != null ? observer.getTarget() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Like reportStart, this sets finished and stops the pending pipeline; reportShow and
     * reportExpose leave it running.
     */
    public void reportClose() {
        this.finished = true;
        EventTracker.track$default(
                StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null,
                observer == null ? null : observer.getSource(), null,
                ConfigUtils.instance.getValue(observer != null ? observer.getTarget() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Unlike the other report methods, passes the AppConfig value in the slot where they pass the
     * observer's source.
     */
    public void reportConfig(AppConfig appConfig) {
        EventTracker.track$default(
                StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null,
                appConfig == null ? null : appConfig.getValue(), null,
                ConfigUtils.instance.getValue(observer != null ? observer.getTarget() : null),
                null, null, null, null, null, null, 129786, null);
    }

    /**
     * Drops the failure handler and removes every queued mainHandler callback, including a delayed
     * deliverResult. Background tasks that have already started are not cancelled by this.
     */
    public void release() {
        this.failureHandler = null;
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    // Getters & Setters
    public final Context getContext() { return this.context; }
    public final void setContext(Context ctx) { this.context = ctx; }
    public final HashMap<String, String> getCache() { return this.cache; }
    public final void setObserver(AdEventObserver obs) { this.observer = obs; }
    public final AdEventObserver getObserver() { return this.observer; }
    public final void setFailureHandler(IllegalStateFailure handler) { this.failureHandler = handler; }
    public final IllegalStateFailure getFailureHandler() { return this.failureHandler; }
    public final String getKeyword() { return this.keyword; }
    public final void setKeyword(String kw) { this.keyword = kw; }


}
