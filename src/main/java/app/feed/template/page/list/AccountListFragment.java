package app.feed.template.page.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.ui.banner.BannerFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home tab's page of HomeFragment: it holds the home content (the banner and the feature entries
 * of BannerFragment). Shown or hidden by its tabs, it runs or pauses that content and tells its
 * owner through the toggle callback (true while the home content shows).
 */
public final class AccountListFragment extends Fragment {
    private static final String CONTENT_TAG = "home_content";

    private Function1<? super Boolean, Unit> onToggle;

    public void setOnToggle(Function1<? super Boolean, Unit> onToggle) {
        this.onToggle = onToggle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentByTag(CONTENT_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), BannerFragment.Companion.newInstance(), CONTENT_TAG)
                    .commitNow();
        }
    }

    /** The home tab was selected again: the content runs. */
    public void onShown() {
        setContentState(Lifecycle.State.RESUMED);
        toggle(true);
    }

    /** Another tab took the screen: the content pauses. */
    public void onHidden() {
        setContentState(Lifecycle.State.STARTED);
        toggle(false);
    }

    private void setContentState(Lifecycle.State state) {
        if (!isAdded()) {
            return;
        }
        Fragment content = getChildFragmentManager().findFragmentByTag(CONTENT_TAG);
        if (content != null) {
            getChildFragmentManager().beginTransaction().setMaxLifecycle(content, state).commitNowAllowingStateLoss();
        }
    }

    private void toggle(boolean shown) {
        if (onToggle != null) {
            onToggle.invoke(shown);
        }
    }
}
