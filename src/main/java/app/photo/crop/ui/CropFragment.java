/*
 * Shows a photo in a cropping view and lets the user pick an aspect ratio, rotate or flip the
 * image, then hands back the cropped result as a Layer. newInstance stores the Photo in the
 * arguments under "Photo". initViews later reads it back, decodes and orients the bitmap, keeps it
 * in sourceBitmap and wires every button. Each rotate or flip handler replaces sourceBitmap with a
 * transformed copy and redisplays it, so edits build on one another. captureBitmap reads the crop
 * from the view, which therefore reflects every edit made so far.
 */
package app.photo.crop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.os.BundleKt;

import valrirel.ClippingImageView;

import app.camera.Layer;
import app.camera.databinding.ClippingFragmentBinding;
import app.camera.model.Photo;
import app.camera.util.PhotoUtils;
import app.ui.BaseBindingFragment;
import app.ui.web.ViewExtKt;

import imaging.lib.util.bitmap.BitmapUtils;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fragment whose views come from ClippingFragmentBinding; the Layer contract is met by
 * captureBitmap, and all user interaction is set up once in initViews.
 */
public final class CropFragment extends BaseBindingFragment<ClippingFragmentBinding> implements Layer {

    /**
     * Single shared factory holder, so Kotlin-style Companion.newInstance calls and the static
     * newInstance both reach one place.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static CropFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    /**
     * Image currently shown in the clipping view; it stays null until initViews assigns it, and
     * the rotate and flip handlers both read and overwrite it, so it always holds the latest
     * edited version.
     */
    public Bitmap sourceBitmap;

    /**
     * Factory holder; it has no state of its own.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Rejects a null photo up front, then builds an empty fragment and attaches the photo as
         * its only argument, so the fragment can be rebuilt from its arguments alone.
         */
        public final CropFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            CropFragment cropFragment = new CropFragment();
            // The key "Photo" must match the key read in initViews; renaming one side alone makes
            // initViews fail its null check on the photo.
            cropFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return cropFragment;
        }

        /**
         * Extra constructor taking an unused marker; it only delegates to the no-argument
         * constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Toggles between the two tool panels: the crop-ratio panel is shown only when the checked id
     * equals the crop radio button's id, and every other id, including -1 when the group is
     * cleared, shows the rotation panel instead.
     */
    public static final void updateLayoutVisibility(ClippingFragmentBinding clippingFragmentBinding, RadioGroup radioGroup, int checkedId) {
        Intrinsics.checkNotNullParameter(clippingFragmentBinding, "$binding");
        if (checkedId == clippingFragmentBinding.radioButtonCrop.getId()) {
            View view = clippingFragmentBinding.layoutCrop;
            Intrinsics.checkNotNullExpressionValue(view, "binding.layoutCrop");
            view.setVisibility(View.VISIBLE);
            View view2 = clippingFragmentBinding.layoutRotation;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.layoutRotation");
            view2.setVisibility(View.GONE);
            // Early return keeps the fallback branch below from undoing the crop-panel choice.
            return;
        }
        // Fallback: exactly one of the two panels is visible after every call.
        View view3 = clippingFragmentBinding.layoutCrop;
        Intrinsics.checkNotNullExpressionValue(view3, "binding.layoutCrop");
        view3.setVisibility(View.GONE);
        View view4 = clippingFragmentBinding.layoutRotation;
        Intrinsics.checkNotNullExpressionValue(view4, "binding.layoutRotation");
        view4.setVisibility(View.VISIBLE);
    }

    /**
     * Static read of sourceBitmap used by the local handler classes in initViews; it returns null
     * before initViews has run.
     */
    public static final /* synthetic */ Bitmap getSourceBitmap(CropFragment cropFragment) {
        return cropFragment.sourceBitmap;
    }

    /**
     * Static write used by the rotate and flip handlers to replace the current image.
     */
    public static final /* synthetic */ void setSourceBitmap(CropFragment cropFragment, Bitmap bitmap) {
        cropFragment.sourceBitmap = bitmap;
    }

    /**
     * Delegates to the clipping view, so the result reflects whatever bitmap and crop mode the
     * view currently holds.
     */
    @Override // app.camera.Layer
    public Bitmap captureBitmap() {
        return getBinding().clippingView.getCroppedBitmap();
    }

    @Override // app.ui.BaseBindingFragment
    public ClippingFragmentBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so the ViewGroup argument is not used here.
        ClippingFragmentBinding clippingFragmentBindingInflate = ClippingFragmentBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(clippingFragmentBindingInflate, "inflate(inflater)");
        return clippingFragmentBindingInflate;
    }

    /**
     * Runs the whole setup in order: load and orient the photo, show it, register ratio, tab,
     * rotate and flip handlers. The bitmap is assigned before any handler is registered, so no
     * handler can see a null sourceBitmap.
     */
    @Override // app.ui.BaseBindingFragment
    public void initViews(final ClippingFragmentBinding clippingFragmentBinding, Bundle savedInstanceState) {
        try {
            Intrinsics.checkNotNullParameter(clippingFragmentBinding, "binding");
            Photo photo = (Photo) requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(photo);
            // Opens the photo's content URI, decodes it and rotates it by the amount PhotoUtils
            // derives from that same URI, so the image starts upright before any user rotation.
            Bitmap bitmapRotate = BitmapUtils.rotate(BitmapUtils.decodeStream(requireContext().getContentResolver().openInputStream(photo.getUri())),
                    PhotoUtils.getRotationAmount(requireContext(), photo.getUri()), 0.0f, 0.0f, true);
            // Fails here if rotate returned null, before a null could reach sourceBitmap.
            Intrinsics.checkNotNullExpressionValue(bitmapRotate, "rotate(\n            bitmap,\n            PhotoUtils.getRotationAmount(requireContext(), photo.uri),\n            0F,\n            0f,\n            true\n        )");
            this.sourceBitmap = bitmapRotate;
            ClippingImageView clippingView = clippingFragmentBinding.clippingView;
            Bitmap bitmap = this.sourceBitmap;
            // Mirrors a lateinit read: an unset field throws an
            // UninitializedPropertyAccessException naming sourceBitmap; the following throw is
            // never reached.
            if (bitmap == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                throw null;
            }
            clippingView.setImageBitmap(bitmap);
            // Each of the five ratio buttons gets its own handler object holding the binding;
            // clicking one only changes the view's crop mode and leaves sourceBitmap untouched.
            RadioButton radioButton = clippingFragmentBinding.radioButton9_16;
            Intrinsics.checkNotNullExpressionValue(radioButton, "binding.radioButton9_16");
            ViewExtKt.setOnClick(radioButton, new Ratio9x16(clippingFragmentBinding));
            RadioButton radioButton2 = clippingFragmentBinding.radioButton4_3;
            Intrinsics.checkNotNullExpressionValue(radioButton2, "binding.radioButton4_3");
            ViewExtKt.setOnClick(radioButton2, new Ratio4x3(clippingFragmentBinding));
            RadioButton radioButton3 = clippingFragmentBinding.radioButton1_1;
            Intrinsics.checkNotNullExpressionValue(radioButton3, "binding.radioButton1_1");
            ViewExtKt.setOnClick(radioButton3, new Ratio1x1(clippingFragmentBinding));
            RadioButton radioButton4 = clippingFragmentBinding.radioButton3_4;
            Intrinsics.checkNotNullExpressionValue(radioButton4, "binding.radioButton3_4");
            ViewExtKt.setOnClick(radioButton4, new Ratio3x4(clippingFragmentBinding));
            RadioButton radioButton5 = clippingFragmentBinding.radioButton16_9;
            Intrinsics.checkNotNullExpressionValue(radioButton5, "binding.radioButton16_9");
            ViewExtKt.setOnClick(radioButton5, new Ratio16x9(clippingFragmentBinding));
            // The tab group decides which tool panel is visible; the listener passes the binding
            // captured from this call through to updateLayoutVisibility.
            clippingFragmentBinding.layoutTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                    updateLayoutVisibility(clippingFragmentBinding, radioGroup, i);
                }
            });
            ImageButton imageButton = clippingFragmentBinding.rotationLeft;
            Intrinsics.checkNotNullExpressionValue(imageButton, "binding.rotationLeft");
            // Click handler for the left-rotation button; invoke runs the work and returns Unit so
            // it fits the Function0 contract.
            class RotateLeft extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                /**
                 * Reads, transforms and writes back sourceBitmap through the static accessors,
                 * then shows the new bitmap. Two presses call rotateImage twice with -90, the
                 * second on the first's output.
                 */
                public final void run() {
                    Bitmap bitmap2 = getSourceBitmap(CropFragment.this);
                    if (bitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    // The rotated copy becomes the new source, so later crops, rotations and flips
                    // start from it rather than from the decoded photo.
                    Bitmap bitmapRotateImage = PhotoUtils.rotateImage(bitmap2, -90);
                    Intrinsics.checkNotNullExpressionValue(bitmapRotateImage, "rotateImage(sourceBitmap, -90)");
                    setSourceBitmap(CropFragment.this, bitmapRotateImage);
                    Bitmap bitmap3 = getSourceBitmap(CropFragment.this);
                    if (bitmap3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    // Redisplays from the field rather than the local result, so the view and
                    // sourceBitmap stay in step.
                    clippingFragmentBinding.clippingView.setImageBitmap(bitmap3);
                }

                public RotateLeft() {
                    super(0);
                }
            }
            ViewExtKt.setOnClick(imageButton, new RotateLeft());
            ImageButton imageButton2 = clippingFragmentBinding.rotationRight;
            Intrinsics.checkNotNullExpressionValue(imageButton2, "binding.rotationRight");
            // Same sequence as RotateLeft but with 90, so a left press followed by a right press
            // passes the image through -90 and then 90.
            class RotateRight extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    Bitmap bitmap2 = getSourceBitmap(CropFragment.this);
                    if (bitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    Bitmap bitmapRotateImage = PhotoUtils.rotateImage(bitmap2, 90);
                    Intrinsics.checkNotNullExpressionValue(bitmapRotateImage, "rotateImage(sourceBitmap, 90)");
                    setSourceBitmap(CropFragment.this, bitmapRotateImage);
                    Bitmap bitmap3 = getSourceBitmap(CropFragment.this);
                    if (bitmap3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    clippingFragmentBinding.clippingView.setImageBitmap(bitmap3);
                }

                public RotateRight() {
                    super(0);
                }
            }
            ViewExtKt.setOnClick(imageButton2, new RotateRight());
            ImageButton imageButton3 = clippingFragmentBinding.rotationVertical;
            Intrinsics.checkNotNullExpressionValue(imageButton3, "binding.rotationVertical");
            // Flip handler: calls reverseImage with -1 and 1 on the current source, stores the
            // result and shows it.
            class FlipVertical extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    Bitmap bitmap2 = getSourceBitmap(CropFragment.this);
                    if (bitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    // Arguments -1, 1; FlipUpDown passes them the other way round.
                    Bitmap bitmapReverseImage = PhotoUtils.reverseImage(bitmap2, -1, 1);
                    Intrinsics.checkNotNullExpressionValue(bitmapReverseImage, "reverseImage(sourceBitmap, -1, 1)");
                    setSourceBitmap(CropFragment.this, bitmapReverseImage);
                    Bitmap bitmap3 = getSourceBitmap(CropFragment.this);
                    if (bitmap3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    clippingFragmentBinding.clippingView.setImageBitmap(bitmap3);
                }

                public FlipVertical() {
                    super(0);
                }
            }
            ViewExtKt.setOnClick(imageButton3, new FlipVertical());
            ImageButton imageButton4 = clippingFragmentBinding.rotationUpdown;
            Intrinsics.checkNotNullExpressionValue(imageButton4, "binding.rotationUpdown");
            // Flip handler: calls reverseImage with 1 and -1 on the current source, stores the
            // result and shows it.
            class FlipUpDown extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }

                public final void run() {
                    Bitmap bitmap2 = getSourceBitmap(CropFragment.this);
                    if (bitmap2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    // Like every other edit here, this replaces sourceBitmap, so a crop taken
                    // afterwards includes the flip.
                    Bitmap bitmapReverseImage = PhotoUtils.reverseImage(bitmap2, 1, -1);
                    Intrinsics.checkNotNullExpressionValue(bitmapReverseImage, "reverseImage(sourceBitmap, 1, -1)");
                    setSourceBitmap(CropFragment.this, bitmapReverseImage);
                    Bitmap bitmap3 = getSourceBitmap(CropFragment.this);
                    if (bitmap3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
                        throw null;
                    }
                    clippingFragmentBinding.clippingView.setImageBitmap(bitmap3);
                }

                public FlipUpDown() {
                    super(0);
                }
            }
            ViewExtKt.setOnClick(imageButton4, new FlipUpDown());
        } catch (Throwable throwable) {
            // Any Throwable from setup, including checked I/O errors from opening the stream,
            // leaves initViews unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (e.g. from openInputStream) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable object is thrown as is; the
        // declared RuntimeException return only lets callers write "throw sneakyThrow(...)" and is
        // never produced.
        throw (T) thrown;
    }

    /**
     * Click handler for the 16:9 button; it holds the binding passed in from initViews rather than
     * a reference to the fragment.
     */
    public static final class Ratio16x9 extends Lambda implements Function0 {
        public final ClippingFragmentBinding binding;

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            // Only the crop frame's ratio changes; the bitmap and sourceBitmap stay as they are.
            binding.clippingView.setCropMode(ClippingImageView.CropMode.RATIO_16_9);
        }

        public Ratio16x9(ClippingFragmentBinding binding) {
            super(0);
            this.binding = binding;
        }
    }

    /**
     * Same pattern as Ratio16x9, selecting RATIO_1_1.
     */
    public static final class Ratio1x1 extends Lambda implements Function0 {
        public final ClippingFragmentBinding binding;

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            binding.clippingView.setCropMode(ClippingImageView.CropMode.RATIO_1_1);
        }

        public Ratio1x1(ClippingFragmentBinding binding) {
            super(0);
            this.binding = binding;
        }
    }

    /**
     * Same pattern as Ratio16x9, selecting RATIO_3_4.
     */
    public static final class Ratio3x4 extends Lambda implements Function0 {
        public final ClippingFragmentBinding binding;

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            binding.clippingView.setCropMode(ClippingImageView.CropMode.RATIO_3_4);
        }

        public Ratio3x4(ClippingFragmentBinding binding) {
            super(0);
            this.binding = binding;
        }
    }

    /**
     * Same pattern as Ratio16x9, selecting RATIO_9_16.
     */
    public static final class Ratio9x16 extends Lambda implements Function0 {
        public final ClippingFragmentBinding binding;

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            binding.clippingView.setCropMode(ClippingImageView.CropMode.RATIO_9_16);
        }

        public Ratio9x16(ClippingFragmentBinding binding) {
            super(0);
            this.binding = binding;
        }
    }

    /**
     * Same pattern as Ratio16x9, selecting RATIO_4_3.
     */
    public static final class Ratio4x3 extends Lambda implements Function0 {
        public final ClippingFragmentBinding binding;

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            binding.clippingView.setCropMode(ClippingImageView.CropMode.RATIO_4_3);
        }

        public Ratio4x3(ClippingFragmentBinding binding) {
            super(0);
            this.binding = binding;
        }
    }
}
