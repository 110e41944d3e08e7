/*
 * Base Fragment that keeps a list of Attachment objects bound to it and implements the ViewHost
 * callbacks. attach binds each Attachment once, and onDestroyView unbinds and releases them all
 * before the view goes away. Loading calls reach the activity's LoadingOverlay only while that
 * activity is still running.
 */
package app.mvp.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;

import app.ui.util.ToastUtils;
import app.ui.loading.Attachment;
import app.ui.loading.LoadingOverlay;
import app.ui.loading.ViewHost;

/**
 * 通用 Fragment 基类：
 * - 管理 Attachment 的生命周期，视图销毁时释放；
 * - 实现 ViewHost 的 showMessage/getViewContext/showLoading/hideLoading。
 */
public class RegisteringFragment extends Fragment implements ViewHost {

    public final LinkedList<Attachment> attachments = new LinkedList<>();

    /* ----------------------------------------------------------------------
     *  生命周期管理
     * ---------------------------------------------------------------------- */

    @Override
    public void onDestroyView() {
        // Each entry is detached before release, and the list is cleared afterwards so the same
        // objects can be attached again for a new view.
        for (Attachment uv : attachments) {
            uv.detachView(this);
            uv.release();
        }
        attachments.clear();
        super.onDestroyView();
    }

    /* ----------------------------------------------------------------------
     *  ViewHost 实现
     * ---------------------------------------------------------------------- */

    @Override
    public Context getViewContext() {
        // Returns null when the fragment is not attached.
        return getContext();
    }

    @Override
    public void showMessage(String message) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        ToastUtils.show(requireContext(), message);
    }

    @Override
    public void showLoading() {
        Activity activity = getActivity();
        if (activity == null) return;
        // Skips the overlay while the activity is finishing or destroyed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LoadingOverlay.Companion.get(activity).show(activity);
        }
    }

    @Override
    public void hideLoading() {
        Activity activity = getActivity();
        if (activity == null) return;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            LoadingOverlay.Companion.get(activity).hide(activity);
        }
    }

    @Override
    public void onShown() {
        // no auto behavior
    }

    @Override
    public void onHidden() {
        // no auto behavior
    }

    /**
     * 附加一个 Attachment，视图销毁时随之解绑并释放。
     */
    public final void attach(Attachment uv) {
        // contains uses equals, so a repeated attach is ignored and attachView never runs twice
        // for the same object.
        if (!attachments.contains(uv)) {
            uv.attachView(this);
            attachments.add(uv);
        }
    }

    /**
     * Fragment 是否处于有效状态（已被 add，未移除、未 detach）
     */
    public final boolean isAlive() {
        // True only while added, not being removed and not detached.
        return isAdded() && !isRemoving() && !isDetached();
    }
}
