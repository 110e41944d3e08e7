/*
 * Lets the user adjust the brightness, contrast and saturation of one photo and shows each result
 * in a crop image view. initViews decodes the photo named in the fragment arguments, rotates it
 * upright and hands it to a PhotoEnhancer, and the tab group then shows one of three seek bars at
 * a time. When a drag on a bar ends, the new value is set on the enhancer and a render job runs on
 * a background thread. That job stores the result in sourceBitmap under the fragment's lock and
 * posts it to the UI thread for display. The fragment must be built through newInstance so that
 * its arguments hold the photo.
 */
package app.photo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import noncommercial.camerax.ImageEditor;
import app.camera.databinding.EnhanceFragmentBinding;
import app.photo.filter.PhotoEnhancer;
import app.camera.model.Photo;
import app.camera.util.PhotoUtils;
import app.ui.BaseBindingFragment;

import kotlin.TuplesKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import imaging.lib.util.bitmap.BitmapUtils;

public final class PhotoEnhanceFragment extends BaseBindingFragment<EnhanceFragmentBinding>
        implements SeekBar.OnSeekBarChangeListener, ImageEditor {

    //Save the source bitmap, later replaced by the latest enhanced result
    public volatile Bitmap sourceBitmap;

    /**
     * Set once in initViews from the first decoded bitmap; each later seek bar change updates it
     * and asks it to render again.
     */
    public PhotoEnhancer photoEnhance;

    /**
     * Static, so jobs from every instance of this fragment share one worker thread and run one at
     * a time in submission order. A render never overlaps another one.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static PhotoEnhanceFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    @Override
    public Bitmap getBitmap() {
        // Uses the same lock that enhance takes when it swaps in a new result, so a caller gets
        // either the old bitmap or the new one.
        synchronized(this) {
            if (sourceBitmap == null){
                // Thrown when this is called before initViews has set the bitmap.
                throw new UninitializedPropertyAccessException("sourceBitmap");
            }
            return sourceBitmap;
        }
    }

    @Override
    public EnhanceFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup
            container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        EnhanceFragmentBinding binding = EnhanceFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }


    @Override
    public void initViews(EnhanceFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // The "Photo" key must match the one newInstance writes; a fragment created without it
        // fails the null check on the next line.
        final Photo photo = requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        Bitmap bitmap;
        try (InputStream input =
                     requireContext().getContentResolver().openInputStream(photo.getUri())) {
            bitmap = BitmapUtils.decodeStream(input);
        } catch (IOException e) {
            // The IOException escapes unchanged, as an undeclared checked exception.
            throw sneakyThrow(e);
        }
        // The decoded bitmap is rotated by the amount PhotoUtils reports for the photo's uri, so
        // the preview and the enhancer start from the upright image.
        sourceBitmap = BitmapUtils.rotate(bitmap,
                PhotoUtils.getRotationAmount(requireContext(), photo.getUri()),
                0F, 0f, true);
        binding.cropImageView.setImageBitmap(sourceBitmap);
        // All three bars share this fragment as their listener; onStopTrackingTouch tells them
        // apart by view id.
        binding.brightnessSeekBar.setOnSeekBarChangeListener(this);
        binding.contrastSeekBar.setOnSeekBarChangeListener(this);
        binding.saturationSeekBar.setOnSeekBarChangeListener(this);
        // Core code for Image Enhancement
        photoEnhance = new PhotoEnhancer(sourceBitmap);

        //Toggle correct the seekbar according to selected button
        binding.layoutTab.setOnCheckedChangeListener((group, checkedId) -> {
            // A checkedId that matches none of the three buttons leaves every bar's visibility as
            // it was.
            Intrinsics.checkNotNullParameter(binding, "binding");
            if(checkedId == binding.buttonBrightness.getId()) {
                View view = binding.brightnessSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarBrightness");
                view.setVisibility(View.VISIBLE);
                view = binding.contrastSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarContrast");
                view.setVisibility(View.GONE);
                view = binding.saturationSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarSaturation");
                view.setVisibility(View.GONE);
            } else if(checkedId == binding.buttonContrast.getId()) {
                View view = binding.brightnessSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarBrightness");
                view.setVisibility(View.GONE);
                view = binding.contrastSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarContrast");
                view.setVisibility(View.VISIBLE);
                view = binding.saturationSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarSaturation");
                view.setVisibility(View.GONE);
            } else if(checkedId == binding.buttonSaturation.getId()) {
                View view = binding.brightnessSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarBrightness");
                view.setVisibility(View.GONE);
                view = binding.contrastSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarContrast");
                view.setVisibility(View.GONE);
                view = binding.saturationSeekBar;
                Intrinsics.checkNotNullExpressionValue(view, "binding.seekbarSaturation");
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Left empty, so nothing is rendered while the thumb is still moving; work starts only when
     * the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");

        // The raw progress is passed straight to the enhancer setter, so the bar's range is the
        // range the enhancer receives.
        int progress = seekBar.getProgress();
        int type;
        int id = seekBar.getId();
        PhotoEnhancer enhancer;
        if(id == getBinding().brightnessSeekBar.getId()) {
            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            enhancer.setBrightness(progress);
            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            // The chosen mode is sent to render so that it knows which setting changed.
            type = enhancer.MODE_BRIGHTNESS;
        } else if(id == getBinding().contrastSeekBar.getId()) {
            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            enhancer.setContrast(progress);
            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            type = enhancer.MODE_CONTRAST;
        } else {
            if(id != getBinding().saturationSeekBar.getId()) {
                // Any bar other than the three bound in initViews is treated as a bug and fails
                // here.
                throw new IllegalStateException("Unknown seekBar id: " + id);
            }

            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            enhancer.setSaturation(progress);
            enhancer = photoEnhance;
            if(enhancer == null)
                throw new UninitializedPropertyAccessException("photoEnhance");

            type = enhancer.MODE_SATURATION;
        }

        //do enhance in other thread, so that prevent block UI thread
        executor.execute(() -> enhance(this, type));
    }

    // Helper function to enhance color of Bitmap
    private static final void enhance(PhotoEnhanceFragment fragment, int type) {
        // Runs on the executor thread, not the UI thread.
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        PhotoEnhancer enhancer = fragment.photoEnhance;
        if(enhancer == null)
            throw new UninitializedPropertyAccessException("photoEnhance");

        // Heavy pixel work happens here, off the UI thread; rapid successive changes queue one
        // render each.
        final Bitmap bitmap = enhancer.render(type);
        // Only the swap is done under the lock, so getBitmap waits for the assignment but never
        // for a render.
        synchronized (fragment) {
            Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
            fragment.sourceBitmap = bitmap;
        }
        // If the fragment has been detached, getActivity returns null; the new bitmap is still
        // kept in sourceBitmap but is not shown.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showBitmap(fragment, bitmap));
        }
    }

    //This method alway run on UI thread
    private static final void showBitmap(PhotoEnhanceFragment fragment, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        EnhanceFragmentBinding binding = fragment.binding;
        // The view may be gone by the time this runs, if the user left the screen meanwhile.
        if (binding == null) {
            return;
        }
        // Only the view is updated here; sourceBitmap was already replaced on the worker thread.
        binding.cropImageView.setImageBitmap(bitmap);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exception passes the
        // compiler. The method always throws, and its return type only lets a caller write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    public static final class Companion {

        /**
         * The photo is stored in the arguments bundle rather than in a field, so it is still there
         * when the system recreates the fragment and initViews runs again.
         */
        public final PhotoEnhanceFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            PhotoEnhanceFragment fragment = new PhotoEnhanceFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to("Photo", photo)
            ));
            return fragment;
        }

        public Companion() {
            //empty
        }

        /**
         * Same as the no-argument constructor; the marker is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
