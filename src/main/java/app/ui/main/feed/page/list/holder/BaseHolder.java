package app.ui.main.feed.page.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row holder of the home feed list. */
public abstract class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }
}
