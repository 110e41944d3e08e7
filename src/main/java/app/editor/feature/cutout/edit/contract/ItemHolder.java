package app.editor.feature.cutout.edit.contract;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

/** A list cell that shows one page of the cutout editor. */
public class ItemHolder extends RecyclerView.ViewHolder {

    public PageContract item;

    public ItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Shows the page's icon; the cell's view is an ImageView. */
    public void bind(PageContract page) {
        item = page;
        PageState state = page.getState();
        if (state != null) {
            ((ImageView) itemView).setImageResource(state.iconRes);
        }
    }

    public PageContract getItem() {
        return item;
    }
}
