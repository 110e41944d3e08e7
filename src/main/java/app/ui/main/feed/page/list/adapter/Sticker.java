/*
 * Load-more adapter for AppContext items in which every row is a TemplateViewHolder, whatever its
 * view type. Each row is bound with its item and the current click listener. View types come from
 * each item's own type and fall back to the parent's value.
 */
package app.ui.main.feed.page.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.LoadMoreAdapter;
import app.ui.main.feed.data.remote.model.bean.AppContext;

public final class Sticker extends LoadMoreAdapter<AppContext> {

  /**
   * Read at each bind, so a listener set later reaches only rows bound after that. It stays null
   * until setClickListener is called.
   */
  public Function1<? super AppContext, Unit> clickListener;

  @Override
  public int getItemViewType(int position) {
    AppContext data = getData(position);
    Integer type = data == null ? null : data.getType();
    // Falls back to the parent's view type when the entry or its type is null.
    return type == null ? super.getItemViewType(position) : type;
  }

  public final void setClickListener(Function1<? super AppContext, Unit> clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onBindViewHolder(BaseAdapter.BaseViewHolder viewHolder, int position) {
    BaseAdapter.BaseViewHolder holder = viewHolder;
    Intrinsics.checkNotNullParameter(holder, "viewHolder");
    AppContext data = getData(position);
    if (data == null) {
      return;
    }
    TemplateViewHolder templateHolder = holder instanceof TemplateViewHolder ? (TemplateViewHolder) holder : null;
    if (templateHolder != null) {
      templateHolder.bind(data, this.clickListener);
    }
  }

  @Override
  public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    Context context = parent.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "parent.context");
    // viewType is ignored here, so items of different types still share this one layout.
    View v = getLayoutInflater(context).inflate(R.layout.abz, parent, false);
    Intrinsics.checkNotNullExpressionValue(v, "inflater.inflate(R.layout.template_list_item, parent, false)");
    return new TemplateViewHolder(v);
  }
}
