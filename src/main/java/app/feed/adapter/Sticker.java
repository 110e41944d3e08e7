/*
 * Binds a full-width feed row that shows an image from a local file path and wires its buttons to
 * callbacks passed in by the caller. The constructor looks up the child views once and makes the
 * row span all staggered-grid columns. bind then reads the path from the bean, sizes the image to
 * keep its aspect ratio at a fixed height, and loads it through Glide. It also attaches click
 * listeners that hand the path to the callbacks. Each looked-up view and each callback is
 * null-checked before use, so a layout without a view, or a null callback, just skips that action.
 */
package app.feed.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.promotion.model.FeedBean;
import app.ui.base.BaseAdapter;
import app.ui.base.DisplayUtils;

public final class Sticker extends BaseAdapter.BaseVH {
    public final ImageView imageView;
    public final Function0<Unit> onAddClick;
    public final Function1<String, Unit> onPreviewClick;
    public final Function1<String, Unit> onImageClick;
    public final Function1<String, Unit> onClearClick;
    public final View previewView;
    public final View attemptCount;
    public final ImageView zoomView;
    public final View clearView;

    /**
     * Callbacks may be null and are stored as given; the click listeners check them only when a
     * tap happens.
     */
    public Sticker(View view, Function0<Unit> onAddClick, Function1<? super String, Unit> onPreviewClick, Function1<? super String, Unit> onImageClick, Function1<? super String, Unit> onClearClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.onAddClick = onAddClick;
        // The unchecked casts hold because the callbacks are only ever invoked with a String,
        // which any Function1 of a supertype of String accepts.
        this.onPreviewClick = (Function1<String, Unit>) onPreviewClick;
        this.onImageClick = (Function1<String, Unit>) onImageClick;
        this.onClearClick = (Function1<String, Unit>) onClearClick;
        // findViewById returns null when the inflated layout lacks an id, which is why bind tests
        // each of these views before touching it.
        this.imageView = (ImageView) view.findViewById(R.id.z3);
        this.previewView = view.findViewById(R.id.ay7);
        this.attemptCount = view.findViewById(R.id.ay6);
        this.zoomView = (ImageView) view.findViewById(R.id.z7);
        this.clearView = view.findViewById(R.id.ay9);
        // As with the other full-width rows, only StaggeredGridLayoutManager params are switched
        // to full span.
        ViewGroup.LayoutParams lp = this.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams staggeredLp = lp instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) lp : null;
        if (staggeredLp != null) {
            staggeredLp.setFullSpan(true);
        }
    }

    // Width that keeps the image's aspect ratio at a height of 176dp, or -1 if its size can't be read.
    public final int computeWidth(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header: it returns no
        // bitmap but fills outWidth and outHeight, so no pixels are loaded just to measure.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, o);
        // A zero or negative dimension returns -1 before the division below can divide by zero.
        if (o.outHeight <= 0 || o.outWidth <= 0) {
            return -1;
        }
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // The 176dp height is converted to pixels and truncated, then scaled by width over height.
        // At density 2 that is 352px, and a 1000x500 image gives 352*1000/500 = 704.
        return (((int) DisplayUtils.dpToPx(context, 176.0f)) * o.outWidth) / o.outHeight;
    }

    public final void bind(FeedBean feedBean, boolean z) {
        Intrinsics.checkNotNullParameter(feedBean, "bean");
        // Only a String payload counts as a file path; null or any other type returns early,
        // leaving views and listeners from the previous bind in place.
        Object path2 = feedBean.getData();
        String file = path2 instanceof String ? (String) path2 : null;
        if (file == null) {
            return;
        }
        final String str = file;
        int computeWidth = computeWidth(file);
        ImageView imageView = this.imageView;
        if (imageView != null) {
            // On -1 the width already set in the layout is kept.
            if (computeWidth > 0) {
                imageView.getLayoutParams().width = computeWidth;
            }
            // Listeners are set again on every bind, replacing those from the holder's previous
            // item, so a tap reports the path of the item now shown.
            imageView.setOnClickListener(view -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                Intrinsics.checkNotNullParameter(str, "$path");
                Function1<String, Unit> callback = this.onImageClick;
                if (callback != null) {
                    callback.invoke(str);
                }
            });
            // DiskCacheStrategy.NONE keeps Glide from storing this image in its disk cache.
            Glide.with(this.itemView.getContext()).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
        View view2 = this.previewView;
        if (view2 != null) {
            final String str2 = file;
            view2.setOnClickListener(view3 -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                Intrinsics.checkNotNullParameter(str2, "$path");
                Function1<String, Unit> callback = this.onPreviewClick;
                if (callback != null) {
                    callback.invoke(str2);
                }
            });
        }
        View view4 = this.attemptCount;
        if (view4 != null) {
            // The add callback takes no argument, so this listener captures no path.
            view4.setOnClickListener(view5 -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                Function0<Unit> callback = this.onAddClick;
                if (callback != null) {
                    callback.invoke();
                }
            });
        }
        ImageView imageView2 = this.zoomView;
        if (imageView2 != null) {
            final String str3 = file;
            // Taps here go to the same onImageClick callback as taps on the image, with the same
            // path.
            imageView2.setOnClickListener(view6 -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                Intrinsics.checkNotNullParameter(str3, "$path");
                Function1<String, Unit> callback = this.onImageClick;
                if (callback != null) {
                    callback.invoke(str3);
                }
            });
        }
        View view7 = this.clearView;
        if (view7 != null) {
            view7.setOnClickListener(view8 -> {
                Intrinsics.checkNotNullParameter(this, "this$0");
                Function1<String, Unit> callback = this.onClearClick;
                if (callback != null) {
                    // The clear callback is passed an empty string here, not the item's path.
                    callback.invoke("");
                }
            });
        }
        View view9 = this.clearView;
        if (view9 != null) {
            // When z is true the clear view is hidden with GONE (8); when z is false it is shown
            // with VISIBLE (0). The XOR with true is plain negation.
            view9.setVisibility(z ^ true ? 0 : 8);
        }
    }
}
