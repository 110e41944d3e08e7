package app.editor.base.module.store.ui.tab;

import app.editor.base.module.store.ui.page.BaseFragment;

/** One page of the store: the category it shows and the fragment that shows it. */
public class MaskParams {
    public final int categoryId;
    public final String key;
    public final int editBusinessType;
    public boolean lazy;
    public BaseFragment fragment;

    public MaskParams(int categoryId, String key, int editBusinessType) {
        this.categoryId = categoryId;
        this.key = key;
        this.editBusinessType = editBusinessType;
    }

    public void setFragment(boolean lazy, BaseFragment fragment) {
        this.lazy = lazy;
        this.fragment = fragment;
    }
}
