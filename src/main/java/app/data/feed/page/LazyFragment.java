package app.data.feed.page;

import app.ui.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    public boolean ready;

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    public abstract void loadData();
}
