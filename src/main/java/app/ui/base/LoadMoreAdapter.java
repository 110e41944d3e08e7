package app.ui.base;

/**
 * 加载更多列表适配器: the list adapter with a load-more footer (ListUtils) under the name the
 * screens extend.
 */
public abstract class LoadMoreAdapter<T> extends ListUtils<T> {

    /** All rows loaded so far, in list order; changes to it show after a notify. */
    public final java.util.ArrayList<T> getAllData() {
        return items;
    }
}
