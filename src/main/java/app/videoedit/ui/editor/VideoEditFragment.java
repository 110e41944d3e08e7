/*
 * Edits and exports the one video passed in the fragment arguments. initViews reads the Video and
 * creates the editor, the preview filter, the shared Uniforms and the export Layer, then wires up
 * the ratio spinner and the rotate, flip, crop and save buttons; these objects must exist before
 * the TextureView reports its surface. When the surface is ready, preview rendering is forwarded
 * to mp4EditFilter, playback starts, and processVideo loads the source on the shared executor.
 * Each button changes the one transformation object and sends it to mp4Editor again. Save reads
 * the same fragment fields through RenderCallback and reports progress and the result through
 * ExportCallback.
 */
package app.videoedit.ui.editor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.camera.R;
import app.camera.databinding.VideoFilterBinding;
import app.camera.model.Video;
import app.camera.videoedit.gl.ConstructorMarker;
import app.camera.videoedit.gl.ImageLoader2;
import app.camera.videoedit.gl.Layer;
import app.camera.videoedit.gl.Uniforms;
import app.gl.scene.group.effect.MaterialGroup;
import app.camera.videoedit.scene.AppContext;
import app.camera.videoedit.ui.Ratio;
import app.camera.videoedit.ui.Ratios;
import app.ui.BaseBindingFragment;
import app.ui.web.ViewExtKt;
import core.util.thread.executor.StringUtils;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class VideoEditFragment extends BaseBindingFragment<VideoFilterBinding> implements TextureView.SurfaceTextureListener {
    /**
     * Static, so every fragment instance queues its processVideo work on the same executor.
     */
    public static final ExecutorService executor = StringUtils.newExecutor();
    public ImageLoader2        mp4Editor;
    public MaterialGroup       mp4EditFilter;
    public Uniforms            transformation;
    public Surface             surface;
    public Video               video;
    public Ratio               selectedRatio;
    public Uniforms.Rect2              cropRect;
    public int                 rotation;
    // flip mode, cycles through 2001..2003
    public int                 flipState = 2001;
    /**
     * Updated whenever the surface is created or resized; processVideo reads it when sizing the
     * transformation.
     */
    public Size                surfaceSize;
    /**
     * Stays null until processVideo reads the editor's output size on the executor thread, and the
     * crop button does nothing while it is null.
     */
    public Size                videoSize;
    public Layer mp4Processor;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the video under the "Video" key, which initViews reads back. Both
         * places must use the same key.
         */
        public final VideoEditFragment newInstance(Video video) {
            Intrinsics.checkNotNullParameter(video, "video");
            VideoEditFragment fragment = new VideoEditFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Video", video)));
            return fragment;
        }
    }

    public static final Companion Companion = new Companion();

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        // The size is stored before processVideo is queued below, so that method sees the current
        // surface dimensions.
        this.surfaceSize = new Size(width, height);
        this.surface = new Surface(surface);
        mp4Editor.setSurface(this.surface, width, height);
        // The preview pipeline calls these hooks, and each one forwards to the fragment's
        // mp4EditFilter, so ratio changes made through applyRatio show up in the preview.
        mp4Editor.setCallback(new ConstructorMarker() {

            @Override
            public void create() {
                mp4EditFilter.create();
            }

            @Override
            public void destroy() {
                mp4EditFilter.destroy();
            }

            @Override
            public void onSizeChanged(int width, int height) {
                mp4EditFilter.onSizeChanged(width, height);
                // Runs on every size change, so the loop and angle settings for the filter's layer
                // are applied again each time.
                AppContext.setLoop(mp4EditFilter.getLayerId(), true, false);
                AppContext.setAngle(mp4EditFilter.getLayerId(), 90f);
            }

            @Override
            public void onDraw(int texture) {
                mp4EditFilter.onDraw(texture);
            }
        });
        // Playback starts on this thread while source loading is handed to the executor, so the
        // source may be set after playback has already begun.
        mp4Editor.startPlayback();
        executor.execute(this::processVideo);
    }

    private void processVideo() {
        // Runs on the executor. The source is set before getOutputSize is read, and the
        // transformation is built from that size and surfaceSize before the preview source is set.
        mp4Editor.init();
        mp4Editor.setEncodeEnabled(true);
        mp4Editor.setSource(requireContext(), this.video.getUri());
        videoSize = mp4Editor.getOutputSize();
        transformation.setSize(videoSize, surfaceSize, 2);
        mp4Editor.setTransformation(transformation);
        mp4Editor.setPreviewSource(requireContext(), this.video.getUri());
    }

    @Override
    public void onPause() {
        mp4Editor.pause();
        super.onPause();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        try {
            // If stopPlayback is interrupted, the filter is not destroyed, but the Surface is
            // still released below.
            mp4Editor.stopPlayback();
            mp4EditFilter.destroy();
        } catch (InterruptedException ignored) {
        }
        this.surface.release();
        // Returning true tells the TextureView that the SurfaceTexture can be released and that no
        // more frames will be drawn to it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        this.surfaceSize = new Size(width, height);
        // The existing Surface is kept; only the stored size and the editor's target size change.
        mp4Editor.setSurface(this.surface, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
    }

    @Override
    public VideoFilterBinding inflateBinding(LayoutInflater inflater, ViewGroup group) {
        VideoFilterBinding binding = VideoFilterBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    public final void applyRatio(Ratio ratio) {
        // Intrinsics.areEqual accepts a null selectedRatio, so the first call always applies;
        // choosing the same ratio again leaves the filter rect unchanged.
        boolean unchanged = Intrinsics.areEqual(this.selectedRatio, ratio);
        if (!unchanged) {
            this.selectedRatio = ratio;
            mp4EditFilter.getAppContext().setRect(ratio.getRect());
        }
    }

    @Override
    public void initViews(VideoFilterBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Reads the key written by Companion.newInstance; if no Video is stored there, the null
        // check throws.
        Video video = requireArguments().getParcelable("Video");
        Intrinsics.checkNotNull(video);
        this.video = video;
        this.mp4Editor = new ImageLoader2();
        this.mp4EditFilter = new MaterialGroup(getResources());
        // Rect 0 is set here and then replaced by applyRatio with the spinner's selection further
        // down.
        this.mp4EditFilter.getAppContext().setRect(0);
        this.transformation = new Uniforms();
        this.mp4Processor = new Layer();
        binding.textureView.setSurfaceTextureListener(this);
        Spinner spinner = binding.filterSpinner;
        Context context = requireContext();
        List<Ratio> ratios = Ratios.getRatios(context);
        Context adapterContext = requireContext();
        // labels keeps the order of ratios, so each spinner position matches the index of its
        // Ratio, which the initial applyRatio below relies on.
        ArrayList<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ratios, 10));
        Iterator<Ratio> iterator = ratios.iterator();
        while (iterator.hasNext()) {
            labels.add(iterator.next().getLabel());
        }
        spinner.setAdapter(new DefaultQuery(adapterContext, labels));
        spinner.setOnItemSelectedListener(new AdShowAction(ratios, this));
        // Applies the ratio the spinner shows as soon as its adapter is set, so the preview rect
        // matches the spinner before the user picks anything.
        applyRatio(ratios.get(spinner.getSelectedItemPosition()));
        Button button = binding.rotationButton;
        Intrinsics.checkNotNullExpressionValue(button, "binding.rotationButton");
        ViewExtKt.setOnClick(button, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Steps through 0, 90, 180, 270 and back to 0.
                rotation = (rotation + 90) % 360;
                transformation.setRotation(rotation);
                // The same transformation object is sent again after every change, so it carries
                // crop, flip and rotation together.
                mp4Editor.setTransformation(transformation);
                return Unit.INSTANCE;
            }
        });
        Button button1 = binding.flipButton;
        Intrinsics.checkNotNullExpressionValue(button1, "binding.flipButton");
        ViewExtKt.setOnClick(button1, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                flipState++;
                if (flipState > 2003)
                    flipState = 2001;
                transformation.setFlip(flipState);
                mp4Editor.setTransformation(transformation);
                return Unit.INSTANCE;
            }
        });


        Button button2 = binding.cropButton;
        Intrinsics.checkNotNullExpressionValue(button2, "binding.cropButton");
        ViewExtKt.setOnClick(button2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Size size = videoSize;
                if (size == null) {
                    return Unit.INSTANCE;
                }
                // square crop, output side taken from the video width
                cropRect = (size.getHeight()) > size.getWidth() ?
                        new Uniforms.Rect2(0f, 0f, 1f, (float) size.getWidth() / size.getHeight()) :
                        new Uniforms.Rect2(0f, 0f, ((float) size.getHeight() / size.getWidth()), 1f);
                // The crop keeps the shorter side whole. For example, a 1920x1080 video takes the
                // second branch, giving Rect2(0, 0, 0.5625, 1) and an output of 1920x1920. A
                // 1080x1920 video gives Rect2(0, 0, 1, 0.5625) and an output of 1080x1080. A
                // square video also takes the second branch, with a full 1 by 1 rect.
                transformation.setCrop(cropRect);
                transformation.setOutputSize(new Size(size.getWidth(), size.getWidth()));
                mp4Editor.setTransformation(transformation);
                return Unit.INSTANCE;
            }
        });
        Button button5 = binding.saveButton;
        Intrinsics.checkNotNullExpressionValue(button5, "binding.saveButton");
        ViewExtKt.setOnClick(button5, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                // Style 1 is the horizontal bar, and max 100 matches the percent from
                // ExportCallback.onProgress. The dialog cannot be cancelled and is dismissed in
                // ExportCallback.showResult, or below if processing fails.
                ProgressDialog progressDialog = new ProgressDialog(requireActivity());
                progressDialog.setProgressStyle(1);
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(getString(R.string.nc_camerax_processing));
                progressDialog.setProgress(0);
                // The export takes the original Uri and the current rotation here. Crop, flip and
                // ratio reach it through RenderCallback, which copies them from this fragment when
                // its create runs.
                mp4Processor.setSource(video.getUri());
                mp4Processor.setRotation(rotation);
                mp4Processor.setRenderCallback(new RenderCallback(VideoEditFragment.this));
                // ExportCallback is passed in before process is called, so progress and the result
                // can reach this dialog.
                mp4Processor.startProcessing(new ExportCallback(progressDialog, VideoEditFragment.this));
                try {
                    progressDialog.show();
                    mp4Processor.process(requireContext());
                } catch (IOException ex) {
                    // An IOException from show or process is caught here, and the only thing done
                    // is closing the dialog.
                    progressDialog.dismiss();
                }
                return Unit.INSTANCE;
            }
        });
    }
}
