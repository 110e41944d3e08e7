package app.data.feed.page;

import android.os.Bundle;
import android.view.View;

import app.ui.base.BaseFragment;

public abstract class LazyFragment extends BaseFragment {

    public boolean ready;

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final boolean isReady() {
        return ready;
    }

    /** Ready while the page has its views: loads start, and their answers are shown, only then. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setReady(true);
    }

    @Override
    public void onDestroyView() {
        setReady(false);
        super.onDestroyView();
    }

    /** A page shown on its own (not inside another page's tabs) offers a way back. */
    public boolean hasBackButton() {
        return getParentFragment() == null;
    }

    public abstract void loadData();
}
