package app.base.common.feature.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of a pager: initView runs once its view exists, and realOnResume each time it is resumed
 * while it is the page the user sees (a pager also resumes the pages beside the current one).
 */
public abstract class BaseFragment extends Fragment {

    public abstract void initView();

    public void realOnResume() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            realOnResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            realOnResume();
        }
    }
}
