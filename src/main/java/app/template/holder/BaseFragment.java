/*
 * View holder for a single material feed card; each bind call passes one material item and its
 * list position straight to the card it wraps.
 */
package app.template.holder;

import kotlin.jvm.internal.Intrinsics;

import app.feed.materialcard.MaterialFeedCardView;
import app.ui.base.BaseRecyclerAdapter;
import app.module.square.material.bean.MaterialBean;

public final class BaseFragment extends BaseRecyclerAdapter.BaseViewHolder {
   public final MaterialFeedCardView cardView;

   public BaseFragment(MaterialFeedCardView view) {
      super(view);
      // A null view throws here, after the superclass constructor has already received it.
      Intrinsics.checkNotNullParameter(view, "view");
      this.cardView = view;
   }

   public final void bind(MaterialBean info, int position) {
      Intrinsics.checkNotNullParameter(info, "info");
      // A null info throws before the card is touched.
      this.cardView.setMaterial(info);
      this.cardView.setPosition(position);
   }
}
