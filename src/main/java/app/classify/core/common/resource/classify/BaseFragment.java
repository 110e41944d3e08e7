package app.classify.core.common.resource.classify;

import androidx.fragment.app.Fragment;

/**
 * A tab page of a classify pager: it knows whether it is the page shown, is told when it comes into
 * view, and refreshes on request.
 */
public abstract class BaseFragment extends Fragment {
    public boolean pageVisible;

    public boolean isPageVisible() {
        return pageVisible && isAdded();
    }

    /** The pager shows or hides this page; showing it calls onVisible. */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        pageVisible = menuVisible;
        if (menuVisible && getView() != null) {
            onVisible();
        }
    }

    public abstract void onVisible();

    public abstract void onRefresh();
}
