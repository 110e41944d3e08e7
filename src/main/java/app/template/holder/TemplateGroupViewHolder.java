/*
 * Holds a full-width row that contains a nested RecyclerView of promotion tags. The constructor
 * builds a TagAdapter, attaches a click listener to it and installs it on the inner list. setTags
 * later replaces that adapter's data. A tag click reads the item from the same adapter, opens it
 * and records an event. It then reports this row's adapter position, not the tag's, through
 * onItemClick.
 */
package app.template.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.display.hdr.device.tracking.EventTracker;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseRecyclerAdapter;
import app.promotion.model2.AdData;

public final class TemplateGroupViewHolder extends BaseAdapter.BaseViewHolder {
   /**
    * May be null; tag clicks are then still opened and tracked but not reported.
    */
   public final Function1<Integer, Unit> onItemClick;
   public final RecyclerView recyclerView;
   public TagAdapter tagAdapter;

   public TemplateGroupViewHolder(View v, Function1<? super Integer, Unit> onItemClick) {
      super(v);
      Intrinsics.checkNotNullParameter(v, "v");
      this.onItemClick = (Function1<Integer, Unit>)onItemClick;
      this.recyclerView = (RecyclerView)this.itemView.findViewById(R.id.ang);
      ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
      StaggeredGridLayoutManager.LayoutParams params;
      // With any other layout params type, or none, the row is not made full span.
      if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
         params = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
      } else {
         params = null;
      }

      // The group row spans all columns of a staggered grid.
      if (params != null) {
         params.setFullSpan(true);
      }

      TagAdapter adapter = new TagAdapter();

      // Opens and tracks the clicked tag and reports this group's position to onItemClick.
      final class TagClickListener extends Lambda implements Function2 {
         TagClickListener() {
            super(2);
         }

         @Override
         public Object invoke(Object view, Object position) {
            this.invoke((View)view, ((Number)position).intValue());
            return Unit.INSTANCE;
         }

         public final void invoke(View v, int position) {
            Intrinsics.checkNotNullParameter(v, "v");
            // Read from the field at click time, so the click uses whatever adapter tagAdapter
            // holds then.
            BaseRecyclerAdapter currentAdapter = TemplateGroupViewHolder.this.tagAdapter;
            if (currentAdapter != null) {
               AdData data = (AdData)currentAdapter.getData(position);
               // A null item is neither opened nor tracked, but the click is still reported below.
               if (data != null) {
                  Context context = v.getContext();
                  Intrinsics.checkNotNullExpressionValue(context, "v.context");
                  data.open(context, "template_feeds_page");
                  EventTracker.track("operation_entrance", null, null, null, String.valueOf(data.getBannerActivityId()), null, "tag", null, null, null, "home_page", null, null, null, null, null, null, 129966, null);
               }
            }

            Function1 listener = TemplateGroupViewHolder.this.onItemClick;
            if (listener != null) {
               // This is the outer row's position, which can be RecyclerView.NO_POSITION (-1)
               // while the row is being removed or laid out again.
               listener.invoke(TemplateGroupViewHolder.this.getAdapterPosition());
            }

         }
      }

      adapter.setClickListener(new TagClickListener());
      this.recyclerView.setAdapter(adapter);
      Unit unit = Unit.INSTANCE;
      this.tagAdapter = adapter;
   }

   public final void setTags(List<AdData> tags) {
      Intrinsics.checkNotNullParameter(tags, "tags");
      BaseRecyclerAdapter adapter = this.tagAdapter;
      if (adapter != null) {
         // Does nothing if tagAdapter is null.
         adapter.setData(tags);
      }

   }
}
