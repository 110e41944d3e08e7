package app.editor.feature.cutout.edit.contract;

/** A long press on a cell. */
public interface AppContext {
    void onItemLongClick(ItemHolder op);
}
