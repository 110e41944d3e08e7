package app.ui.main.feed.page.list.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.main.feed.data.remote.model.bean.AppContext;

/** A template row of a feed page: a tap hands its item to the click listener, when one is set. */
public final class TemplateViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public TemplateViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(AppContext data, Function1<? super AppContext, Unit> clickListener) {
        itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.invoke(data);
            }
        });
    }
}
