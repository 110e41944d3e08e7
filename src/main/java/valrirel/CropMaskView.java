/*
 * Paints a solid bar above and below a crop band, fills the band between them with a fading
 * colour, and centres an icon in that band. setCropType works out new bar heights from the size
 * seen at the last draw and the aspect ratio. A single CropAnimation then moves topOffset and
 * bottomOffset from their old to their new values while fading the fill from opaque to clear, and
 * fadeIn brings the fill back with the bars held still. The animation writes the shared offsets
 * and fill alpha on every frame, and onDraw reads them, so a crop type set before the first draw
 * sees a 0 x 0 view.
 */
package valrirel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.lanlevel.cameraaccts.R;

import app.sizing.AspectRatio;
import app.camera.core.common.crop.data.CropType;
import app.common.core.shared.util.DimenUtil;

public class CropMaskView extends View {
    public Paint fadePaint;
    public Paint barPaint;
    public Drawable cameraDrawable;

    /**
     * Bar heights. setCropType sets their targets, every animation frame overwrites them, and
     * onDraw reads them.
     */
    public int topOffset = 0;
    public int bottomOffset = 0;

    /**
     * Captured from the clip bounds on each draw; setCropType works from these values.
     */
    public int viewHeight = 0;
    public int viewWidth = 0;

    public AspectRatio aspectRatio = null;
    public boolean nomoModel = false;

    public CropMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public final void init() {
        // mutate gives this view its own drawable state, so the alpha set in onDraw does not
        // change other users of the same resource.
        cameraDrawable =  getResources().getDrawable(R.drawable.arp).getConstantState().newDrawable().mutate();

        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(getResources().getColor(R.color.c8));
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Same colour as barPaint, but only this paint's alpha is changed by the animation, so the
        // bars keep their own alpha.
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        fadePaint.setColor(getResources().getColor(R.color.c8));
        fadePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        DimenUtil.init(getContext());
    }

    public void setIsNOMOModel(boolean nomoModel) {
        this.nomoModel = nomoModel;
    }

    public void setBlackPaintColor(int colorId) {
        // setColor also resets each paint's alpha to the colour's own, so a faded fill shows again
        // until the next animation frame.
        fadePaint.setColor(getResources().getColor(colorId));
        barPaint.setColor(getResources().getColor(colorId));
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Offsets still change and animate while this is set; nothing is painted.
        if (nomoModel) {
            return;
        }

        Rect clipRect = canvas.getClipBounds();
        // Measured from the clip bounds rather than from the view size.
        int bottomClip = clipRect.height() - bottomOffset;

        viewHeight = clipRect.height();
        viewWidth = clipRect.width();

        canvas.drawRect(0, 0, clipRect.width(), topOffset, barPaint);
        canvas.drawRect(0, bottomClip, clipRect.width(), bottomClip + bottomOffset, barPaint);
        canvas.drawRect(0, topOffset, clipRect.width(), bottomClip, fadePaint);

        // The icon fades together with the fill.
        cameraDrawable.setAlpha(fadePaint.getAlpha());

        // Centred horizontally, and vertically within the band between the bars: with a width of
        // 1080 and a 96-pixel icon, offX = (1080 - 96) / 2 = 492.
        int offX = (viewWidth - cameraDrawable.getIntrinsicWidth()) / 2;
        int width = cameraDrawable.getIntrinsicWidth();
        int offY = topOffset + (bottomClip - topOffset - cameraDrawable.getIntrinsicHeight()) / 2;
        int height = cameraDrawable.getIntrinsicHeight();
        cameraDrawable.setBounds(offX, offY, offX + width, offY + height);
        cameraDrawable.draw(canvas);
    }

    public void setCropType(CropType cropType) {
        int measuredHeight = viewHeight;
        int measuredWidth = viewWidth;

        // Taken before the offsets are recomputed. If an animation is still running, they hold its
        // current frame, so the new animation starts from there.
        prevTop = topOffset;
        prevBottom = bottomOffset;

        // The square band is viewWidth tall and centred in the fitted height. For 1080 x 1920 and
        // a 3:4 ratio, 1080 < 1440, so the fitted height is 1080 * 4 / 3 = 1440, topOffset = (1440
        // - 1080) / 2 = 180 and bottomOffset = 1920 - (1080 + 180) = 660.
        if (cropType == CropType.CROP_TYPE_1_1 && aspectRatio != null) {
            if (measuredWidth < measuredHeight * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                measuredHeight = measuredWidth * aspectRatio.getHeight() / aspectRatio.getWidth();
            } else {
                measuredWidth = measuredHeight * aspectRatio.getWidth() / aspectRatio.getHeight();
            }

            topOffset = (measuredHeight - measuredWidth) / 2;
            bottomOffset = viewHeight - (viewWidth + topOffset);
        } else {
            // Other types have no top bar and put everything below the fitted height into the
            // bottom bar; for the same view and 3:4 ratio, bottomOffset = 1920 - 1440 = 480.
            topOffset = 0;

            if (aspectRatio == null) {
                // no ratio yet: keep the full view size
            } else if (measuredWidth < measuredHeight * aspectRatio.getWidth() / aspectRatio.getHeight()) {
                measuredHeight = measuredWidth * aspectRatio.getHeight() / aspectRatio.getWidth();
            } else {
                measuredWidth = measuredHeight * aspectRatio.getWidth() / aspectRatio.getHeight();
            }

            // widescreen ratios keep the full view height
            if (AspectRatio.of(16, 9).equals(aspectRatio) || AspectRatio.of(9, 16).equals
                    (aspectRatio)) {
                measuredHeight = viewHeight;
            }

            bottomOffset = viewHeight - measuredHeight;
        }

        try {
            if (cropAnimation == null) {
                cropAnimation = new CropAnimation();
            }
            // The fill fades from 255 to 0 over 300 ms while both bars move from their previous
            // heights to the new ones.
            cropAnimation.setRange(255, 0, prevTop, topOffset, prevBottom, bottomOffset);
            cropAnimation.reset();
            cropAnimation.setDuration(300);
            // An empty listener replaces any listener left by fadeIn.
            cropAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            this.startAnimation(cropAnimation);
        } catch (Exception e) {
        }

        // Runs even when setting up the animation threw.
        this.invalidate();
    }

    public int prevTop;
    public int prevBottom;

    public void fadeIn(Animation.AnimationListener listener) {
        try {
            if (cropAnimation == null) {
                cropAnimation = new CropAnimation();
            }
            // The offsets stay put and only the fill comes back, from alpha 0 to 255; the caller's
            // listener hears about the animation's progress.
            cropAnimation.setRange(0, 255, topOffset, topOffset, bottomOffset, bottomOffset);
            cropAnimation.reset();
            cropAnimation.setDuration(300);
            cropAnimation.setAnimationListener(listener);
            this.startAnimation(cropAnimation);
        } catch (Exception e) {
        }
    }

    public void setListener(CropListener listener) {

    }

    /**
     * One instance is shared by setCropType and fadeIn, and each call overwrites its range,
     * duration and listener.
     */
    public CropAnimation cropAnimation;

    @Override
    public void clearAnimation() {
        if (cropAnimation != null) {
            // The listener is dropped before cancel, so cancelling here does not report an end to
            // a listener given to fadeIn.
            cropAnimation.setAnimationListener(null);
            cropAnimation.cancel();
            cropAnimation.reset();
        }
        super.clearAnimation();
    }

    public void setCameraDrawable(Drawable cameraDrawable) {
        this.cameraDrawable = cameraDrawable;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public class CropAnimation extends Animation {

        public int toAlpha = 0;
        public int fromAlpha = 0;


        public int toTop = 0;
        public int fromTop = 0;


        public int toBottom = 0;
        public int fromBottom = 0;

        public CropAnimation() {
            super();
            // Keeps the transformation's end state once the animation finishes.
            setFillAfter(true);
        }

        public void setRange(int fromAlpha, int toAlpha, int fromTop, int toTop, int fromBottom, int toBottom) {
            this.fromAlpha = fromAlpha;
            this.toAlpha = toAlpha;

            this.fromTop = fromTop;
            this.toTop = toTop;

            this.fromBottom = fromBottom;
            this.toBottom = toBottom;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {


            // Each frame writes the outer view's offsets and fill alpha, truncating the values:
            // going from 255 to 0 at time 0.5 gives (int) 127.5 = 127, and a top moving from 0 to
            // 180 is at 90.
            int alpha = (int) (fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);

            topOffset = (int) (fromTop + (toTop - fromTop) * interpolatedTime);
            bottomOffset = (int) (fromBottom + (toBottom - fromBottom) * interpolatedTime);

            fadePaint.setAlpha(alpha);

            CropMaskView.this.invalidate();
        }

    }

    public static interface CropListener {

    }
}
