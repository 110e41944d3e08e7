/*
 * Drives a screen that predicts from two photos. Each picked photo is first checked for a face on
 * a background thread. On Generate, the two photos are drawn side by side, faces are found through
 * a remote API, result entries are fetched, and their images are cached for the view. The
 * selection callbacks, runPrediction and onPredictionDone share the public fields, with the work
 * split between Bolts background tasks and continuations on the UI thread. onPredictionDone sets
 * state from the numeric result of runPrediction so a retry can skip finished steps, and picking a
 * different photo sets it back to 1.
 */
package app.renratro.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import com.filter.camera.lite.tricks.FaceEffectManager;

import org.json.JSONArray;

import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import kotlin.Unit;
import app.album.image.AlbumImageHelper;
import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.TricksBean;
import com.filter.camera.lite.tricks.EditResult;
import app.payment.config.RemoteConfig;
import ads.consent.bridge.ReportEventsKt;
import app.net.http.ApiException;
import app.imaging.ImageSaver;
import app.common.core.main.DisplayUtils;
import app.camera.order.AdConfig;
import app.mvp.impl.BasePresenter;
import app.mitetix.PreviewView2;

/**
 * The static helpers take the presenter as this$0 and read or write its public fields directly, so
 * a field must stay consistent across a background run and its UI-thread continuation.
 */
public final class BabyPredictPresenter extends BasePresenter implements FaceCallback {
    public int state;// step the next prediction run resumes from
    /**
     * Set by detectFaces and fetchBeans: the API code on ApiException, or -1 for an empty result
     * or any other exception. onPredictionDone reads it to choose the resume step and the message
     * shown.
     */
    public int errorCode;
    /**
     * Shown to the user only when errorCode is above 1 and this text is not empty.
     */
    public String errorMessage = "";
    /**
     * Path of the saved combined image. Step 3 reuses it instead of joining the photos again.
     */
    public String sourcePath;
    /**
     * First face is the one chosen from the left half of the combined image (the top photo),
     * second from the right half. fetchBeans sends both centre x values.
     */
    public Pair<EditResult, EditResult> facePair;
    /**
     * Final, so it is cleared and refilled, never replaced. cacheBeanImages adds two keys per
     * entry; a successful run also adds "tPath" and "bPath".
     */
    public final HashMap<String, String> cachePaths = new HashMap<>();
    /**
     * Last non-empty fetch result. A run at state 4 or higher re-caches these without calling the
     * API again.
     */
    public List<TricksBean> beans;
    /**
     * Holds the face crops under "tPath" and "bPath". It may hold one or none if cropping throws
     * part way.
     */
    public HashMap<String, String> splitPaths = new HashMap<>();
    /**
     * Checksum of the first face, handed to the view with the cached paths on success.
     */
    public String imageId = "";
    /**
     * Only set once the image passed the face check. It becomes the left half of the combined
     * image; bottomPath becomes the right half.
     */
    public String topPath;
    public String bottomPath;
    
    // ON TOP IMAGE SELECTED: Checks the chosen top image for a face in the background
    @Override
    public void onTopImageSelected(String imagePath) {
        // A null or empty path means nothing was picked, so the current selection is kept.
        if (imagePath == null || StringUtils.isEmpty(imagePath)) {
            return;
        }
        var view = getView();
        var ctx = view != null ? view.getContext() : null;
        if (ctx == null) {
            return;
        }
        // The check blocks on Glide, so it runs in the background. The continuation runs on the UI
        // thread because it touches the view.
        Task.callInBackground(() -> checkImageLoadable(ctx, imagePath)).continueWith(it -> onTopImageChecked(this, imagePath, ctx, it), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * True when there is no view, the context is not an Activity, or that Activity is finishing or
     * destroyed. Every continuation stops early in that case.
     */
    public final boolean isHostGone() {
        var view = getView();
        var ctx = view != null ? view.getContext() : null;
        if (ctx == null) return true;
        var activityCtx = ctx instanceof Activity ? (Activity) ctx : null;
        if (activityCtx == null) return true;
        return activityCtx.isFinishing() || activityCtx.isDestroyed();
    }

    /**
     * Asks only when the remote flag is on and the stored flag is false or missing (the default is
     * false).
     */
    public final boolean shouldShowPrivacy(Context ctx) {
        if (!RemoteConfig.isBeautyEnabled()) return false;
        return !CommonSharedPrefs.loadBoolean("sp_play_game_name", ctx, "key_user_privacy", false);
    }

    public final Pair<EditResult, EditResult> detectFaces(Context ctx, String path, Bitmap bitmap) {
        try {
            // Sends the saved file path, while the bitmap is used later only for cropping.
            var response = FaceChangeApi.INSTANCE.appearanceScore(path, null, false, FaceEffectManager.INSTANCE.getEffectId("baby_prediction"));
            var all = response.getItems();
            // No faces gives -1, which onPredictionDone turns into the generic no-face text.
            if (all.isEmpty()) {
                errorCode = -1;
                return null;
            }
            return pickFacePair(ctx, bitmap, all);
        } catch (ApiException e) {
            errorCode = e.getCode();
            var msg = e.getMessageText();
            errorMessage = msg != null ? msg : "";
        } catch (Exception ignored) {
            errorCode = -1;
        }
        return null;
    }

    /**
     * imageId is set before the request, so it changes even when the call fails. ffList carries
     * the centre x of the first face, then of the second. A null or empty list returns null
     * and sets errorCode to -1, and runPrediction turns that into 4.
     */
    public final List<TricksBean> fetchBeans(Pair<EditResult, EditResult> facePair) {
        // Returns null without touching errorCode, so the caller still maps it to result 4.
        if (facePair == null) return null;
        imageId = facePair.getFirst().getChecksum();
        List<TricksBean> list;
        boolean isEmpty;
        try {
            var ffList = new JSONArray();
            ffList.put(facePair.getFirst().getRect().getCenterX());
            ffList.put(facePair.getSecond().getRect().getCenterX());
            // The first face's checksum serves as the image id for both faces.
            list = FaceChangeApi.INSTANCE.renraTro(
                    "-1,1",
                    String.valueOf(StepDefaults.getStep()),
                    facePair.getFirst().getChecksum(),
                    ffList,
                    FaceEffectManager.INSTANCE.getEffectId("baby_prediction")).getItems();
            isEmpty = list == null || list.isEmpty();
            if (isEmpty) {
                errorCode = -1;
            }
        } catch (ApiException e) {
            errorCode = e.getCode();
            var msg = e.getMessageText();
            errorMessage = msg != null ? msg : "";
            return null;
        } catch (Exception ignored) {
            errorCode = -1;
            return null;
        }
        return isEmpty ? null : list;
    }

    /**
     * Downloads each entry's image and saves a local copy. Returns 3 if anything was cached, and 5
     * if nothing was cached or any step threw. A throw can leave earlier entries in cachePaths
     * until the next call clears them.
     */
    public final int cacheBeanImages(Context ctx, List<TricksBean> beans) {
        try {
            cachePaths.clear();
            if (beans != null) {
                for (var bean : beans) {
                    if (StringUtils.isEmpty(bean.getUrl())) continue;
                    // Picasso's get() loads synchronously, so this must stay on a background
                    // thread, as runPrediction is.
                    var cachePath = ImageSaver.saveAsFormat(ctx, Picasso.with(ctx).load(bean.getUrl()).get(), false);
                    // For example, coeff 0.5 maps to the cached path, and that path in turn maps
                    // to the entry's result id.
                    cachePaths.put(String.valueOf(bean.getCoeff()), cachePath);
                    cachePaths.put(cachePath, bean.getResultId());
                }
            }
            return cachePaths.isEmpty() ? 5 : 3;
        } catch (Exception ignored) {
            return 5;
        }
    }

    public final void reportError() {
        ReportEventsKt.reportWithSource("fun_request", "remote_generate", String.valueOf(errorCode));
    }

    // faces left of the image middle go first, the others second
    public final Pair<EditResult, EditResult> pickFacePair(Context ctx, Bitmap bitmap, List<EditResult> all) {
        // Both picks start at the first face. Until defFace leaves it, each face takes a slot
        // directly; after that the wider face wins. With A on the left and B on the right, the
        // result is (A, B). If every face is on the left, the result is (last face, first face).
        var defFace = all.get(0);
        var topFace = all.get(0);
        for (var face : all) {
            var left = face.getRect().getLeft();
            var width = face.getImageWidth() / 2;
            if (left < width) {
                topFace = !Intrinsics.areEqual(defFace, all.get(0)) ? pickSquarerFace(topFace, face) : face;
            } else {
                defFace = !Intrinsics.areEqual(defFace, all.get(0)) ? pickSquarerFace(defFace, face) : face;
            }
        }
        // The crops are written to splitPaths as a side effect before the pair is returned.
        saveFaceSplits(ctx, bitmap, topFace, defFace);
        return new Pair<>(topFace, defFace);
    }

    /**
     * Width only, taken as an absolute value. A tie keeps f1.
     */
    public final EditResult pickSquarerFace(EditResult f1, EditResult f2) {
        var f1Width = Math.abs(f1.getRect().getRight() - f1.getRect().getLeft());
        var f2Width = Math.abs(f2.getRect().getRight() - f2.getRect().getLeft());
        return f1Width < f2Width ? f2 : f1;
    }

    /**
     * Clears the crops first, so a failed run leaves no stale crops behind. A throw from the
     * second crop keeps only "tPath".
     */
    public final void saveFaceSplits(Context ctx, Bitmap bitmap, EditResult topFace, EditResult defFace) {
        splitPaths.clear();
        try {
            var w = bitmap.getWidth();
            var h = bitmap.getHeight();
            var r1 = 1.0f;
            // Scales detection coordinates to the bitmap: a 540-wide bitmap and an image width of
            // 1080 give 0.5.
            var re = w * r1 / topFace.getImageWidth();
            var rect1 = computeFaceRect(w, h, re, topFace);
            // createBitmap throws if the rectangle leaves the bitmap. That throw is caught, and
            // the crops after it are skipped.
            var bmp1 = Bitmap.createBitmap(bitmap, (int) rect1.left, (int) rect1.top, (int) rect1.width(), (int) rect1.height());
            var cachePathLeft = ImageSaver.saveAsFormat(ctx, bmp1, false);
            splitPaths.put("tPath", cachePathLeft);

            var re2 = w * r1 / defFace.getImageWidth();
            var rect2 = computeFaceRect(w, h, re2, defFace);
            var bmp2 = Bitmap.createBitmap(bitmap, (int) rect2.left, (int) rect2.top, (int) rect2.width(), (int) rect2.height());
            var cachePathRight = ImageSaver.saveAsFormat(ctx, bmp2, false);
            splitPaths.put("bPath", cachePathRight);
        } catch (Exception ignored) {
            
        }
    }

    // square crop around the face, scaled to the bitmap and enlarged as far as it fits
    public final RectF computeFaceRect(int w, int h, float re, EditResult face) {
        var faceWidth = Math.abs(face.getRect().getRight() - face.getRect().getLeft());
        var faceHeight = Math.abs(face.getRect().getTop() - face.getRect().getBottom());
        // Example: left 200, right 400, top 100, bottom 300, re 0.5 gives centre (150, 100) and
        // gap 50.
        var centerX = (Math.min(face.getRect().getLeft(), face.getRect().getRight()) + faceWidth / 2) * re;
        var centerY = (Math.min(face.getRect().getBottom(), face.getRect().getTop()) + faceHeight / 2) * re;

        var faceGap = Math.max(faceWidth, faceHeight) / 2 * re;
        // With w 540 and h 400, scale 1.5 fits, so the gap becomes 75 and the crop is 75..225 by
        // 25..175.
        faceGap = faceGap * findFitScale(w, h, faceGap, centerX, centerY);

        var topLeft = centerX - faceGap;
        var topTop = centerY - faceGap;
        var rectF = new RectF();
        // A negative edge is moved to 1 while the opposite edge stays, so near a border the crop
        // is narrower than a square.
        rectF.left = topLeft < 0 ? 1f : topLeft;
        rectF.right = (centerX + faceGap);
        rectF.top = topTop < 0 ? 1f : topTop;
        rectF.bottom = (centerY + faceGap);
        return rectF;
    }

    // largest scale from 1.5 down to 1.0 that keeps the enlarged square inside the image
    public final float findFitScale(int w, int h, float re, float tl, float tt) {
        // Here re is the half side and tl, tt the centre. For a gap of 100 and centre x 145, 1.5
        // fails (145-150<0), so about 1.4 is returned.
        var result = 1.5f;
        while (result > 1.0f) {
            if (tl - re * result > 0 && tt - re * result > 0 && (tl + re * result) < w && (tt + re * result) < h) {
                break;
            }
            result -= 0.1f;
            // Once below 1.1 the scale snaps to 1.0, which ends the loop, so a square that never
            // fits still gets 1.0.
            if (result < 1.1f) result = 1.0f;
        }
        return result;
    }

    // ON BOTTOM IMAGE SELECTED: Checks the chosen bottom image for a face in the background
    @Override
    public void onBottomImageSelected(String imagePath) {
        if (imagePath == null || StringUtils.isEmpty(imagePath)) {
            return;
        }
        var view = getView();
        var ctx = view != null ? view.getContext() : null;
        if (ctx == null) {
            return;
        }
        // Same flow as the top image, but the result fills bottomPath and the preview.
        Task.callInBackground(() -> checkBitmapLoadable(ctx, imagePath)).continueWith(it -> onBottomImageChecked(this, imagePath, ctx, it), Task.UI_THREAD_EXECUTOR);
    }

    // REPORT SUCCESS: Tracks successful baby prediction generation
    public final void reportSuccess() {
        // Sent when a run ends with result 3.
        ReportEventsKt.reportWithSource("fun_request", "remote_generate", "ok");
    }

    // ON GENERATE CLICK: Validates images and starts baby prediction process
    @Override
    public void onGenerateClick() {
        var view = getView();
        var ctx = view != null ? view.getContext() : null;
        if (ctx == null) {
            return;
        }

        // Both photos are required before any work starts.
        if (topPath == null || StringUtils.isEmpty(topPath) || bottomPath == null || StringUtils.isEmpty(bottomPath)) {
            var pvx = getView() instanceof PreviewView2 ? (PreviewView2) getView() : null;
            if (pvx != null) {
                // ask to upload both pictures
                var tip = ctx.getString(R.string.a04);
                pvx.showText(tip);
            }
            return;
        }

        // The privacy prompt replaces the run; nothing starts until the stored flag is set and
        // Generate is pressed again.
        if (shouldShowPrivacy(ctx)) {
            var px = getView() instanceof PreviewView2 ? (PreviewView2) getView() : null;
            if (px != null) {
                px.showPrivacy();
            }
            return;
        }

        var pv = getView() instanceof PreviewView2 ? (PreviewView2) getView() : null;
        if (pv != null) {
            // onPredictionDone hides this animation in every case where the host is still alive.
            pv.showAnimation();
        }
        // runPrediction returns a result code (1 to 5), which onPredictionDone maps to a message
        // and the next state.
        Task.callInBackground(() -> runPrediction(this, ctx)).continueWith(it -> onPredictionDone(this, ctx, it), Task.UI_THREAD_EXECUTOR);
    }

    // ON TOP IMAGE CHECKED: Processes top image validation result
    public static final Unit onTopImageChecked(BabyPredictPresenter this$0, String imagePath, Context ctx, Task<Boolean> it) {
        // When the host is gone, the result is dropped, so topPath stays unchanged.
        if (this$0.isHostGone()) {
            return Unit.INSTANCE;
        }
        var ok = it.getResult();
        var pv = this$0.getView() instanceof PreviewView2 ? (PreviewView2) this$0.getView() : null;
        
        if (ok) {
            // A different accepted image invalidates sourcePath, facePair and beans by forcing the
            // next run back to combining.
            if (!Intrinsics.areEqual(imagePath, this$0.topPath)) {
                this$0.state = 1;
            }
            this$0.topPath = imagePath;
            if (pv != null) {
                pv.showBackground(this$0.topPath);
            }
        } else {
            if (pv != null) {
                // ask to pick another picture
                var tip = ctx.getString(R.string.a01);
                pv.showText(tip);
            }
        } 
        return Unit.INSTANCE;
    }

    // ON BOTTOM IMAGE CHECKED: Processes bottom image validation result
    public static final Unit onBottomImageChecked(BabyPredictPresenter this$0, String imagePath, Context ctx, Task<Boolean> it) {
        if (this$0.isHostGone()) {
            return Unit.INSTANCE;
        }
        var ok = it.getResult();
        var pv = this$0.getView() instanceof PreviewView2 ? (PreviewView2) this$0.getView() : null;
        
        if (ok) {
            // Same rule as the top image: only a changed path resets the state.
            if (!Intrinsics.areEqual(imagePath, this$0.bottomPath)) {
                this$0.state = 1;
            }
            this$0.bottomPath = imagePath;
            if (pv != null) {
                pv.showPreview(this$0.bottomPath);
            }
        } else {
            if (pv != null) {
                // ask to pick another picture
                var tip = ctx.getString(R.string.a01);
                pv.showText(tip);
            }
        } 
        return Unit.INSTANCE;
    }

    // ON PREDICTION DONE: Shows the result of a prediction run and sets the step to resume from
    public static final Unit onPredictionDone(BabyPredictPresenter this$0, Context ctx, Task<Integer> it) {
        // When the host is gone, state and error fields keep their old values for the next run.
        if (this$0.isHostGone()) {
            return Unit.INSTANCE;
        }
        var pv = this$0.getView() instanceof PreviewView2 ? (PreviewView2) this$0.getView() : null;
        if (pv != null) {
            pv.hideAnimation();
        }
        // Result codes: 1 means the images could not be prepared, 2 face detection failed, 3
        // success, 4 fetch failed, 5 caching failed.
        Integer result = it.getResult();
        if (result != null && result == 1) {
            // images could not be prepared
            this$0.state = 1;
            // Forces -1 so the report and the page change carry a fixed code for this case.
            this$0.errorCode = -1;
            this$0.reportError();
            if (pv != null) {
                // no face found
                var tip = ctx.getString(R.string.a9d);
                pv.showText(tip);
            }
            if (pv != null) {
                pv.onPageChanged(this$0.errorCode);
            }
        } else if (result != null && result == 2) {
            // face detection failed
            var code = this$0.errorCode;
            // 407 or 409 restarts from combining; any other code resumes at 2, which runPrediction
            // also treats as a full run.
            this$0.state = code == 407 || code == 409 ? 1 : 2;
            // A code of 0 or 1 shows no text at all.
            if (this$0.errorCode > 1 && this$0.errorMessage.length() > 0) {
                if (pv != null) {
                    pv.showText(this$0.errorMessage);
                }
            } else if (this$0.errorCode <= -1) {
                if (pv != null) {
                    var tip = ctx.getString(R.string.a9d);
                    pv.showText(tip);
                }
            }
        } else if (result != null && result == 4) {
            // fetching the predictions failed
            int newState;
            // Listed codes restart from combining; others resume at 3, reusing facePair to fetch
            // again.
            switch (this$0.errorCode) {
                case 407:
                case 409:
                case 412:
                case 413:
                case 414:
                    newState = 1;
                    break;
                default:
                    newState = 3;
                    break;
            }
            this$0.state = newState;
            if (this$0.errorCode > 1 && this$0.errorMessage.length() > 0) {
                if (pv != null) {
                    pv.showText(this$0.errorMessage);
                }
            } else if (this$0.errorCode <= -1) {
                if (pv != null) {
                    var tip = ctx.getString(R.string.a9d);
                    pv.showText(tip);
                }
            }
        } else if (result != null && result == 5) {
            // result images could not be cached
            this$0.state = 4;
            // State 4 lets the retry re-cache the stored beans without new API calls.
            if (pv != null) {
                // prediction failed
                var tip = ctx.getString(R.string.a02);
                pv.showText(tip);
            }
        } else if (result != null && result == 3) {
            // 0 makes the next Generate a full run, since no branch needs a state below 3.
            this$0.state = 0;
            this$0.reportSuccess();
            // Falls back to the picked photo when the crop is missing, and then to an empty
            // string.
            var tPath = this$0.splitPaths.get("tPath");
            if (tPath == null) {
                tPath = this$0.topPath;
                if (tPath == null) {
                    tPath = "";
                }
            }
            this$0.cachePaths.put("tPath", tPath);
            var bPath = this$0.splitPaths.get("bPath");
            if (bPath == null) {
                bPath = this$0.bottomPath;
                if (bPath == null) {
                    bPath = "";
                }
            }
            this$0.cachePaths.put("bPath", bPath);
            if (pv != null) {
                // The view gets the coeff, path and result id entries plus "tPath" and "bPath" in
                // one map.
                pv.trackEvent(this$0.imageId, this$0.cachePaths);
            }
        } else {
            // Any other or null result is treated as a failure that restarts from combining.
            this$0.state = 1;
            if (this$0.errorCode > 1 && this$0.errorMessage.length() > 0) {
                if (pv != null) {
                    pv.showText(this$0.errorMessage);
                }
            } else if (this$0.errorCode <= -1) {
                if (pv != null) {
                    var tip = ctx.getString(R.string.a9d);
                    pv.showText(tip);
                }
            }
            this$0.reportError();
            if (pv != null) {
                pv.onPageChanged(this$0.errorCode);
            }
        }
        return Unit.INSTANCE;
    }

    // CHECK BITMAP LOADABLE: Loads the image from the given path and checks it for a face
    public static final Boolean checkBitmapLoadable(Context ctx, String path) {
        try {
            // Integer.MIN_VALUE is Glide's original-size marker. get() blocks until the image is
            // decoded.
            var bmpRes = Glide.with(ctx)
                .asBitmap()
                .load(path)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();
            // Any load failure also yields false, so the user is asked for another picture.
            return AdConfig.hasFace(bmpRes);
        } catch (Exception ignored) {
            return false;
        }
    }

    // CHECK IMAGE LOADABLE: Loads the image from the given path and checks it for a face
    public static final Boolean checkImageLoadable(Context ctx, String path) {
        try {
            var bmpRes = Glide.with(ctx)
                .asBitmap()
                .load(path)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();
            // Same check as checkBitmapLoadable, used for the top image.
            return AdConfig.hasFace(bmpRes);
        } catch (Exception ignored) {
            return false;
        }
    }

    // RUN PREDICTION: Executes baby prediction process based on current state
    public static final Integer runPrediction(BabyPredictPresenter this$0, Context ctx) {
        Integer state;
        // A null or empty beans list fails this test, so the run moves on to the next branch.
        if (this$0.state >= 4 && Intrinsics.areEqual(this$0.beans != null ? !((this$0.beans).isEmpty()) : null, true)) {
            state = this$0.cacheBeanImages(ctx, this$0.beans);
            return state;
        }
        // Skips detection and only fetches again, using the stored pair.
        if (this$0.state >= 3 && this$0.facePair != null) {
            // fetch beans
            var beans = this$0.fetchBeans(this$0.facePair);
            if (beans == null) {
                state = 4;
                return state;
            }
            this$0.beans = beans;
            state = this$0.cacheBeanImages(ctx, beans);
            return state;
        }
        // Reuses the saved combined image, reloading it at screen width for cropping.
        if (this$0.state >= 3 && Intrinsics.areEqual(this$0.sourcePath != null ? !StringUtils.isEmpty(this$0.sourcePath) : null, true)) {
            // detect faces
            var sourcePath = this$0.sourcePath;
            if (sourcePath == null) {
                state = 1;
                return state;
            }
            // The combined image was drawn at screen width, so reloading at that width keeps the
            // crop coordinates on the same scale.
            var display = DisplayUtils.getScreenWidth(ctx);
            var bmp = AlbumImageHelper.INSTANCE.loadScaledBitmap(ctx, sourcePath, display, 0);
            if (bmp == null) {
                state = 1;
                return state;
            }
            var facePair = this$0.detectFaces(ctx, sourcePath, bmp);
            if (facePair == null) {
                state = 2;
                return state;
            }
            this$0.facePair = facePair;
            // fetch beans
            var beans = this$0.fetchBeans(facePair);
            if (beans == null) {
                state = 4;
                return state;
            }
            this$0.beans = beans;
            state = this$0.cacheBeanImages(ctx, beans);
            return state;
        }
        // combine images -> detect faces -> fetch beans
        Bitmap combinedBitmap = this$0.combineBitmaps(ctx);
        // State 2 and below land here: join, save, detect, fetch and cache, with each failure
        // mapped to its result code.
        if (combinedBitmap == null) {
            state = 1;
            return state;
        }
        var combineSourcePath = this$0.saveBitmap(ctx, combinedBitmap);
        // Assigned before the null check, so a failed save also clears any earlier path.
        this$0.sourcePath = combineSourcePath;
        if (combineSourcePath == null) {
            state = 1;
            return state;
        }
        var facePair = this$0.detectFaces(ctx, combineSourcePath, combinedBitmap);
        if (facePair == null) {
            state = 2;
            return state;
        }
        this$0.facePair = facePair;
        // fetch beans
        var beans = this$0.fetchBeans(facePair);
        if (beans == null) {
            state = 4;
            return state;
        }
        this$0.beans = beans;
        state = this$0.cacheBeanImages(ctx, beans);
        return state;
    }

    // SAVE BITMAP: Saves bitmap to file and returns the file path, or null on failure
    public final String saveBitmap(Context ctx, Bitmap bmp) {
        // Any exception from saving is swallowed and returns null.
        String result = null;
        try {
            var cachePath = ImageSaver.saveAsFormat(ctx, bmp, false);
            result = cachePath;
        } catch (Exception ignored) {
            
        }
        return result;
    }

    // COMBINE BITMAPS: Draws the top and bottom images side by side into a single bitmap
    public final Bitmap combineBitmaps(Context ctx) {
        var screenWidth = DisplayUtils.getScreenWidth(ctx);
        // Example: a screen 1080 wide gives each photo a slot 540 wide.
        var singleWidth = screenWidth / 2;
        try {
            var bmp1 = AlbumImageHelper.INSTANCE.loadScaledBitmap(ctx, this.topPath, singleWidth, 0);
            if (bmp1 == null) {
                return null;
            }
            var bmp2 = AlbumImageHelper.INSTANCE.loadScaledBitmap(ctx, this.bottomPath, singleWidth, 0);
            if (bmp2 == null) {
                return null;
            }
            // With heights 700 and 900, the canvas is 1080 by 900; the shorter photo leaves the
            // rest of its half transparent.
            var targetHeight = Math.max(bmp1.getHeight(), bmp2.getHeight());
            var bmp = Bitmap.createBitmap(screenWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(bmp);
            cv.drawBitmap(bmp1, 0, 0, null);
            // The bottom photo starts at the middle, which is why pickFacePair treats faces left
            // of centre as the top photo.
            cv.drawBitmap(bmp2, singleWidth, 0, null);
            return bmp;
        } catch (Exception ignored) {
            return null;
        }
    }

}
