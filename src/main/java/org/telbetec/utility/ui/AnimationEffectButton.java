/*
 * A text button that plays one of three attention effects, chosen by the type ConfigReader returns
 * for adType. Type 1 draws an expanding, fading circle in onDraw, type 2 uses a
 * RoundRectPulseDrawable background and type 3 a ShaderPulseDrawable background. initAttributes
 * reads the styled attributes in the constructor and may start an effect at once when auto running
 * is set. Otherwise startEffect starts one for a key, and it is called again with the stored
 * effectKey on each window attach. For type 1, onMeasure passes the size to resize, which rebuilds
 * the ValueAnimator whose frames trigger redraws.
 */
package org.telbetec.utility.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.drawable.pulse.AnimatedBaseDrawable;
import app.common.base.ui.util.DimenUtils;
import app.ui.drawable.pulse.ConfigReader;
import app.ui.drawable.pulse.RoundRectPulseDrawable;
import app.ui.drawable.pulse.ShaderPulseDrawable;

public class AnimationEffectButton extends AppCompatTextView implements ValueAnimator.AnimatorUpdateListener {
    public int centerX, centerY;//圆心坐标
    public int maxRadius;//涟漪最大半径
    public Paint paint;//画笔
    public ValueAnimator animator;//动画控制器
    public int rippleColor;//涟漪颜色
    /**
     * Pulse period handed to RoundRectPulseDrawable; the ripple animator uses a fixed 1000 ms
     * instead.
     */
    public int animationDuration;
    public float breathScaleX;
    public float breathScaleY;
    public int breathColor;
    public int breathRadius;
    /**
     * Key passed to ConfigReader to look up both the effect type and the list of allowed effect
     * names.
     */
    public int adType;
    public String effectKey;
    public boolean running = false;

    /**
     * 1 is the ripple, 2 the round-rect pulse and 3 the shader pulse; startEffect acts only when
     * it is above 0, and initAttributes replaces this initial 3.
     */
    public int effectType = 3;
    /**
     * Background drawable for types 2 and 3; stopEffect releases its animator.
     */
    public AnimatedBaseDrawable drawable;

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationEffectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every ripple frame asks for a redraw, so onDraw reads the new animated radius.
        postInvalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no key yet stored nothing starts; running was cleared on detach, so the same key is
        // not skipped as already running.
        startEffect(effectKey);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopEffect();
        // For type 1, startEffect recreates the paint and resize recreates the animator; types 2
        // and 3 create a new drawable.
        drawable = null;
        animator = null;
        paint = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            if (effectType == 1) {
                drawRipple(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Ripple geometry follows every measurement, so a size change also rebuilds the animator
        // with the new radius.
        if (effectType == 1) {
            resize(width, height);
        }
    }

    public final void resize(int width, int height) {
        // A zero side means the view is not measured yet, so geometry and animator are left
        // unchanged.
        if (width != 0 && height != 0) {
            // Example: a 200 by 100 view gives maxRadius 100 and centre (100, 50), so the circle
            // grows to half the longer side.
            maxRadius = Math.max(width, height) >> 1;
            centerX = width >> 1;
            centerY = height >> 1;
            setupAnimator();
            // setupAnimator returns an unstarted animator, so it is started only while the effect
            // should show.
            if (running) {
                animator.cancel();
                animator.start();
            }
        }
    }

    public void startEffect(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The same key is skipped only while running; a stopped effect with that key starts again.
        if (key.equals(effectKey) && running) {
            return;
        }
        // Key and type are stored before the name check, so a rejected key still becomes
        // effectKey.
        effectKey = key;
        effectType = ConfigReader.getEffectType(adType);
        String[] effectNames = ConfigReader.getEffectNames(adType);
        // without a name list every key is accepted
        if (effectNames != null) {
            // An empty list accepts no key at all.
            if (effectNames.length == 0) {
                return;
            }
            int i;
            for (i = 0; i < effectNames.length; i++) {
                if (effectNames[i].equals(key)) {
                    break;
                }
            }
            // The loop ran off the end, so the key is not in the list.
            if (i >= effectNames.length) {
                return;
            }
        }
        if (effectType > 0) {
            running = true;
            if (effectType == 1) {
                if (paint == null) {
                    createPaint(rippleColor);
                }
                // Before the first measure this does nothing; onMeasure later calls resize, which
                // starts the ripple because running is set.
                resize(getMeasuredWidth(), getMeasuredHeight());
            } else if (effectType == 2) {
                drawable = new RoundRectPulseDrawable(breathScaleX, breathScaleY, breathColor, breathRadius, animationDuration);
                setBackground(drawable);
            } else if (effectType == 3) {
                // Forces a 112 dp square; getLayoutParams must return non-null here, so the view
                // needs layout params already.
                int width = DimenUtils.dpToPx(getContext(), 112.0f);
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = width;
                params.height = width;
                setLayoutParams(params);
                drawable = new ShaderPulseDrawable(getContext());
                setBackground(drawable);
            }
            postInvalidate();
        }
    }

    public final void initAttributes(Context context, AttributeSet attr) {
        setHorizontallyScrolling(false);
        TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.AnimationEffectButton);
        rippleColor = ta.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonRippleColor, Color.WHITE);
        running = ta.getBoolean(R.styleable.AnimationEffectButton_hulk_EffectButtonEffectAutoRunning, false);
        animationDuration = ta.getInteger(R.styleable.AnimationEffectButton_hulk_EffectButtonAnimationDuration, 700);
        breathScaleX = ta.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleXMultiple, 1.1f);
        breathScaleY = ta.getFloat(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableScaleYMultiple, 1.2f);
        int defaultColor = Color.rgb(255, 140, 0);
        int defaultRadius = 0;
        // Breath color and radius default to the button's own background, so the pulse matches its
        // color and corners.
        if (getBackground() instanceof ColorDrawable) {
            defaultColor = ((ColorDrawable) getBackground()).getColor();
        } else if (getBackground() instanceof GradientDrawable) {
            // GradientDrawable.getColor and getCornerRadius exist only from API 24; older devices
            // keep orange and radius 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                GradientDrawable drawable = (GradientDrawable) getBackground();
                ColorStateList colorStateList = drawable.getColor();
                if (colorStateList != null) {
                    defaultColor = colorStateList.getDefaultColor();
                }
                defaultRadius = (int) drawable.getCornerRadius();
            }
        }
        breathColor = ta.getColor(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableColor, defaultColor);
        breathRadius = ta.getDimensionPixelOffset(R.styleable.AnimationEffectButton_hulk_EffectButtonBreathDrawableRadius, defaultRadius);
        adType = ta.getInt(R.styleable.AnimationEffectButton_hulk_EffectButtonADType, 0);
        ta.recycle();
        effectType = ConfigReader.getEffectType(adType);
        running = running && effectType > 0;
        if (running) {
            if (effectType == 1) {
                // Only the paint is made here; onMeasure builds and starts the animator through
                // resize.
                createPaint(rippleColor);
            } else if (effectType == 2) {
                drawable = new RoundRectPulseDrawable(breathScaleX, breathScaleY, breathColor, breathRadius, animationDuration);
                setBackground(drawable);
            } else if (effectType == 3) {
                drawable = new ShaderPulseDrawable(getContext());
                setBackground(drawable);
            }
        }
    }

    public final void createPaint(int color) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
    }

    public void stopEffect() {
        this.running = false;
        if (drawable != null) {
            drawable.releaseAnimator();
        }
        if (animator != null) {
            // Listeners are removed before cancel, so cancelling triggers no further callbacks or
            // redraws.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        // One more redraw clears a ripple already on screen, since onDraw skips it while not
        // running.
        postInvalidate();
    }

    /**
     * 绘制涟漪效果
     */
    public final void drawRipple(Canvas canvas) {
        if (paint == null) {
            return;
        }
        if (animator == null) {
            return;
        }
        // Guards the division below; maxRadius stays 0 until a nonzero size is measured.
        if (maxRadius <= 0) {
            return;
        }
        int curRadius = (Integer) animator.getAnimatedValue();
        // Alpha falls linearly as the circle grows: radius 50 of 100 gives 255 - 12750/100 = 128,
        // reaching 0 at the edge.
        int alpha = 255 - curRadius * 255 / maxRadius;
        paint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, curRadius, paint);
    }

    /**
     * 初始化动画
     */
    public final void setupAnimator() {
        // Any old animator is detached and cancelled first, so only one drives redraws.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        // Animates the radius from 0 to maxRadius each second, repeating until cancelled.
        animator = ValueAnimator.ofInt(0, maxRadius);
        animator.getAnimatedValue();
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000L);
        animator.addUpdateListener(this);
    }
}
