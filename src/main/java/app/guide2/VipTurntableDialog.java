/*
 * Shows an informational dialog, logged as "VIP_turntable_txt", that closes from either its
 * confirm text or its close icon. Neither path finishes the host activity; both only dismiss the
 * dialog.
 */
package app.guide2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import ads.consent.bridge.EventTracker;
import app.ui.dialog.BaseDialogFragment;

public final class VipTurntableDialog extends BaseDialogFragment {

    public static final Companion companion = new Companion();


    public static final class Companion {

        public Companion() {
        }

        public final VipTurntableDialog create() {
            return new VipTurntableDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view parameter is replaced by getView, which holds the same root at this point,
        // before each button lookup.
        view = this.getView();
        ((TextView) view.findViewById(com.filter.camera.lite.R.id.tvKnow)).setOnClickListener(it -> onKnowClicked(this, it));
        view = this.getView();
        ((ImageView) view.findViewById(com.filter.camera.lite.R.id.ivClose)).setOnClickListener(it -> onCloseClicked(this, it));
        EventTracker.trackView$default("VIP_turntable_txt", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Logs the "confirm" label and dismisses with state loss allowed, so a tap after the host has
     * saved its state does not throw.
     */
    public static final void onKnowClicked(VipTurntableDialog dialog, View it) {
        EventTracker.trackClick$default("VIP_turntable_txt", null, null, null, null,
                null, null, null, null, null, null, null, null, "confirm", null, null, null, 122878, null);
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Logs the same "confirm" label as onKnowClicked and dismisses the same way, so both controls
     * produce identical events.
     */
    public static final void onCloseClicked(VipTurntableDialog dialog, View it) {
        EventTracker.trackClick$default("VIP_turntable_txt", null, null, null, null, null, null, null, null, null, null, null, null, "confirm", null, null, null, 122878, null);
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.y5;
    }
}
