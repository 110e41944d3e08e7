package app.pager.core.feature.base.pager;

import androidx.fragment.app.Fragment;

/** A page of a pager that loads once: it keeps whether its load has started. */
public class BaseFragment extends Fragment {
    public boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
