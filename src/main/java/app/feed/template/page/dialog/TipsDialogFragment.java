package app.feed.template.page.dialog;

import android.os.Bundle;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import app.ui.dialog.BaseDialogFragment;

/**
 * The "mine" page's tip on where the works are kept; "Got it" closes it.
 */
public final class TipsDialogFragment extends BaseDialogFragment {

    public static TipsDialogFragment newInstance() {
        return new TipsDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mine_tips;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_mine_tips_ok).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
