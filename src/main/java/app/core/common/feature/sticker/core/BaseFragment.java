package app.core.common.feature.sticker.core;

/** A sticker tab page: the classify tab page, under the names the sticker tabs use. */
public abstract class BaseFragment extends app.classify.core.common.resource.classify.BaseFragment {
    public boolean isLoadedReady() {
        return isPageVisible();
    }

    @Override
    public void onVisible() {
        onShow();
    }

    public abstract void onShow();
}
