/*
 * Delays a fragment's content loading until it becomes visible to the user. onCreateContent loads
 * at once when already visible or lazy loading is off; otherwise it shows a FrameLayout
 * placeholder. Later, setUserVisibleHint(true) runs onLazyLoad, and setContentView then swaps the
 * real view into that placeholder. The lifecycle callbacks pass on lazy pause, resume, start and
 * stop only after loading, and the flags lazyLoaded and lazyStarted keep those calls in step.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * LazyFragment
 */
public class LazyFragment extends BaseFragment {

    public boolean lazyLoaded = false;

    /**
     * Set by setUserVisibleHint: 1 visible, 0 hidden, -1 not called yet, when onCreateContent
     * reads getUserVisibleHint instead.
     */
    public int visibleHintState = -1;

    public boolean lazyStarted = false;

    public Bundle savedState;

    @Override
    @Deprecated
    public void onDestroyView() {
        super.onDestroyView();
        if (lazyLoaded) {
            onLazyDestroyView();
        }
        // Reset so a recreated view goes through lazy loading again.
        lazyLoaded = false;
    }

    @Override
    @Deprecated
    public final void onPause() {
        super.onPause();
        if (lazyLoaded) {
            onLazyPause();
        }
    }

    @Override
    @Deprecated
    public final void onResume() {
        super.onResume();
        if (lazyLoaded && getUserVisibleHint()) {
            onLazyResume();
        }
    }

    @Override
    @Deprecated
    public final void onStart() {
        super.onStart();
        // The lazyStarted check keeps onLazyStart from running twice when setUserVisibleHint has
        // already started it.
        if (lazyLoaded && !lazyStarted && getUserVisibleHint()) {
            lazyStarted = true;
            onLazyStart();
        }
    }

    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
        if (lazyLoaded && lazyStarted && getUserVisibleHint()) {
            lazyStarted = false;
            onLazyStop();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHintState = isVisibleToUser ? 1 : 0;
        // Example: a hidden page made visible with its placeholder in place gets
        // onLazyLoad(savedState), then onLazyResume, then onLazyStart in the block below.
        if (isVisibleToUser && getContentView() != null) {
            if (lazyLoaded) {
                onLazyResume();
            } else {
                lazyLoaded = true;
                onLazyLoad(savedState);
                onLazyResume();
            }
        }
        // Hiding a loaded page stops it, and showing it starts it; nothing happens before the view
        // exists.
        if (lazyLoaded && getContentView() != null) {
            if (isVisibleToUser) {
                lazyStarted = true;
                onLazyStart();
            } else {
                lazyStarted = false;
                onLazyStop();
            }
        }
    }

    public void onLazyStart() {
    }

    /**
     * Called from onPause once the lazy content has been loaded
     */
    public void onLazyPause() {
    }

    /**
     * Called when the fragment is visible to the user and
     * actively running
     */
    public void onLazyResume() {
    }

    /**
     * Load data when it is visible to the user
     */
    public void onLazyLoad(Bundle savedInstanceState) {
    }

    public View onCreateLazyView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Called when the view of fragment is destroyed
     */
    public void onLazyDestroyView() {
    }

    /**
     * Called when the fragment is no longer started
     */
    public void onLazyStop() {
    }

    @Override
    public void setContentView(View contentView) {
        // Once the placeholder has a parent, new content goes inside frameLayout instead of
        // replacing contentView, which is already the view on screen.
        if (lazyLoad && getContentView() != null &&
                getContentView().getParent() != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(contentView);
            return;
        }
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(int layoutId) {
        if (lazyLoad && getContentView() != null &&
                getContentView().getParent() != null) {
            frameLayout.removeAllViews();
            View contentView = layoutInflater.inflate(layoutId, frameLayout, false);
            frameLayout.addView(contentView);
            return;
        }
        super.setContentView(layoutId);
    }

    public FrameLayout frameLayout;

    public boolean lazyLoad = true;

    @Override
    @Deprecated
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        savedState = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument "intent_boolean_lazyLoad" overrides the default of true; when absent
            // the current value is kept.
            lazyLoad = arguments.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        boolean currentVisibleState;
        if (visibleHintState == -1) {
            currentVisibleState = getUserVisibleHint();
        } else {
            currentVisibleState = visibleHintState == 1;
        }
        if (lazyLoad) {
            // Visible at creation: loads at once and onLazyLoad sets the real view; otherwise the
            // placeholder is built and loading waits for setUserVisibleHint(true).
            if (currentVisibleState && !lazyLoaded) {
                lazyLoaded = true;
                onLazyLoad(savedInstanceState);
            } else {
                LayoutInflater inflater = layoutInflater != null ?
                        layoutInflater : LayoutInflater.from(getAppContext());
                frameLayout = new FrameLayout(inflater.getContext());
                View lazyView = onCreateLazyView(inflater, frameLayout);
                if (lazyView != null) {
                    frameLayout.addView(lazyView);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                frameLayout.setLayoutParams(params);
                // Calls the parent setter directly so the override's frameLayout path is skipped
                // while the placeholder itself is being set.
                super.setContentView(frameLayout);
            }
        } else {
            lazyLoaded = true;
            onLazyLoad(savedInstanceState);
        }
    }
}
