package app.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.lanlevel.cameraaccts.R;

/**
 * Shown by the home screen on back when popup types are configured: "Exit" runs the confirm
 * listener (the launcher's exit path), "Stay" closes the dialog.
 */
public final class RecommendGuideDialog extends BaseDialogFragment {

    public Runnable onConfirmListener;

    public static RecommendGuideDialog newInstance() {
        return new RecommendGuideDialog();
    }

    public void setOnConfirmListener(Runnable listener) {
        this.onConfirmListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recommend_guide;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_recommend_stay).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.tv_recommend_exit).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (onConfirmListener != null) {
                onConfirmListener.run();
            }
        });
    }
}
