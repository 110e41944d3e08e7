package app.ui.camera.base.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the camera feed list, bound by its position. */
public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int value);
}
