package app.template.holder;

import android.view.View;

import app.ui.base.BaseAdapter;

/** Holder of a feed row that holds a nested list; the template feed puts its first-item hint on it. */
public final class NestedItemViewHolder extends BaseAdapter.BaseViewHolder {
   public NestedItemViewHolder(View v) {
      super(v);
   }
}
