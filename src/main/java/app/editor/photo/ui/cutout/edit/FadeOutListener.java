/*
 * Keeps the edit view it was built with and acts only on the animation's end; the start and repeat
 * callbacks do nothing.
 */
package app.editor.photo.ui.cutout.edit;

import android.view.View;
import android.view.animation.Animation;

import valrirel.StickerEditView3;

/**
 * Hides the edit view's guide image once its fade-out animation has ended.
 */
public class FadeOutListener implements Animation.AnimationListener {
    public final StickerEditView3 editView;

    public FadeOutListener(StickerEditView3 editView) {
        this.editView = editView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The guide image is reached through a static accessor of the view; GONE, not INVISIBLE,
        // means it no longer takes up layout space.
        StickerEditView3.getGuideImage(editView).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
