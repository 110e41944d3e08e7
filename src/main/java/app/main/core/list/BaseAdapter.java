package app.main.core.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list adapter whose rows are held by {@link BaseViewHolder}s. */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {

    /** A row's holder over its item view. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
