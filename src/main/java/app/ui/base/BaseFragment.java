package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import app.mvp.impl.RegisteringFragment;
import app.ui.loading.Attachment;

/**
 * BaseFragment
 */
public class BaseFragment extends RegisteringFragment {

    public Context appContext;

    public LayoutInflater layoutInflater;

    public ViewGroup container;

    public View contentView;

    public void onCreateContent(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, otherwise this throws.
        appContext = getActivity().getApplicationContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;
        // Runs after inflater and container are stored, so setContentView(int) can inflate with
        // the container's layout params.
        onCreateContent(savedInstanceState);
        if (contentView == null) {
            // If no content was set, the superclass decides the view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that findView returns null and nothing uses the old view after it is
        // destroyed.
        contentView = null;
        container = null;
        layoutInflater = null;
    }

    /**
     * 获取View
     *
     * @param id id
     * @return View
     */
    public final <T extends View> T findView(@IdRes int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * 设置View
     *
     * @param contentView View
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 设置View
     *
     * @param layoutId resId
     */
    public void setContentView(int layoutId) {
        // The layout's root must be a ViewGroup, otherwise the cast throws ClassCastException.
        // attachToRoot is false because the fragment framework adds the view itself.
        setContentView((ViewGroup) layoutInflater.inflate(
                layoutId, container, false));
    }

    /**
     * 设置页面布局: the page's layout, whose load states the hooks below show.
     *
     * @param layoutId resId
     */
    public void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }

    /** Binds the presenter to this page until the view is destroyed. */
    public final void addPresenter(Attachment presenter) {
        attach(presenter);
    }

    public void onShowLoading() {
    }

    public void onShowData() {
    }

    public void onEmpty() {
    }

    public void onError(String message) {
    }

    /** True while the fragment is added and its view is there. */
    public final boolean isAttached() {
        return isAdded() && getView() != null;
    }

    public Context getAppContext() {
        return appContext;
    }

    public View getContentView() {
        return contentView;
    }
}
