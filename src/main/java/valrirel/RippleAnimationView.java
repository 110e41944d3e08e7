/*
 * Builds a centred, looping ripple from two child circles. Construction reads color, fill or
 * stroke style, radius and stroke width from XML attributes, adds the circles to the middle of the
 * layout, and prepares one AnimatorSet that grows each circle while fading it out. The running
 * flag makes start only act when stopped and stop only act when started. init must finish before
 * start or stop, because it creates the circle list and the animator set they use.
 */
package valrirel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.filter.camera.lite.R.styleable;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.base.widget.view.util.ScreenUtils;
import app.ui.base.widget.view.util.AppConfig;

/**
 * 涟漪动画
 */
public class RippleAnimationView extends RelativeLayout {

    public Paint paint;
    public int color;
    public int radius;
    public int strokeWidth;
    public int style;
    public List<AppConfig> circles;
    public AnimatorSet animatorSet;
    public boolean running = false;

    public RippleAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void start() {
        if (!running) {
            for (AppConfig circle : circles) {
                circle.setVisibility(View.VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public boolean isRunning() {
        return running;
    }

    public final void init(Context context, AttributeSet attrs) {
        ScreenUtils.init(context);

        circles = new ArrayList<>();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Attributes are read by index: 0 is color, 1 is style, 2 is radius and 3 is stroke width.
        // When an attribute is unset the defaults are c5, 0, 54 and 2.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.RippleAnimationView);
        color = typedArray.getColor(0, ContextCompat.getColor(context, R.color.c5));
        style = typedArray.getInt(1, 0);
        // Style 0 fills and style 1 strokes; any other value leaves the Paint's default style.
        if(style == 0){
            paint.setStyle(Paint.Style.FILL);
        }else if(style == 1){
            paint.setStyle(Paint.Style.STROKE);
        }
        radius = typedArray.getInt(2, 54);
        strokeWidth = typedArray.getInt(3, 2);

        typedArray.recycle();
        paint.setStrokeWidth(ScreenUtils.getInstance().dp2px(strokeWidth));
        paint.setColor(color);

        // Each circle's box is radius plus stroke width, passed through dp2px; with the defaults
        // that is 54 + 2 = 56 per side. Both circles share this one params object.
        LayoutParams layoutParams = new LayoutParams(ScreenUtils.getInstance().dp2px(radius + strokeWidth),  ScreenUtils.getInstance().dp2px(radius + strokeWidth));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            AppConfig ripple_l = new AppConfig(this);
            addView(ripple_l, layoutParams);
            circles.add(ripple_l);
            // Both axes scale from 1 to 10 over 2000 ms while alpha falls from 1 to 0, so each
            // circle grows tenfold as it vanishes, then restarts at full size.
            final ObjectAnimator scale1 = ObjectAnimator.ofFloat(ripple_l, View.SCALE_X, 1.f, 10.f);
            long scaleTime = 2000L;
            scale1.setRepeatCount(ObjectAnimator.INFINITE);
            scale1.setRepeatMode(ObjectAnimator.RESTART);
            scale1.setDuration(scaleTime);
            // The delay is i * 1000 ms, so circle 0 starts at once and circle 1 starts half a
            // cycle later, and the two ripples alternate.
            scale1.setStartDelay(i * 1000);
            animatorList.add(scale1);
            final ObjectAnimator scale2 = ObjectAnimator.ofFloat(ripple_l, View.SCALE_Y, 1.f, 10.f);
            scale2.setRepeatMode(ObjectAnimator.RESTART);
            scale2.setRepeatCount(ObjectAnimator.INFINITE);
            scale2.setStartDelay(i * 1000);
            scale2.setDuration(scaleTime);
            animatorList.add(scale2);
            final ObjectAnimator alpha = ObjectAnimator.ofFloat(ripple_l, View.ALPHA, 1.0f, 0.0f);
            alpha.setRepeatCount(ObjectAnimator.INFINITE);
            alpha.setRepeatMode(ObjectAnimator.RESTART);
            alpha.setStartDelay(i * 1000);
            alpha.setDuration(scaleTime);
            animatorList.add(alpha);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // An interpolator set on the AnimatorSet applies to every child animator, so each ripple
        // eases in and out within its own cycle.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void stop() {
        if (running) {
            Collections.reverse(circles);
            animatorSet.end();
            running = false;
        }
    }
}
