package app.studio.editor.main.template.picker.list.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.base.module.material.model.template.entity.Template;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The template page's category list: one row per template, showing its name; a tap hands the
 * template to the click callback.
 */
public final class EventTracker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<?> items;
    public final Function1<Object, Unit> onClick;

    public EventTracker(Context context, List<?> items, Function1<Object, Unit> onClick) {
        this.context = context;
        this.items = items;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new RecyclerView.ViewHolder(name) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(item instanceof Template ? ((Template) item).getName() : String.valueOf(item));
        holder.itemView.setOnClickListener((View v) -> onClick.invoke(item));
    }
}
