/*
 * Binds a camera preview plus one capture use case, either a still image or a video recorder, to a
 * lifecycle owner, and saves captured media through MediaStore. The camera, imageCapture,
 * videoCapture and recording fields are shared state: bindCamera clears them at once and fills
 * them later on the main thread, once the camera provider is ready. Until that listener has
 * finished, takePicture, toggleRecording and setExposure find null fields and return without doing
 * anything or calling back. The preview view is pulled from the caller's provider only when it is
 * first needed.
 */
package capture;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Range;

import androidx.annotation.FloatRange;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.text.SimpleDateFormat;
import java.util.Locale;

import valrirel.CameraPreviewView;

import capture.settings.CaptureMode;
import capture.settings.Facing;
import capture.settings.FlashMode;

import common.media.config.storage.StorageConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Owns at most one bound camera at a time. A later bindCamera replaces the use cases of the
 * earlier one.
 */
public final class EventTracker {

    public final Context context;
    public final LifecycleOwner owner;
    /**
     * Kotlin lazy holder: the provider runs at most once, on the first getPreviewView call, and
     * its result is reused after that.
     */
    public final Lazy previewView;
    /**
     * Set only after bindToLifecycle succeeds. It stays null if binding throws, which makes
     * setExposure a no-op.
     */
    public Camera camera;
    /**
     * Non-null only after a PICTURE-mode bind. takePicture checks it to decide whether to act.
     */
    public ImageCapture imageCapture;
    /**
     * Non-null only after a VIDEO-mode bind. toggleRecording checks it to decide whether to act.
     */
    public VideoCapture<Recorder> videoCapture;
    /**
     * Non-null while a recording started by toggleRecording is in progress. Its presence is what
     * makes the next toggle a stop.
     */
    public Recording recording;

    /**
     * Stores the provider without calling it, so the view may be created after this object.
     */
    public EventTracker(
            Context context,
            LifecycleOwner owner,
            Function0<CameraPreviewView> previewViewProvider
    ) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(previewViewProvider, "previewViewProvider");

        this.context = context;
        this.owner = owner;
        this.previewView = LazyKt.lazy(new Function0<CameraPreviewView>() {
            @Override
            public final CameraPreviewView invoke() {
                return previewViewProvider.invoke();
            }
        });

    }

    public final void bindCamera(
            CaptureMode mode,
            Facing facing,
            FlashMode flashMode,
            Function1<? super CameraController, Unit> onBound
    ) {

        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(facing, "facing");

        // Cleared before the asynchronous bind so that calls made while the provider is still
        // loading return early. This also keeps the previous mode's use case from being used.
        imageCapture = null;
        videoCapture = null;
        recording = null;
        camera = null;
        // This is the first getPreviewView call in a bind, so the lazy provider may run here, on
        // the caller's thread.
        getPreviewView().setCamera$camera_matrix_wp_common_camerax_release(null);

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(cameraProviderFuture, "getInstance(context)");

        // The listener runs on the main executor after the future completes, so every field write
        // below happens on the main thread.
        cameraProviderFuture.addListener(
                () -> {

                    Intrinsics.checkNotNullParameter(cameraProviderFuture, "$cameraProviderFuture");
                    Intrinsics.checkNotNullParameter(mode, "$mode");
                    Intrinsics.checkNotNullParameter(this, "this$0");
                    Intrinsics.checkNotNullParameter(facing, "$facing");

                    Object object;
                    try {
                        // The future has already completed here, so get does not block. Its
                        // failure is rethrown unchanged through sneakyThrow.
                        object = cameraProviderFuture.get();
                    } catch (Throwable e) {
                        throw sneakyThrow(e);
                    }
                    Intrinsics.checkNotNullExpressionValue(object, "cameraProviderFuture.get()");
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) object;

                    Preview preview = new Preview.Builder()
                            .build();
                    preview.setSurfaceProvider(getPreviewView().getSurfaceProvider$camera_matrix_wp_common_camerax_release());
                    Intrinsics.checkNotNullExpressionValue(preview, "Builder()\n                .build()\n                .also {\n                    it.setSurfaceProvider(previewView.getSurfaceProvider())\n                }");

                    // Builds exactly one capture use case. The field for the other mode stays null
                    // from the reset above.
                    switch (mode) {
                        case PICTURE: {
                            ImageCapture.Builder builder = new ImageCapture.Builder();
                            int flashModeInt;
                            // A null flash mode is treated as OFF. For example, AUTO maps to
                            // FLASH_MODE_AUTO.
                            if (flashMode == null || flashMode == FlashMode.OFF) {
                                flashModeInt = ImageCapture.FLASH_MODE_OFF;
                            } else if (flashMode == FlashMode.ON) {
                                flashModeInt = ImageCapture.FLASH_MODE_ON;
                            } else if (flashMode == FlashMode.AUTO) {
                                flashModeInt = ImageCapture.FLASH_MODE_AUTO;
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                            imageCapture = builder.setFlashMode(flashModeInt).build();
                            break;
                        }
                        case VIDEO: {

                            // Asks the recorder for the highest quality the camera offers.
                            Recorder recorder = new Recorder.Builder()
                                    .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
                                    .build();
                            Intrinsics.checkNotNullExpressionValue(recorder, "Builder()\n                        .setQualitySelector(QualitySelector.from(Quality.HIGHEST))\n                        .build()");
                            videoCapture = VideoCapture.withOutput(recorder);
                            break;

                        }
                    }


                    CameraSelector cameraSelector;
                    if (facing == Facing.BACK) {
                        cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    } else if (facing == Facing.FRONT) {
                        cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA;
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                    Intrinsics.checkNotNullExpressionValue(cameraSelector, "when (facing) {\n                Facing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA // Select back camera as a default\n                Facing.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA // Select front camera as a default\n            }");

                    // Any failure while unbinding or binding is caught and ignored below. In that
                    // case camera stays null, the preview gets no camera and onBound is not
                    // called.
                    try {

                        // Drops use cases from any earlier bind so that only this preview and
                        // capture pair stays bound to the owner.
                        cameraProvider.unbindAll();
                        Camera camera;
                        // Binds the preview together with whichever capture use case was built for
                        // the same mode above.
                        if (mode == CaptureMode.PICTURE) {
                            camera = cameraProvider.bindToLifecycle(
                                    owner, cameraSelector, preview, imageCapture);
                        } else if (mode == CaptureMode.VIDEO) {
                            camera = cameraProvider.bindToLifecycle(
                                    owner, cameraSelector, preview, videoCapture);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }

                        Intrinsics.checkNotNullExpressionValue(camera, "when (mode) {\n                    Mode.PICTURE -> {\n                        cameraProvider.bindToLifecycle(\n                            owner, cameraSelector, preview, imageCapture\n                        )\n                    }\n                    Mode.VIDEO -> {\n                        cameraProvider.bindToLifecycle(\n                            owner, cameraSelector, preview, videoCapture\n                        )\n                    }\n                }");
                        // Published only after a successful bind, so setExposure never sees a
                        // half-bound camera.
                        this.camera = camera;
                        getPreviewView().setCamera$camera_matrix_wp_common_camerax_release(camera);

                        // onBound is optional. When given, it receives a controller wrapping the
                        // camera that was just bound.
                        if (onBound != null) {
                            onBound.invoke(new CameraController(camera));
                        }

                    } catch (Throwable e) {
                        // If the use case binding failed
                    }

                }, ContextCompat.getMainExecutor(context)
        );
    }

    /**
     * Forces the lazy holder, so the provider runs on the first call from whichever thread makes
     * it.
     */
    public final CameraPreviewView getPreviewView() {
        return (CameraPreviewView) previewView.getValue();
    }

    /**
     * Saves one JPEG to MediaStore. onError runs on a capture failure, and onImageSaved receives
     * the new item's Uri.
     */
    public final void takePicture(
            Function0<Unit> onError,
            Function1<? super Uri, Unit> onImageSaved
    ) {

        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onImageSaved, "onImageSaved");

        ImageCapture capture = this.imageCapture;
        // Not bound in PICTURE mode, or bound but not ready yet: returns without calling either
        // callback.
        if (capture == null) {
            return;
        }

        // Display name is the local time down to milliseconds, so two captures in the same
        // millisecond get the same name.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis());

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");


        // RELATIVE_PATH is set only above Android P. With a prefix of "X", the path is
        // "Pictures/X-Image". On older versions MediaStore's default location is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(
                    MediaStore.Images.Media.RELATIVE_PATH, "Pictures/"
                            + StorageConfig.getFolderPrefix() + "-Image"
            );
        }

        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions
                .Builder(
                context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
        )
                .build();
        Intrinsics.checkNotNullExpressionValue(options, "Builder(\n                context.contentResolver,\n                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,\n                contentValues\n            )\n            .build()");

        // Both callbacks run on the main thread.
        capture.takePicture(
                options,
                ContextCompat.getMainExecutor(context),
                new ImageCapture.OnImageSavedCallback() {

                    @Override
                    public void onError(ImageCaptureException exc) {
                        Intrinsics.checkNotNullParameter(exc, "exc");
                        onError.invoke();
                    }

                    @Override
                    public void onImageSaved(ImageCapture.OutputFileResults output) {
                        Intrinsics.checkNotNullParameter(output, "output");

                        // A save that reports no Uri throws inside the callback instead of passing
                        // null to onImageSaved.
                        Uri savedUri = output.getSavedUri();
                        if (savedUri == null) {
                            throw new IllegalStateException("Required value was null.".toString());
                        }
                        onImageSaved.invoke(savedUri);
                    }
                }
        );

    }

    /**
     * Starts a recording when none is active and stops it otherwise. Stopping gives its Uri later,
     * through the Finalize event of the listener registered when recording started.
     */
    public final void toggleRecording(
            Function0<Unit> onRecordingPrepared,
            Function0<Unit> onRecordingStarted,
            Function1<? super Uri, Unit> onRecordingFinalized

    ) {
        Intrinsics.checkNotNullParameter(onRecordingPrepared, "onRecordingPrepared");
        Intrinsics.checkNotNullParameter(onRecordingStarted, "onRecordingStarted");
        Intrinsics.checkNotNullParameter(onRecordingFinalized, "onRecordingFinalized");

        VideoCapture<Recorder> videoCapture = this.videoCapture;
        // Not bound in VIDEO mode: returns without calling any callback.
        if (videoCapture == null) {
            return;
        }

        // Runs on both the start path and the stop path, before either one.
        onRecordingPrepared.invoke();

        var recording = this.recording;
        // Stop path: the field is cleared at once, so the next call starts a new recording even
        // before Finalize arrives.
        if (recording != null) {
            recording.stop();
            this.recording = null;
            return;
        }

        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)
                .format(System.currentTimeMillis());

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");


        // Same version rule as for pictures, under "Movies/" with a "-Video" suffix.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            contentValues.put(
                    MediaStore.Video.Media.RELATIVE_PATH, "Movies/"
                            + StorageConfig.getFolderPrefix() + "-Video"
            );
        }

        MediaStoreOutputOptions mediaStoreOutput = new MediaStoreOutputOptions.Builder(
                context.getContentResolver(),
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                .setContentValues(contentValues)
                .build();
        Intrinsics.checkNotNullExpressionValue(mediaStoreOutput, "Builder(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)\n            .setContentValues(contentValues)\n            .build()");

        PendingRecording pendingRecording = videoCapture.getOutput().prepareRecording(context, mediaStoreOutput);
        // Audio is added only if RECORD_AUDIO is granted. Without it the recording has no sound
        // track rather than failing.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
            pendingRecording.withAudioEnabled();
        }

        // One-element holder so the event lambda can compare against the Recording that start
        // returns, which is assigned after the lambda is created.
        final Recording[] current = new Recording[1];
        // Events arrive on the main thread, so they cannot run before the assignment to
        // this.recording below finishes.
        current[0] = pendingRecording.start(ContextCompat.getMainExecutor(context), event -> {

            if (event instanceof VideoRecordEvent.Start) {
                onRecordingStarted.invoke();
            } else if (event instanceof VideoRecordEvent.Finalize) {

                var finalized = (VideoRecordEvent.Finalize) event;
                if (finalized.hasError()) {
                    Recording rec = this.recording;
                    // The field is cleared only if it still holds this recording. An error
                    // finishing an older recording then cannot wipe out a newer one.
                    if (rec != null && rec == current[0]) {
                        rec.close();
                        this.recording = null;
                    }
                }
                // Runs for every Finalize, whether or not it has an error.
                onRecordingFinalized.invoke(finalized.getOutputResults().getOutputUri());

            }
        });
        this.recording = current[0];
    }

    /**
     * Maps f linearly onto the camera's exposure compensation index range, from 0 for the minimum
     * to 1 for the maximum.
     */
    public final void setExposure(
            @FloatRange(from =0.0,to =  1.0) float f
    ) {

        @FloatRange(from = 0.0, to = 1.0)
        double value = f;
        boolean value2;
        // Values outside [0, 1], and NaN because every comparison with it is false, throw
        // IllegalStateException before the camera is touched.
        if (!(0.0 <= value && value <= 1.0)) {
            value2 = false;
        } else {
            value2 = true;
        }

        if (!value2) {
            throw new IllegalStateException("Check failed.".toString());
        }

        Camera camera = this.camera;
        // With no bound camera, or no compensation support, the call returns without any change.
        if (camera == null) {
            return;
        }

        ExposureState exposureState = camera.getCameraInfo().getExposureState();
        Intrinsics.checkNotNullExpressionValue(exposureState, "camera.cameraInfo.exposureState");
        if (!exposureState.isExposureCompensationSupported()) {
            return;
        }

        Range<Integer> exposureCompensationRange = exposureState.getExposureCompensationRange();
        Intrinsics.checkNotNullExpressionValue(exposureCompensationRange, "exposureState.exposureCompensationRange");

        Integer lower = exposureCompensationRange.getLower();
        final int upper = exposureCompensationRange.getUpper();

        Intrinsics.checkNotNullExpressionValue(lower, "min");
        final int min = lower.intValue();

        // The cast truncates a non-negative product, so the result is rounded down. For a range of
        // [-12, 12]: f = 0.5 gives -12 + 12 = 0, f = 0.3 gives -12 + (int) 7.2 = -5, and f = 1
        // gives 12.
        int raw = min + ((int) (
                (upper - min) * f
        ));
        camera.getCameraControl().setExposureCompensationIndex(raw);

    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException is raised. The RuntimeException return
        // type lets callers write throw sneakyThrow(e) to end a branch.
        throw (T) thrown;
    }

}
