/*
 * Holds an ad row: the constructor finds the tag view by id and wires its delete listener once,
 * and bind sets the ad's tags, count and click position.
 */
package app.template.holder;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import valrirel.AdFlowSmallItemView;

import kotlin.jvm.internal.Intrinsics;

import app.ads.callback.AdPositionListener;
import app.core.module.feature.ads.model.NativeAd;
import app.ui.base.BaseRecyclerAdapter;

public final class TagItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
   public final AdFlowSmallItemView tagView;

   public TagItemViewHolder(View v, AdPositionListener listener) {
      super(v);
      Intrinsics.checkNotNullParameter(v, "v");
      // This throws ClassCastException if the view found by this id is another type; if no view is
      // found, the next line fails instead.
      this.tagView = (AdFlowSmallItemView)v.findViewById(R.id.te);
      this.tagView.setOnClickDeleteListener(listener);
   }

   public final void bind(NativeAd info, int position) {
      Intrinsics.checkNotNullParameter(info, "info");
      this.tagView.setTags(info.getTagList(), info.getCount());
      this.tagView.setClickPosition(position);
   }
}
