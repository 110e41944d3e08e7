/*
 * Downloads an image from the observer's URL, checks it, runs a face check on a saved copy and
 * shows the first face's level, description and rate in an offscreen result view. The work runs in
 * two background stages chained with bolts Tasks: startLoading, loadFace, onFaceLoaded,
 * showResult, applyMask, then onMaskApplied. Each failure sets an error code, either a negative
 * value from -1000 to -1007 or an ApiException's own code, and most paths then end in showEmpty.
 * resultBitmap is shared by every stage: it is replaced by the masked render, shown in the view
 * and recycled by release.
 */
package app.display.hdr.device.face.tools.hdr.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import valrirel.CaptureLayout;

import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;

import app.display.hdr.device.StringDecryptor;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import com.filter.camera.lite.tricks.FaceMaskRenderer;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.FaceCheckBuildersKt;
import app.net.http.ApiException;

public final class Unit extends AdConfig2 {

    /**
     * Written on a background thread in loadFace and read on the UI thread in showResult; holds
     * the masked render once FaceMaskRenderer returns one, otherwise the downloaded image.
     */
    public Bitmap resultBitmap;

    @Override
    public void startLoading() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Clears the code left by an earlier attempt so a successful run does not report a stale
        // failure.
        setError(0);

        AdEventObserver observer = getObserver();
        String imageUrl = observer == null ? null : observer.getImageUrl();
        if (imageUrl != null && imageUrl.length() != 0) {
            AdEventObserver observer2 = getObserver();
            String key = observer2 != null ? observer2.getKey() : null;
            if (key != null && key.length() != 0) {
                // Cancels any task still held from a previous call before starting a new chain.
                IllegalStateFailure existing = getTask();
                if (existing != null) {
                    existing.cancel();
                }

                // loadFace blocks on Glide's get(), so it runs off the main thread; the
                // continuation uses the UI executor because it touches views.
                Task.callInBackground(() -> loadFace(context, this))
                        .continueWith(task -> onFaceLoaded(this, task), Task.UI_THREAD_EXECUTOR);
                return;
            }
        }

        // Reached when there is no observer or when the URL or key is null or empty.
        setError(-1003);
        showEmpty();
    }

    public static final Face loadFace(Context context, Unit loader) {
        String errorMessage = "";
        try {
            Bitmap bitmap;
            try {
                RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
                AdEventObserver observer = loader.getObserver();
                // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the image
                // is decoded at full size.
                bitmap = builder.load(observer == null ? null : observer.getImageUrl())
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception e) {
                // A failed download records -1004; the null bitmap then ends the stage below.
                loader.setError(-1004);
                bitmap = null;
            }
            if (bitmap == null) {
                return null;
            }
            loader.resultBitmap = bitmap;
            FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
            String filePath = handler != null ? handler.saveBitmap(context, bitmap, false) : null;
            if (filePath == null) {
                filePath = "";
            }
            loader.setFilePath(filePath);

            // An empty path covers both a missing handler and a failed save.
            if (loader.getFilePath().length() == 0) {
                loader.setError(-1005);
                return null;
            }

            FaceActionHandler handler2 = FaceManager.INSTANCE.getHandler();
            // A missing handler is treated the same as a bitmap that fails validation.
            boolean invalid = handler2 == null ? true : !handler2.isValidBitmap(bitmap);
            if (invalid) {
                loader.setError(-1002);
                return null;
            }

            // Checked only after the local steps pass, so a bad image reports its own code even
            // when offline.
            if (!NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
                loader.setError(-1001);
                return null;
            }

            // The value from getConfigInt is passed as the fifth argument; only the first returned
            // face is used below.
            List<Face> faces = FaceCheckBuildersKt
                    .buildFaces(FaceCheckBuildersKt.DEFAULT, loader.getFilePath(), null, true, loader.getConfigInt(), 2, null)
                    .execute();
            if (faces.isEmpty()) {
                loader.setError(-1006);
                return null;
            }

            // If the renderer returns null, the unmasked download stays in resultBitmap.
            Bitmap rendered = FaceMaskRenderer.applyMask(loader.resultBitmap, CollectionsKt.getOrNull(faces, 0));
            if (rendered != null) {
                loader.resultBitmap = rendered;
            }
            return CollectionsKt.getOrNull(faces, 0);
        } catch (ApiException e) {
            loader.setError(e.getCode());
            String message = e.getMessageText();
            if (message != null) {
                errorMessage = message;
            }
            loader.setErrorMessage(errorMessage);
            return null;
        } catch (Exception ex) {
            loader.setError(-1000);
            return null;
        }
    }

    /**
     * Returns kotlin.Unit so it can act as the continuation body. If the loader was destroyed
     * while the background stage ran, no view is touched. A null result, from any failed check,
     * shows the empty state.
     */
    public static final kotlin.Unit onFaceLoaded(Unit loader, Task task) {
        if (loader.isDestroyed()) {
            return kotlin.Unit.INSTANCE;
        }
        Face face = (Face) task.getResult();
        if (face != null) {
            loader.showResult(face);
        } else {
            loader.showEmpty();
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public int getTypeCode() {
        return 0;
    }

    @SuppressLint("InflateParams")
    public final void showResult(Face face) {
        if (isDestroyed()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Inflated with no parent and never attached, so it must be measured and laid out by hand
        // below.
        View resultView = LayoutInflater.from(context).inflate(BitmapResult.layout_face_value, null, false);

        CaptureLayout captureLayout = resultView.findViewById(ByteStringDecoder.cl_result_container);
        ImageView ivSrc = resultView.findViewById(ByteStringDecoder.iv_face_value_src);
        TextView tvValue = resultView.findViewById(ByteStringDecoder.tv_face_value);
        TextView tvValueDesc = resultView.findViewById(ByteStringDecoder.tv_face_value_desc);
        TextView tvResultRate = resultView.findViewById(ByteStringDecoder.tv_face_value_result_rate);
        TextView tvValueRate = resultView.findViewById(ByteStringDecoder.tv_face_value_result_score);
        TextView tvWatermark = resultView.findViewById(ByteStringDecoder.iv_water_mark);

        Bitmap sourceBitmap = resultBitmap;
        if (sourceBitmap != null && ivSrc != null) {
            ivSrc.setImageBitmap(sourceBitmap);
        }
        if (tvValue != null) {
            tvValue.setText(String.valueOf(face.getLevel()));
        }
        if (tvValueDesc != null) {
            FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
            String label = handler != null ? handler.getLabel(face.getDesc()) : null;
            if (label == null) {
                label = "";
            }
            tvValueDesc.setText(label);
        }
        if (tvResultRate != null) {
            tvResultRate.setText(face.getRate());
        }

        // The points string is appended to the level; for example, a level of 85 gives "85"
        // followed by that string.
        String points = context.getString(ClearCacheDialog.points);
        if (tvValueRate != null) {
            tvValueRate.setText(face.getLevel() + points);
        }

        // UNSPECIFIED lets the detached view take its content size; without measure and layout it
        // would have zero size and the captures would be empty.
        resultView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        resultView.layout(0, 0, resultView.getMeasuredWidth(), resultView.getMeasuredHeight());
        // Capture the layout once with the watermark and once without it
        Bitmap watermark = captureLayout.getBitmap();

        // INVISIBLE keeps the watermark's space, so the layout does not shift between the two
        // captures.
        tvWatermark.setVisibility(View.INVISIBLE);
        Bitmap base = captureLayout.getBitmap();
        // Checked again so no background work starts after the loader is destroyed.
        if (isDestroyed()) {
            return;
        }
        // The watermark-free capture is the image to process, and the earlier capture is passed as
        // the watermark.
        Task.callInBackground(() -> applyMask(base, this, context, watermark))
                .continueWith(task -> onMaskApplied(this, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public int getConfigInt() {
        // Value used as the fifth argument to buildFaces in loadFace.
        return FaceEffectManager.INSTANCE.getInt(StringDecryptor.decrypt(""));
    }

    @Override
    public String describeFace(Face face) {
        // Returns an empty description for every face.
        return "";
    }

    /**
     * Returns an empty list on a null bitmap (-1007) or on any exception (-1000); onMaskApplied
     * turns an empty list into the empty state.
     */
    public static final List applyMask(Bitmap bitmap, Unit adLoader, Context context, Bitmap waterMask) {
        if (bitmap == null) {
            adLoader.setError(-1007);
            return CollectionsKt.emptyList();
        }
        try {
            ImageProcessor processor = ImageProcessor.INSTANCE;
            return processor.applyWatermark(context, bitmap, waterMask);
        } catch (Exception e) {
            adLoader.setError(-1000);
            return CollectionsKt.emptyList();
        }
    }

    public static final kotlin.Unit onMaskApplied(Unit adLoader, Task task) {
        if (adLoader.isDestroyed()) {
            return kotlin.Unit.INSTANCE;
        }
        // The result is null if the task failed, and both null and empty go to showEmpty;
        // otherwise the list is handed to setFaces.
        Collection result = (Collection) task.getResult();
        if (result == null || result.isEmpty()) {
            adLoader.showEmpty();
        } else {
            adLoader.setFaces((List) task.getResult());
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void release() {
        // The superclass releases first; clearing the field after recycling means a later
        // showResult skips the image instead of drawing a recycled bitmap.
        super.release();
        Bitmap bitmap = resultBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        resultBitmap = null;
    }
}
