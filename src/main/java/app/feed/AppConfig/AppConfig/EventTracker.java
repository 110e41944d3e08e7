/*
 * Shows one feed tile in a RecyclerView list, with a preview image, a like count with its icon, a
 * review-status badge and an optional delete button. The Factory inflates the tile layout and
 * wraps it in a holder, and the constructor looks up the child views and builds one Glide listener
 * that is reused by every later bind. Callers assign the delete, check and long-press callbacks,
 * and bind is called once per item to fill the views. The click handlers read the callback fields
 * only when a click happens, so callbacks may be set before or after bind.
 */
package app.feed.AppConfig.AppConfig;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.display.hdr.device.ImageLoader;
import app.R;
import app.ui.base.widget.internal.adapter.model.ImageLoader2;
import app.feed.adapter2.LikeCountFormatter;

public final class EventTracker extends RecyclerView.ViewHolder implements ImageLoader2 {
    /**
     * Shared creator; the marker argument exists only to reach the no-arg constructor.
     */
    public static final Factory factory = new Factory(null);
    public final Context context;

    public final ImageView momentBanner;
    public final ImageView likeIcon;
    public final TextView likeTimesView;
    public final ImageView deleteIcon;
    public final ImageView checkStatus;
    /**
     * Built once in the constructor and reused for every image load; it only switches the banner's
     * scale type.
     */
    public final RequestListener<Drawable> glideListener;
    /**
     * Read when the delete icon is clicked; while it is null, clicks do nothing.
     */
    public Function1<? super View, Unit> deleteListener;
    public Function1<? super View, Unit> checkListener;

    public static final class Factory {
        public Factory() {
        }

        public /* synthetic */ Factory(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final EventTracker create(Context context) {
            // No parent view is passed, so the inflated tile is not attached to any container
            // here.
            View inflate = LayoutInflater.from(context).inflate(R.layout.ugc_concise_item_view, (ViewGroup) null);
            Factory factory = EventTracker.factory;
            return new EventTracker(inflate);
        }
    }

    public EventTracker(View view) {
        super(view);

        this.context = view.getContext();
        this.momentBanner = (ImageView) view.findViewById(R.id.moment_banner);

        this.likeIcon = (ImageView) view.findViewById(R.id.like_icon);
        this.checkStatus = (ImageView) view.findViewById(R.id.iv_check_status);
        this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

        this.likeTimesView = (TextView) view.findViewById(R.id.like_times_view);

        // The delete icon may be absent from the layout, so wiring is skipped when the lookup
        // returns null.
        if (this.deleteIcon != null) {
            this.deleteIcon.setOnClickListener(v -> onDeleteClick(this, v));
        }
        this.glideListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
                // On failure the error drawable is shown centred and uncropped; returning false
                // lets Glide still apply that error drawable.
                ImageView momentBanner2 = getMomentBanner(EventTracker.this);
                if (momentBanner2 != null) {
                    momentBanner2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ImageView momentBanner2 = getMomentBanner(EventTracker.this);
                if (momentBanner2 != null) {
                    // The old drawable is cleared before the switch to CENTER_CROP; returning
                    // false lets Glide then put the loaded image into the banner.
                    momentBanner2.setImageDrawable(null);
                }
                ImageView momentBanner3 = getMomentBanner(EventTracker.this);
                if (momentBanner3 != null) {
                    momentBanner3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return false;
            }
        };
    }

    public static final ImageView getMomentBanner(EventTracker holder) {
        return holder.momentBanner;
    }

    public static final void onDeleteClick(EventTracker holder, View view) {
        Function1<? super View, Unit> invoker = holder.deleteListener;
        if (invoker != null) {
            invoker.invoke(view);
        }
    }

    public static final void onCheckClick(EventTracker holder, View view) {
        Function1<View, Unit> checkListener2 = holder.getCheckListener();
        if (checkListener2 != null) {
            checkListener2.invoke(view);
        }
    }

    /**
     * The cast only narrows the generic type; erasure means no check happens at runtime.
     */
    @SuppressWarnings("unchecked")
    public final Function1<View, Unit> getCheckListener() {
        return (Function1<View, Unit>) this.checkListener;
    }

    public final void setDeleteListener(Function1<? super View, Unit> listener) {
        // A null listener leaves the icon's current visibility unchanged; only a non-null one
        // makes it visible.
        this.deleteListener = listener;
        if (listener != null) {
            ImageView imageView = this.deleteIcon;
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** A long press on the tile hands the tile to the listener. */
    public final void setOnLongClick(Function1<? super View, Unit> listener) {
        // Returning true consumes the long press; the listener is invoked without a null check.
        this.itemView.setOnLongClickListener(v -> {
            listener.invoke(v);
            return true;
        });
    }

    /**
     * A negative likeTimes hides the like views, and radio is a ConstraintLayout dimension ratio
     * such as "16:9".
     */
    public final void bind(String previewUrl, long likeTimes, boolean isLiked, int status, String radio) {
        int icon;

        ImageView imageView = this.momentBanner;
        if (imageView != null) {
            // Reset on each bind so the placeholder shows uncropped until the load listener
            // switches to cropping.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        ImageView imageView2 = this.momentBanner;
        ViewGroup.LayoutParams layoutParams = imageView2 == null ? null : imageView2.getLayoutParams();
        // The ratio is applied only when the banner sits directly in a ConstraintLayout; for other
        // params it is ignored.
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) (!(layoutParams instanceof ConstraintLayout.LayoutParams) ? null : layoutParams);
        if (layoutParams2 != null) {
            layoutParams2.dimensionRatio = radio;
        }
        // DATA caches the fetched source data on disk, and the same drawable serves as both
        // placeholder and error image.
        Glide.with(this.context).load(ImageLoader.withWebpFormat(previewUrl)).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail).error(R.drawable.a_logo_app_placeholder_icon_cut_detail).listener(this.glideListener).into(this.momentBanner);

        // For example, likeTimes -1 makes both views INVISIBLE, so they keep their space, while 0
        // still shows a formatted count.
        if (likeTimes >= 0) {
            this.likeTimesView.setText(LikeCountFormatter.instance.format(likeTimes));
            this.likeTimesView.setVisibility(View.VISIBLE);
            this.likeIcon.setImageDrawable(ContextCompat.getDrawable(this.context, isLiked ? R.drawable.square_moment_like : R.drawable.square_moment_white_dislike));
            this.likeIcon.setVisibility(View.VISIBLE);
        } else {
            this.likeTimesView.setVisibility(View.INVISIBLE);
            this.likeIcon.setVisibility(View.INVISIBLE);
        }
        // 0: under review, 2: review failed, anything else: no status icon
        if (status == 0) {
            icon = R.drawable.square_icon_post_checking;
        } else if (status == 1) {
            // Status 1 also clears the badge, so resource id 0 means "no icon" below.
            icon = 0;
        } else {
            icon = status != 2 ? 0 : R.drawable.square_icon_post_check_fail;
        }
        // The handler is set again on every bind and reads checkListener only at click time.
        this.checkStatus.setOnClickListener(v -> onCheckClick(this, v));
        this.checkStatus.setImageResource(icon);
        // The values 8 and 0 are View.GONE and View.VISIBLE; for example, status 2 shows the fail
        // badge, while status 1 or 5 removes the badge from the layout.
        this.checkStatus.setVisibility(icon == 0 ? 8 : 0);
    }

    /**
     * Required by ImageLoader2; this holder does nothing here.
     */
    @Override
    public void release() {
    }
}
