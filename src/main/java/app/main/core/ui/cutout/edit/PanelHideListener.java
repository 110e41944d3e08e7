/*
 * Hides the sticker editor's blurry panel once an animation ends, so the panel stays visible while
 * the animation plays.
 */
package app.main.core.ui.cutout.edit;

import android.view.View;
import android.view.animation.Animation;

import valrirel.StickerEditView3;

public class PanelHideListener implements Animation.AnimationListener {

    public final StickerEditView3 stickerEditView;

    public PanelHideListener(StickerEditView3 view) {
        stickerEditView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden panel no longer takes layout space.
        StickerEditView3.getBlurryPanel(stickerEditView).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
