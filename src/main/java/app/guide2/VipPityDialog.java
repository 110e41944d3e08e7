/*
 * Shows a one-button dialog whose opening and confirm tap are both logged under the "VIP_Pity"
 * event name. Tapping the button dismisses the dialog and finishes the hosting activity. A
 * cancelled back press finishes the activity too, so either way out of this dialog also ends the
 * screen behind it.
 */
package app.guide2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import ads.consent.bridge.EventTracker;
import app.ui.dialog.BaseDialogFragment;

public final class VipPityDialog extends BaseDialogFragment {

    public static final Companion companion = new Companion();

    public static final class Companion {

        public Companion() {

        }

        public final VipPityDialog create() {
            return new VipPityDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By the time onViewCreated runs, getView returns the root built from getLayoutId, so it
        // is not null here.
        View rootView = this.getView();
        ((TextView) rootView.findViewById(com.filter.camera.lite.R.id.tvKnow)).setOnClickListener(it -> onKnowClicked(this, it));
        // Registered again each time the view is created. onBackCancelled finishes the host, and
        // onKeyUp is handed to the callback's default.
        this.setCallback(new Callback() {
            @Override
            public void onBackCancelled() {
                Activity activity = VipPityDialog.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }

            @Override
            public void onKeyUp() {
                Callback.CC.$default$onKeyUp(this);
            }
        });
        EventTracker.trackView$default("VIP_Pity", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Logs the click with the "confirm" label first. It then dismisses with state loss allowed, so
     * the call still works after the host has saved its state, and finishes the activity only if
     * the fragment is still attached.
     */
    public static final void onKnowClicked(VipPityDialog dialog, View it) {
        EventTracker.trackClick$default("VIP_Pity", null, null, null, null, null, null, null, null, null, null, null, null, "confirm", null, null, null, 122878, null);
        dialog.dismissAllowingStateLoss();
        Activity activity = dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj;
    }
}
