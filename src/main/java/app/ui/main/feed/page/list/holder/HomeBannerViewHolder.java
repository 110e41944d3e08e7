/*
 * Recycler holder that looks up its HomeBannerItemView child once, when it is constructed, and
 * exposes it through getBannerView. Binding code can then reach the banner without repeating the
 * lookup.
 */
package app.ui.main.feed.page.list.holder;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import valrirel.HomeBannerItemView;

public final class HomeBannerViewHolder extends BaseHolder {

  public final HomeBannerItemView bannerView;

  public HomeBannerViewHolder(View view) {
    super(view);
    Intrinsics.checkNotNullParameter(view, "view");
    this.bannerView = (HomeBannerItemView) view.findViewById(R.id.e2);
  }

  public final HomeBannerItemView getBannerView() {
    return this.bannerView;
  }
}
