package app.display.hdr.device.download.base;

import androidx.fragment.app.Fragment;

/**
 * A page of a material pager: it can retry its load, and when it comes back into view it redraws
 * what may have changed meanwhile.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void onRetry();

    public abstract void refreshIfNeeded();

    @Override
    public void onResume() {
        super.onResume();
        refreshIfNeeded();
    }
}
