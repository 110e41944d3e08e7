package app.editor.feature.cutout.edit.contract;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lifecycle.PageContract;

/** A list cell that shows one page of the cutout editor. */
public class ItemHolder extends RecyclerView.ViewHolder {

    public PageContract item;

    public ItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public PageContract getItem() {
        return item;
    }
}
