package app.module.home.main.tag;

import androidx.fragment.app.Fragment;

/** A feed page of the home tab: it reports its scroll to its callback, and a refresh builds its view again. */
public class FeedPageFragment extends Fragment {
    public FragmentCallback callback;

    public void setCallback(FragmentCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        if (isAdded() && !isStateSaved()) {
            getParentFragmentManager().beginTransaction().detach(this).commitNow();
            getParentFragmentManager().beginTransaction().attach(this).commitNow();
        }
    }
}
