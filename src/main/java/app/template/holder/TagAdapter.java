/*
 * Shows AdData items as promotion banners. Every view type inflates the same layout and wraps it
 * in a PromotionBannerHolder. Binding then fills that holder with the item at the bound position.
 */
package app.template.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;
import app.promotion.model2.AdData;

public final class TagAdapter extends BaseRecyclerAdapter<AdData> {
   @Override
   public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      AdData data = this.getData(position);
      // Holders of another type, and positions with no data, are left unbound.
      if (viewHolder instanceof PromotionBannerHolder && data != null) {
         ((PromotionBannerHolder)viewHolder).bind(data);
      }

   }

   @Override
   public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      Context context = parent.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "parent.context");
      // attachToRoot is false because the RecyclerView attaches item views itself; passing true
      // would add the view to the parent twice.
      View view = this.getLayoutInflater(context).inflate(R.layout.a56, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new PromotionBannerHolder(view);
   }
}
