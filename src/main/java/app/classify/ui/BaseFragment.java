/*
 * Lazy-loading fragment base: onViewCreated runs initView once and marks the view created.
 * onResume or setUserVisibleHint(true) then calls loadData only when the fragment is initialized,
 * visible and has a view. onDestroyView resets both flags, so a recreated view is initialized
 * again.
 */
package app.classify.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * 基础类，Fragment 和 ViewPager 搭配使用，懒加载
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set after initView runs and cleared when the view is destroyed, so initView runs once per
     * created view.
     */
    public volatile boolean initialized;
    /**
     * True only between onViewCreated and onDestroyView or onDestroy; it keeps loadData from
     * running without a view.
     */
    public boolean viewCreated;
    public boolean dataLoaded;
    public boolean attempted;

    /**
     * 加载视图，初始化视图控件等
     */
    public abstract void initView();

    /**
     * 加载数据
     */
    public abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.viewCreated = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        this.initialized = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (shouldLoad()) {
            this.dataLoaded = true;
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (!this.initialized) {
            // Runs before viewCreated is set, so shouldLoad is still false inside initView.
            initView();
            this.initialized = true;
        }
        this.viewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Hiding the fragment clears the loaded mark, so the next visible hint loads again.
            this.dataLoaded = false;
            return;
        }
        if (this.initialized && this.viewCreated) {
            this.dataLoaded = true;
            loadData();
        }
    }

    public final boolean shouldLoad() {
        return this.initialized && getUserVisibleHint() && this.viewCreated;
    }

    public final boolean isLazyLoaded() {
        return this.dataLoaded;
    }

    public final boolean getAttemptCount() {
        return this.attempted;
    }

    public final void setAttemptCount(boolean z) {
        this.attempted = z;
    }
}
