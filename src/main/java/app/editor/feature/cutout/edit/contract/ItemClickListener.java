package app.editor.feature.cutout.edit.contract;

public interface ItemClickListener {
    void onItemClick(ItemHolder op);
}
