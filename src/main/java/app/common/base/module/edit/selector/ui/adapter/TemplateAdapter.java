/*
 * Shows each template as a plain centred text cell. setData, setSimplePlay and selectPosition each
 * replace one piece of state and redraw every item. Binding then reads data, simplePlay and
 * selectedPosition to choose each item's text and colour. A tap goes through selectPosition before
 * onItemClick, so the listener runs with the item already marked.
 */
package app.common.base.module.edit.selector.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.common.base.module.material.model.template.entity.Template;
import app.ui.base.DisplayUtils;

/**
 * The template picker's items, 72 dp wide each, with the picked one marked. A tap marks the item
 * and hands its position to onItemClick.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateHolder> {
    public final Context context;
    public final Function1<Integer, Unit> onItemClick;
    /**
     * setData stores the list it is given, not a copy.
     */
    public List<Template> data = new ArrayList<>();
    /**
     * -1 matches no position, so every item draws dark gray until something is picked.
     */
    public int selectedPosition = -1;
    /** In simple play the items show the name only, without the lock mark. */
    public boolean simplePlay;

    public TemplateAdapter(Context context, Function1<Integer, Unit> onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
    }

    public void setSimplePlay(boolean simplePlay) {
        this.simplePlay = simplePlay;
        notifyDataSetChanged();
    }

    public void setData(List<Template> templates) {
        // Null becomes an empty list, so getItemCount and binding never meet null.
        data = templates == null ? new ArrayList<>() : templates;
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws both the previously marked item and the newly marked one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TemplateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The same 72 dp is used for height, so each cell is square.
        view.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.dpToPx(72), DisplayUtils.dpToPx(72)));
        view.setGravity(Gravity.CENTER);
        return new TemplateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateHolder holder, int position) {
        Template template = data.get(position);
        TextView view = (TextView) holder.itemView;
        String name = template.getName();
        // A locked template gets the lock mark after a space, except in simple play.
        view.setText(template.isLocked() && !simplePlay ? name + " \uD83D\uDD12" : name);
        view.setTextColor(position == selectedPosition ? Color.RED : Color.DKGRAY);
        view.setOnClickListener(v -> {
            // The position is read at tap time because items may have moved since binding.
            // NO_POSITION means the item is leaving the list, and the tap is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) return;
            selectPosition(index);
            onItemClick.invoke(index);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class TemplateHolder extends RecyclerView.ViewHolder {
        public TemplateHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
