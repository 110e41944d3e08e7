/*
 * Holds the child views of one preview page and lays them out from a Filter. bind runs once per
 * page: it tags the root with the position, wires root and image clicks to the caller's listeners,
 * then picks one of three layouts, where the "Original" entry shows only the progress view,
 * filters with fromSource 0 load their preview from the app's assets, and every other filter goes
 * through update. update can be called again later to reflect new status and progress; it picks
 * one of three states and reloads the preview through Sticker.DEFAULT with a callback that sets
 * contentView's visibility from the boolean the load reports.
 */
package app.gallery.core.image.gallery.pager.preview;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.display.hdr.device.ImageLoader;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import valrirel.DownloadProgressView;

public final class StringDecoder {
    public final View root;
    public final ImageView previewImage;
    public final ImageView overlay;
    public final DownloadProgressView progress;
    public final ImageView iconView;
    public final View contentView;

    /**
     * Each child is looked up once; a null root leaves every view reference null, and visibility
     * and listener changes below are guarded by null checks.
     */
    public StringDecoder(View view) {
        this.root = view;
        this.previewImage = view == null ? null : (ImageView) view.findViewById(R.id.zr);
        this.overlay = this.root == null ? null : (ImageView) this.root.findViewById(R.id.zk);
        this.progress = this.root == null ? null : (DownloadProgressView) this.root.findViewById(R.id.b5y);
        this.iconView = this.root == null ? null : (ImageView) this.root.findViewById(R.id.a2c);
        this.contentView = this.root != null ? this.root.findViewById(R.id.b5x) : null;
    }

    /**
     * Applies only to downloadable filters. Filters with fromSource 0 and "Original" are laid out
     * entirely by bind, so they return here untouched.
     */
    public final void update(Filter data, boolean z) {
        Intrinsics.checkNotNullParameter(data, "data");
        if (data.fromSource == 0 || Intrinsics.areEqual(data.name, "Original")) {
            return;
        }
        // Status 3: overlay and progress are hidden and the progress cleared, content and icon are
        // shown, and ReadyCallback shows contentView whatever the load reports.
        if (data.status == 3) {
            if (this.overlay != null) {
                this.overlay.setVisibility(View.GONE);
            }
            if (this.progress != null) {
                this.progress.setVisibility(View.GONE);
                this.progress.clearProgress();
            }
            if (this.contentView != null) {
                this.contentView.setVisibility(View.VISIBLE);
            }
            if (this.iconView != null) {
                this.iconView.setVisibility(View.VISIBLE);
            }
            String str = data.previewUrl;
            Intrinsics.checkNotNullExpressionValue(str, "data.previewUrl");
            Sticker.DEFAULT.load(str, this.previewImage, new ReadyCallback());
        } else if (data.status == 1 && data.progress < 100) {
            if (this.progress != null) {
                this.progress.setVisibility(View.VISIBLE);
                this.progress.setProgress(data.progress);
            }
            if (this.overlay != null) {
                this.overlay.setVisibility(View.GONE);
            }
            if (this.contentView != null) {
                this.contentView.setVisibility(View.GONE);
            }
            if (this.iconView != null) {
                this.iconView.setVisibility(View.GONE);
            }
            String str2 = data.previewUrl;
            Intrinsics.checkNotNullExpressionValue(str2, "data.previewUrl");
            Sticker.DEFAULT.load(str2, this.previewImage, new ProgressCallback());
        } else {
            // bind always passes true, so on first bind the progress view is filled to 100 without
            // its visibility being changed; only a later call with showModel false and progress
            // other than 100 hides it.
            if (data.progress == 100 || z) {
                if (this.progress != null) {
                    this.progress.setProgress(100);
                }
            } else if (this.progress != null) {
                this.progress.setVisibility(View.GONE);
            }
            // The literals 8 and 0 below are View.GONE and View.VISIBLE; an empty description
            // counts the same as a null one.
            if (this.overlay != null) {
                // Hidden when the filter has a description or a finished download
                this.overlay.setVisibility(((data.description != null && data.description.length() != 0) || FilterKind.Companion.getCachedDownload(data) != null) ? 8 : 0);
            }
            if (this.iconView != null) {
                this.iconView.setVisibility(View.GONE);
            }
            String str3 = data.previewUrl;
            Intrinsics.checkNotNullExpressionValue(str3, "data.previewUrl");
            // contentView is hidden when the callback receives true and shown when it receives
            // false.
            Sticker.DEFAULT.load(str3, this.previewImage, new DefaultCallback());
        }
    }

    /**
     * The untyped invoke unboxes the Boolean passed by the loader and returns Unit to satisfy
     * Function1; this variant shows contentView regardless of the flag.
     */
    final class ReadyCallback extends Lambda implements Function1 {
        ReadyCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (StringDecoder.this.contentView != null) {
                StringDecoder.this.contentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same shape as ReadyCallback, but hides contentView on true and shows it on false.
     */
    final class ProgressCallback extends Lambda implements Function1 {
        ProgressCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (StringDecoder.this.contentView != null) {
                StringDecoder.this.contentView.setVisibility(z ? 8 : 0);
            }
        }
    }

    /**
     * Identical in behaviour to ProgressCallback.
     */
    final class DefaultCallback extends Lambda implements Function1 {
        DefaultCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke(((Boolean) obj).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(boolean z) {
            if (StringDecoder.this.contentView != null) {
                StringDecoder.this.contentView.setVisibility(z ? 8 : 0);
            }
        }
    }

    /**
     * i is the pager position; the click lambdas capture it, so every click on this page reports
     * the position it was bound with.
     */
    public final void bind(Filter data, final int i, final Function1<? super Integer, Unit> rootClickListener, final Function1<? super Integer, Unit> imageClickListener) {
        Intrinsics.checkNotNullParameter(data, "data");
        View r2 = this.root;
        if (r2 != null) {
            r2.setTag(Integer.valueOf(i));
        }
        View r3 = this.root;
        if (r3 != null) {
            r3.setOnClickListener(view -> onRootClick(rootClickListener, i, view));
        }
        // The preview image is made visible up front; the Original branch hides it again.
        if (this.previewImage != null) {
            this.previewImage.setVisibility(View.VISIBLE);
            this.previewImage.setOnClickListener(view -> onImageClick(imageClickListener, i, view));
        }
        // The name check comes before fromSource, so an entry named Original takes this branch
        // even when its fromSource is 0.
        if (Intrinsics.areEqual("Original", data.name)) {
            if (this.previewImage != null) {
                this.previewImage.setVisibility(View.GONE);
            }
            if (this.progress != null) {
                this.progress.setVisibility(View.VISIBLE);
                this.progress.resetProgress();
                // Clicks on the progress view are sent to the image listener, not the root
                // listener.
                this.progress.setOnClickListener(view -> onProgressClick(imageClickListener, i, view));
            }
            if (this.overlay != null) {
                this.overlay.setVisibility(View.GONE);
            }
        } else if (data.fromSource == 0) {
            if (this.overlay != null) {
                this.overlay.setVisibility(View.GONE);
            }
            if (this.previewImage != null) {
                // The asset URL is parsed and reduced back to its path; for example a previewUrl
                // of x.png gives /android_asset/x.png.
                ImageLoader.load$default(this.previewImage, Uri.parse(Intrinsics.stringPlus("file:///android_asset/", data.previewUrl)).getPath(), 0, 0, null, false, false, 62, null);
            }
        } else {
            // Downloadable filters reuse update's layout; passing true keeps the first bind from
            // hiding the progress view in the fallback state.
            update(data, true);
        }
    }

    /**
     * These static handlers ignore the clicked view and forward the bound position only when a
     * listener was supplied, so a null listener makes the click do nothing.
     */
    public static final void onRootClick(Function1 rootClickListener, int i, View view) {
        if (rootClickListener != null) {
            rootClickListener.invoke(Integer.valueOf(i));
        }
    }

    public static final void onImageClick(Function1 imageClickListener, int i, View view) {
        if (imageClickListener != null) {
            imageClickListener.invoke(Integer.valueOf(i));
        }
    }

    public static final void onProgressClick(Function1 imageClickListener, int i, View view) {
        if (imageClickListener != null) {
            imageClickListener.invoke(Integer.valueOf(i));
        }
    }
}
