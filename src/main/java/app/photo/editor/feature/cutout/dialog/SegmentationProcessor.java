/*
 * Runs image segmentation on a bitmap off the calling thread and reports the result through a
 * three-argument callback: a success flag, a byte array, and a bitmap. segmentAsync checks the
 * input and makes a copy, then hands the copy to segment on a background task. segment creates an
 * analyzer and starts asynchronous analysis. Its success and failure listeners route to the two
 * handlers, and each handler logs an event, stops the analyzer and invokes the callback.
 */
package app.photo.editor.feature.cutout.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import ads.consent.bridge.ReportEventsKt;

public final class SegmentationProcessor {

    /**
     * One shared instance; segment and both handlers are static and keep no state between
     * requests.
     */
    public static final SegmentationProcessor INSTANCE = new SegmentationProcessor();

    public void init(Context ctx) {
    }

    public void release() {}

    /**
     * Failures found before analysis call the callback at once with (false, null, null). Otherwise
     * the callback runs later, from one of the analyzer's listeners.
     */
    public void segmentAsync(
            Bitmap input,
            Function3<? super Boolean, ? super byte[], ? super Bitmap, Unit> result) {

        if (input.isRecycled()) {
            result.invoke(false, null, null);
            return;
        }

        Bitmap safeBitmap;
        try {
            // The analysis works on its own immutable ARGB_8888 copy, so later changes to the
            // caller's bitmap don't reach it. A large image can make copy return null or throw
            // OutOfMemoryError, and both count as failure.
            safeBitmap = input.copy(Bitmap.Config.ARGB_8888, false);
            if (safeBitmap == null) {
                result.invoke(false, null, null);
                return;
            }
        } catch (OutOfMemoryError e) {
            result.invoke(false, null, null);
            return;
        }

        // The task that segment returns is not used here, so results arrive only through the
        // listeners.
        bolts.Task.callInBackground(
                () -> segment(safeBitmap, result));
    }

    public static final Task segment(
            Bitmap safeBitmap,
            Function3<? super Boolean, ? super byte[], ? super Bitmap, ?> result) {

        // Each call creates a fresh analyzer, and whichever handler runs stops it, so no analyzer
        // is shared between requests.
        MLImageSegmentationAnalyzer detector =
                MLAnalyzerFactory
                        .getInstance()
                        .getImageSegmentationAnalyzer(
                                new MLImageSegmentationSetting
                                        .Factory()
                                        .setAnalyzerType(0)
                                        .create());

        return detector.asyncAnalyseFrame(
                        new MLFrame.Creator()
                                .setBitmap(safeBitmap)
                                .create())
                .addOnSuccessListener(
                        segmentation ->
                                onSegmentationResult(
                                        result,
                                        detector,
                                        segmentation))
                .addOnFailureListener(
                        error ->
                                onSegmentationError(
                                        detector,
                                        result,
                                        error));
    }

    public static final void onSegmentationResult(
            Function3<? super Boolean, ? super byte[], ? super Bitmap, ?> result,
            MLImageSegmentationAnalyzer detector,
            MLImageSegmentation segmentation) {

        // Only a present, not yet recycled foreground counts as a result.
        if (segmentation != null
                && segmentation.getForeground() != null
                && !segmentation.getForeground().isRecycled()) {

            // The callback gets its own copy of the foreground rather than the analyzer's bitmap.
            // The byte array argument is null on this path.
            result.invoke(
                    true,
                    null,
                    segmentation.getForeground().copy(
                            Bitmap.Config.ARGB_8888,
                            false));

            ReportEventsKt.reportWithSource(
                    "fun_request",
                    "hw_mlkit",
                    "ok");

        } else {

            result.invoke(false, null, null);

            ReportEventsKt.reportWithSource(
                    "fun_request",
                    "hw_mlkit",
                    "img_error");
        }

        // Runs on both branches, after the callback has been invoked.
        detector.stop();
    }

    public static final void onSegmentationError(
            MLImageSegmentationAnalyzer detector,
            Function3<? super Boolean, ? super byte[], ? super Bitmap, ?> result,
            Exception error) {

        ReportEventsKt.reportWithSource(
                "fun_request",
                "hw_mlkit",
                "error");

        // Unlike the success path, this stops the analyzer before the callback runs.
        detector.stop();

        result.invoke(false, null, null);
    }
}
