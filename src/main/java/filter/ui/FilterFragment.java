/*
 * Fragment that loads one photo into a filterable image view, lists the available effects in a
 * horizontal strip, and can export the shown result as a bitmap. newInstance stores the Photo
 * under the "Photo" key and initViews reads it back, so the fragment must be built through
 * newInstance or be given the same argument. initViews wraps each effect in a WithCheckState whose
 * flags the adapter's tap actions later change. captureBitmap combines the image view's capture
 * with its drawing cache.
 */
package filter.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import valrirel.FilterImageView;

import app.camera.Layer;
import app.camera.databinding.EffectFragmentBinding;
import app.camera.databinding.EffectListItemBinding;
import app.camera.effect.AppContext;
import app.camera.effect.EffectFilter;
import app.camera.effect.EffectItem;
import app.camera.model.Photo;
import app.ui.BaseBindingFragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterFragment extends BaseBindingFragment<EffectFragmentBinding> implements Layer {

    public static final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final EffectListItemBinding binding;

        public EffectViewHolder(EffectListItemBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        public final EffectListItemBinding getBinding() {
            return binding;
        }
    }


    /**
     * Pairs an effect with a mutable checked flag, which the adapter and its tap actions change in
     * place.
     */
    public static final class WithCheckState {
        public boolean checked;
        public final EffectItem effect;

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        public WithCheckState(boolean checked, EffectItem effect) {
            this.checked = checked;
            this.effect = effect;
        }

        public final EffectItem getEffect() {
            return effect;
        }

        public final boolean isChecked() {
            return checked;
        }

        /**
         * Equality and the hash both include the mutable checked flag, so both change when
         * setChecked is called.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof WithCheckState))
                return false;
            WithCheckState that = (WithCheckState) o;

            if (checked != that.checked) return false;
            if (!Objects.equals(effect, that.effect))
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = (checked ? 1 : 0);
            result = 31 * result + (getEffect().hashCode());
            return result;
        }

        @NonNull
        @Override
        public String toString() {
            return "WithCheckState(checked=" + checked + ", effect=" + effect + ")";
        }
    }

    /**
     * Both sources are drawn at the origin onto a new ARGB_8888 bitmap the size of the capture, so
     * the drawing cache ends up on top, and then the two source bitmaps are recycled. A failure
     * inside the try gives null, but the drawing-cache copy is made before the try and is not
     * covered by it.
     */
    @Override
    @Nullable
    public Bitmap captureBitmap() {

        FilterImageView image = getBinding().image;
        image.setDrawingCacheEnabled(true);
        Bitmap drawingCache = Bitmap.createBitmap(image.getDrawingCache());
        Bitmap bitmap;
        try {
            // Draw the view's drawing cache on top of the filtered capture.
            bitmap = image.capture();
            Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.drawBitmap(drawingCache, 0, 0, null);

            bitmap.recycle();
            drawingCache.recycle();

            return newBitmap;
        } catch (Throwable ignored) {
            return null;
        }

    }


    @Override
    public void initViews(@NonNull EffectFragmentBinding binding, @Nullable Bundle savedInstanceState) {
        // Arguments must hold a Photo under "Photo", as newInstance stores it.
        Photo photo = requireArguments().getParcelable("Photo");

        binding.image.setImage(photo.getUri());

        RecyclerView effectView = binding.effectList;

        // The NORMAL effect starts out selected.
        List<WithCheckState> effects = new ArrayList<>();
        for (EffectItem effect : AppContext.getEffects(requireContext())) {
            // An item starts checked only when its type is NORMAL, and the tap action moves the
            // mark from the first checked item it finds.
            effects.add(new WithCheckState(effect.getType() == EffectFilter.NORMAL, effect));
        }


        effectView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets this same list and binding, so a tap both rechecks items in this list
        // and sets the filter on binding.image.
        effectView.setAdapter(new FilterFragment$1(effectView, effects, binding));


    }

    @NonNull
    @Override
    public EffectFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return EffectFragmentBinding.inflate(inflater);
    }

    /**
     * Built with the marker constructor, which only calls the no-argument one.
     */
    public static final FilterFragment.Companion Companion = new FilterFragment.Companion(null);

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static FilterFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }

    public static final class Companion {
        @NonNull
        public final FilterFragment newInstance(@NonNull Photo photo) {
            FilterFragment fragment = new FilterFragment();
            fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("Photo", photo)}));
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
