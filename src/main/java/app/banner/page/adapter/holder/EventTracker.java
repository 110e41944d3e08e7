/*
 * Native-ad page holder that looks up the PopAdView (R.id.dx) and the ImageView (R.id.zi) once, at
 * creation. Either field is null if the inflated layout lacks that id, which is why the adapter's
 * onBindView checks them before use.
 */
package app.banner.page.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import valrirel.PopAdView;

import kotlin.jvm.internal.Intrinsics;

public final class EventTracker extends BaseViewHolder {

    public final ImageView imageView;

    public final PopAdView adView;

    public EventTracker(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.adView = (PopAdView) view.findViewById(R.id.dx);
        this.imageView = (ImageView) view.findViewById(R.id.zi);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final PopAdView getAdView() {
        return this.adView;
    }
}
