/*
 * Shows a photo in the binding's image view, lists the provided stickers in a horizontal picker,
 * and lets the user tap one to place an interactive sticker view on top of the photo. newInstance
 * stores the Photo in the arguments and initViews reads it back, loads the image and wraps every
 * provided sticker in an unchecked WithCheckState for the adapter. Tapping a row runs
 * FeedResultSuspend, which calls addSticker and moves the picker highlight. The stickers list
 * mirrors the sticker views added to the image, and getBitmap flattens photo and stickers into one
 * bitmap for the ImageEditor contract.
 */
package app.editor.ui.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import valrirel.StickerImageView;

import app.camera.Colors;
import noncommercial.camerax.ImageEditor;
import app.camera.databinding.CameraxFragmentStickerBinding;
import app.camera.databinding.StickerListItemBinding;
import app.camera.model.Photo;
import app.camera.sticker.StickerListProvider;
import app.camera.sticker.view.Sticker;
import app.ui.BaseBindingFragment;
import app.ui.web.ViewExtKt;

public final class StickerFragment extends BaseBindingFragment<CameraxFragmentStickerBinding> implements ImageEditor {
    public static final Companion Companion = new Companion(null);

    /**
     * Static form of Companion.newInstance, for Kotlin callers.
     */
    public static StickerFragment newInstance(Photo photo) {
        return Companion.newInstance(photo);
    }
    /**
     * Incremented before each new sticker view is built, so ids start at 1 and rise with each add;
     * it is never reset or decreased, so a removed sticker's id is not handed out again.
     */
    public int attemptCount;
    /**
     * Holds the sticker views currently placed on the image; addSticker adds to both this list and
     * the image, and the remove action takes the view out of both, keeping them in step.
     */
    public final Lazy stickers$delegate = LazyKt.lazy(StickerListInitializer.INSTANCE);

    public final List<Sticker> getStickers() {
        return (List) this.stickers$delegate.getValue();
    }

    /**
     * The callback ignores the id argument and acts on the view it is given.
     */
    public final void setStickerListener(final Sticker sticker) {
        sticker.setOnStickerListener((id, actionId, stickView) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");

            // 1 removes the sticker, 2 puts it into edit mode
            if (actionId != 1) {
                if (actionId == 2) {
                    // Clearing every sticker first means only the one just acted on shows edit
                    // mode.
                    clearEditModes();
                    stickView.setStickEditMode(true);
                }
            } else {
                getBinding().image.removeView(stickView);
                getStickers().remove(stickView);
            }
        });
    }

    /**
     * On a null bitmap it returns before attaching the listener or enabling edit mode, but
     * addSticker still adds the view to the list and the image afterwards.
     */
    public final void initSticker(Bitmap bitmap, Sticker sticker) {
        if (bitmap == null) {
            return;
        }
        sticker.setBitmap(bitmap);
        setStickerListener(sticker);
        // addSticker appends the new view only after this call, so this clears the stickers
        // already placed, and the new one alone is then put in edit mode.
        clearEditModes();
        sticker.setStickEditMode(true);
    }

    public final void addSticker(app.camera.sticker.Sticker sticker) {
        // With two stickers added so far the counter is 2, so the third view gets id 3.
        int attemptCount = this.attemptCount + 1;
        this.attemptCount = attemptCount;
        Sticker newSticker = new Sticker(getActivity(), attemptCount);

        initSticker(BitmapFactory.decodeResource(getResources(), sticker.getSampleResourceId()), newSticker);
        getStickers().add(newSticker);
        // -2 is WRAP_CONTENT for width and height, so the view sizes to its own content.
        getBinding().image.addView(newSticker, new ViewGroup.LayoutParams(-2, -2));
    }

    /**
     * Walks indices 0 to size-1, turning off edit mode and redrawing each; with an empty list size
     * is -1 and the loop is skipped.
     */
    public final void clearEditModes() {
        int i = 0;
        int size = getStickers().size() - 1;
        if (size >= 0) {
            while (true) {
                int i2 = i + 1;
                getStickers().get(i).setStickEditMode(false);
                getStickers().get(i).invalidate();
                if (i2 > size) {
                    break;
                }
                i = i2;
            }
        }
    }

    /**
     * Pairs a picker sticker with whether its row is highlighted; equals and hashCode use both
     * fields, so flipping checked changes the hash.
     */
    public static final class WithCheckState {
        public boolean checked;
        public final app.camera.sticker.Sticker sticker;

        public WithCheckState(boolean z, app.camera.sticker.Sticker sticker) {
            Intrinsics.checkNotNullParameter(sticker, "sticker");
            this.checked = z;
            this.sticker = sticker;
        }

        public final void setChecked(boolean z) {
            this.checked = z;
        }

        public final app.camera.sticker.Sticker getSticker() {
            return this.sticker;
        }

        public final boolean isChecked() {
            return this.checked;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WithCheckState)) {
                return false;
            }
            WithCheckState withCheckState = (WithCheckState) o;
            if (this.checked != withCheckState.checked) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sticker, withCheckState.sticker)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean z = this.checked;
            // For checked true this is 31 plus the sticker's hash; for false it is just the
            // sticker's hash.
            return ((z ? 1 : 0) * 31) + this.sticker.hashCode();
        }

        @Override
        public String toString() {
            return "WithCheckState(checked=" + this.checked + ", sticker=" + this.sticker + ')';
        }
    }

    @Override
    public CameraxFragmentStickerBinding inflateBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CameraxFragmentStickerBinding inflate = CameraxFragmentStickerBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void initViews(CameraxFragmentStickerBinding binding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(binding, "binding");

        // The Photo must be present under "Photo", as newInstance stores it; checkNotNull throws
        // if the fragment was built without those arguments.
        Photo parcelable = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(parcelable);
        binding.image.setImage(parcelable.getUri());

        RecyclerView recyclerView = binding.recycler;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Iterable provideStickers = StickerListProvider.getStickers(context);
        // Sized from the provider's collection size, or 10 when it is not a Collection.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(provideStickers, 10));
        Iterator it = provideStickers.iterator();
        while (it.hasNext()) {
            // Every row starts unchecked, so no row is highlighted before the first tap.
            arrayList.add(new WithCheckState(false, (app.camera.sticker.Sticker) it.next()));
        }
        // Orientation 0 is horizontal and false means not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        recyclerView.setAdapter(new AsyncLoadFeedSuspend(recyclerView, (List<WithCheckState>) arrayList, this));
    }

    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public final StickerListItemBinding binding;

        public StickerViewHolder(StickerListItemBinding binding2) {
            super(binding2.getRoot());
            Intrinsics.checkNotNullParameter(binding2, "binding");
            this.binding = binding2;
        }

        public final StickerListItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Supplies a new empty mutable list the first time getStickers reads the lazy value.
     */
    private static final class StickerListInitializer extends Lambda<List<Sticker>> implements Function0<List<Sticker>> {
        public static final StickerListInitializer INSTANCE = new StickerListInitializer();

        StickerListInitializer() {
            super(0);
        }

        @Override
        public final List<Sticker> invoke() {
            return new ArrayList<>();
        }
    }

    /**
     * Click action built per row at bind time; it captures the row position, the shared row list
     * and the adapter to refresh.
     */
    private static final class FeedResultSuspend extends Lambda implements Function0 {
        private final AsyncLoadFeedSuspend adapter;
        private final StickerFragment fragment;
        private final int position;
        private final app.camera.sticker.Sticker sticker;
        private final List<WithCheckState> stickers;

        public FeedResultSuspend(StickerFragment stickerFragment, app.camera.sticker.Sticker sticker, List<WithCheckState> list, AsyncLoadFeedSuspend asyncLoadFeedSuspend, int i) {
            super(0);
            this.fragment = stickerFragment;
            this.sticker = sticker;
            this.stickers = list;
            this.adapter = asyncLoadFeedSuspend;
            this.position = i;
        }

        @Override
        public Object invoke() {
            updateSelection();
            return Unit.INSTANCE;
        }

        /**
         * Adds the sticker first, then scans for the first checked row (-1 if none), unchecks and
         * refreshes it, then checks the tapped row. Example: row 2 checked, tap row 5 gives row 2
         * unchecked, row 5 checked, both notified; tapping the checked row unchecks and rechecks
         * it, notifying it twice.
         */
        private final void updateSelection() {
            this.fragment.addSticker(this.sticker);
            Iterator<WithCheckState> iterator = this.stickers.iterator();
            int i = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    i = -1;
                    break;
                } else if (iterator.next().isChecked()) {
                    break;
                } else {
                    i++;
                }
            }
            if (i != -1) {
                this.stickers.get(i).setChecked(false);
                this.adapter.notifyItemChanged(i);
            }
            // The captured position stays valid because this code only flips checked flags and
            // never changes the list's size or order.
            this.stickers.get(this.position).setChecked(true);
            this.adapter.notifyItemChanged(this.position);
        }
    }

    private static final class AsyncLoadFeedSuspend extends RecyclerView.Adapter<StickerViewHolder> {
        private final StickerFragment fragment;
        private final List<WithCheckState> list;
        private final RecyclerView view;

        public AsyncLoadFeedSuspend(RecyclerView recyclerView, List<WithCheckState> list2, StickerFragment stickerFragment) {
            this.view = recyclerView;
            this.list = list2;
            this.fragment = stickerFragment;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @Override
        public StickerFragment.StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Inflates with the RecyclerView's context and does not attach to the parent, as
            // RecyclerView adds the item itself.
            StickerListItemBinding inflate = StickerListItemBinding.inflate(LayoutInflater.from(view.getContext()), viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                            LayoutInflater.from(\n                                context\n                            ), parent, false\n                        )");
            return new StickerFragment.StickerViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(StickerFragment.StickerViewHolder stickerViewHolder, int i) {
            Intrinsics.checkNotNullParameter(stickerViewHolder, "holder");
            WithCheckState checkableSticker = list.get(i);
            app.camera.sticker.Sticker sticker = checkableSticker.getSticker();
            View itemView = stickerViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            // A fresh click action is set on every bind, replacing the one from any earlier bind
            // of this holder.
            ViewExtKt.setOnClick(itemView, new FeedResultSuspend(fragment, sticker, list, this, i));
            stickerViewHolder.getBinding().image.setImageResource(sticker.getSampleResourceId());
            // The indicator shows one color for the checked row and another for all others,
            // refreshed via notifyItemChanged.
            stickerViewHolder.getBinding().indicator.setBackgroundColor(checkableSticker.isChecked() ? ContextCompat.getColor(this.view.getContext(), Colors.nc_base_color_15114A) : ContextCompat.getColor(this.view.getContext(), Colors.nc_base_color_6C6D72));
        }
    }

    /**
     * The drawing cache snapshot, which includes the child sticker views, is copied outside the
     * try so its failures propagate; later failures return null, so callers must handle null. The
     * result is ARGB_8888 sized to capture()'s bitmap.
     */
    @Override
    public Bitmap getBitmap() {
        StickerImageView imageView = getBinding().image;
        Intrinsics.checkNotNullExpressionValue(imageView, "getBinding().image");
        // 设置允许DrawingCache
        imageView.setDrawingCacheEnabled(true);
        // 需要显示的Bitmap
        Bitmap oldBitmap = Bitmap.createBitmap(imageView.getDrawingCache());
        Intrinsics.checkNotNullExpressionValue(oldBitmap, "createBitmap(image.drawingCache)");
        // The copy made above does not depend on the cache, so the cache can be released at once.
        imageView.destroyDrawingCache();
        imageView.setDrawingCacheEnabled(false);

        Bitmap newBitmap;
        try {
            Bitmap srcBitmap = imageView.capture();
            Intrinsics.checkNotNullExpressionValue(srcBitmap, "image.capture()");
            newBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(newBitmap);
            // 绘制的位置
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // Drawn second so the view snapshot with its stickers lies on top of the captured
            // image.
            canvas.drawBitmap(oldBitmap, 0, 0, null);
            // Both sources are recycled once drawn; only newBitmap is returned.
            srcBitmap.recycle();
            oldBitmap.recycle();
        } catch (Throwable th) {
            newBitmap = null;
        }
        return newBitmap;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Puts the photo under the "Photo" key that initViews reads.
         */
        public final StickerFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            StickerFragment fragment = new StickerFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        /**
         * Marker constructor that just delegates, used for the static Companion field.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
