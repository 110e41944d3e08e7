/*
 * Lays a dimmed overlay over the host page whose alpha pulses until a tap removes the fragment.
 * The pulse animator is made in onCreateView and cancelled in onDestroyView, so it lives exactly
 * as long as the layer it drives.
 */
package cn.rouguang.userguide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The new-user guide laid over the VIP page: a dimmed layer that pulses until it is tapped, and
 * then takes itself away.
 */
public final class NewGuideAnimationFragment extends Fragment {
    private ObjectAnimator pulse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layer = new FrameLayout(inflater.getContext());
        // Black at alpha 0x99, so the page under it stays partly visible.
        layer.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        layer.setClickable(true);
        // Being clickable, the layer takes the taps meant for the page below;
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state.
        layer.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss());
        // Goes from 1 to 0.6 in 800 ms and back, without end, so one full pulse takes 1.6 s.
        pulse = ObjectAnimator.ofFloat(layer, View.ALPHA, 1f, 0.6f);
        pulse.setDuration(800);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
        return layer;
    }

    @Override
    public void onDestroyView() {
        if (pulse != null) {
            // The animator repeats without end, so it is cancelled before the view goes away.
            pulse.cancel();
            pulse = null;
        }
        super.onDestroyView();
    }
}
