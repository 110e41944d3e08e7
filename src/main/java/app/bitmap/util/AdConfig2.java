/*
 * Shows a view, then fades it out: fadeAfterShow makes it visible and, one second later on the
 * view's message queue, fadeOut runs a three-second alpha fade from 1 to 0 and sets the view GONE
 * when the fade ends.
 */
package app.bitmap.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AdConfig2 {
    public final static AdConfig2 INSTANCE = new AdConfig2();
    public final static void fadeOut(View v) {
                AlphaAnimation fadeOutAnim = new AlphaAnimation(1, 0);
                fadeOutAnim.setDuration(3000);
                // Holds the view at alpha 0 after the fade instead of letting it snap back to full
                // opacity before GONE takes effect.
                fadeOutAnim.setFillAfter(true);
                fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        v.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                v.startAnimation(fadeOutAnim);
    }


    public final void fadeAfterShow(final View v) {
        if (v == null) return;
                try {
                    v.setVisibility(View.VISIBLE);

                    v.postDelayed(() -> fadeOut(v), 1000);
                } catch (Exception e) {
                    v.setVisibility((View.GONE));
                }

    }

}
