/*
 * Adapter that shows each effect as an icon and a name in the strip, and lets a tap switch the
 * preview's filter. Each bind reads one WithCheckState from the shared list and attaches a
 * FilterFragment$1$1 that holds that same list, the binding and this adapter. It then colours the
 * label by the item's checked flag. The tap actions change the list in place, and their
 * notifyItemChanged calls bring the colours back in line.
 */
package filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.camera.R;
import app.camera.databinding.EffectFragmentBinding;
import app.camera.databinding.EffectListItemBinding;
import app.camera.effect.EffectItem;
import app.ui.web.ViewExtKt;

public final class FilterFragment$1 extends RecyclerView.Adapter<FilterFragment.EffectViewHolder> {
   public final RecyclerView view;
   public final List<FilterFragment.WithCheckState> effects;
   public final EffectFragmentBinding binding;
   public FilterFragment$1(RecyclerView view, List<FilterFragment.WithCheckState> effects, EffectFragmentBinding binding) {
      super();
      this.view = view;
      this.effects = effects;
      this.binding = binding;
   }

   @Override
   public int getItemCount() {
      return this.effects.size();
   }

   @NonNull
   @Override
   public FilterFragment.EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      EffectListItemBinding itemBinding = EffectListItemBinding.inflate(LayoutInflater.from(this.view.getContext()),
              parent, false);
      return new FilterFragment.EffectViewHolder(itemBinding);
   }

   @Override
   public void onBindViewHolder(@NonNull FilterFragment.EffectViewHolder holder, int position) {
      FilterFragment.WithCheckState item = this.effects.get(position);
      EffectItem effect = item.getEffect();
      View itemView = holder.itemView;
      // A new action is made on every bind with the position at that moment, so a rebind after
      // notifyItemChanged also refreshes the captured position.
      ViewExtKt.setOnClick(itemView, new FilterFragment$1$1(this.effects, position, this.binding,
              effect, this.view, this));
      holder.getBinding().image.setImageResource(effect.getIconRes());
      holder.getBinding().text.setText(effect.getName());
      // Checked items get the nc_base_color_15114A background and white text, and unchecked items
      // swap the two colours.
      holder.getBinding().text.setBackgroundColor(item.isChecked() ? ContextCompat.getColor(this.view.getContext(),
              R.color.nc_base_color_15114A) : ContextCompat.getColor(this.view.getContext(),
              R.color.nc_base_color_white));
      holder.getBinding().text.setTextColor(item.isChecked() ? ContextCompat.getColor(this.view.getContext(),
              R.color.nc_base_color_white) : ContextCompat.getColor(this.view.getContext(),
              R.color.nc_base_color_15114A));
   }
}
