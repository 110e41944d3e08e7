/*
 * Holds one list item's position and the shared state it needs, and when invoked moves the checked
 * mark to that item and applies the item's effect to the preview image. invoke delegates to
 * applyEffect and returns Unit, which is the Function0 shape that FilterFragment$1 hands to
 * setOnClick. The list and adapter are the same objects the adapter binds from, so flipping a flag
 * here and calling notifyItemChanged makes the next bind redraw that item's colours.
 */
package filter.ui;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import valrirel.FilterImageView;

import app.camera.databinding.EffectFragmentBinding;
import app.camera.effect.EffectFilter;
import app.camera.effect.EffectFilters;
import app.camera.effect.EffectItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FilterFragment$1$1 extends Lambda implements Function0 {
   public final List<FilterFragment.WithCheckState> list;
   public final int position;
   public final EffectFragmentBinding binding;
   public final EffectItem effect;
   public final RecyclerView view;
   public final FilterFragment$1 adapter;

   @Override
   public Object invoke() {
      this.applyEffect();
      return Unit.INSTANCE;
   }

   /**
    * Tapping the item that is already checked returns early and reapplies nothing. For example,
    * with three items, item 0 checked and position 2, the image gets item 2's filter, item 0 is
    * unchecked and rebound, then item 2 is checked and rebound.
    */
   public final void applyEffect() {
      Iterator<FilterFragment.WithCheckState> iterator = this.list.iterator();
      int index = 0;

      // Position of the currently checked item, or -1 if none is checked.
      int checkedIndex;
      while(true) {
         if (!iterator.hasNext()) {
            checkedIndex = -1;
            break;
         }

         if (iterator.next().isChecked()) {
            checkedIndex = index;
            break;
         }

         ++index;
      }

      if (checkedIndex == this.position) {
         return;
      } else {
         FilterImageView image = this.binding.image;
         EffectFilter type = this.effect.getType();
         Context context = this.view.getContext();
         image.setFilter(EffectFilters.getEffectFilter(type, context));
         this.binding.image.applyFilter();
         if (checkedIndex != -1) {
            this.list.get(checkedIndex).setChecked(false);
            this.adapter.notifyItemChanged(checkedIndex);
         }

         this.list.get(this.position).setChecked(true);
         this.adapter.notifyItemChanged(this.position);
      }
   }

   public FilterFragment$1$1(List<FilterFragment.WithCheckState> list, int position, EffectFragmentBinding binding, EffectItem effect, RecyclerView view, FilterFragment$1 adapter) {
      super(0);
      this.list = list;
      this.position = position;
      this.binding = binding;
      this.effect = effect;
      this.view = view;
      this.adapter = adapter;
   }
}
