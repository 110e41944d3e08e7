/*
 * Draws an animated tap-to-focus indicator: an outer circle that shrinks while focusing and grows
 * back afterwards, an inner dot or ring that shows the result, and, once locked, a vertical
 * brightness slider with an icon. Callers start it with startFocus or tryStartFocus and report the
 * outcome through handleFocusResult. They adjust it with setBrightness, animateRotationTo and
 * setUIMode. The integer state field ties these together: the entry methods set it,
 * handleFocusResult moves it to a result value, and onDraw picks what to draw from it. A repeating
 * animator invalidates to drive redraws, and a delayed main-thread Handler message hides the view
 * by resetting state and cancelling the animators.
 */
package com.abc.camera.view.focus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

public class FocusRingView extends View {
    /**
     * -1 hidden, 0 started without a point, 1 started at a tapped point, 3 locked; 2, 4 and 5 are
     * the other result values set by handleFocusResult.
     */
    public int state;
    public Handler handler;
    public Runnable hideRunnable;
    public int viewWidth;
    public int viewHeight;
    /**
     * Ring centre in view pixels; a zero on either axis makes onDraw fall back to the view's
     * centre.
     */
    public int centerX;
    public int centerY;

    public Paint paint;
    /**
     * Size factor for the centre icon, 1.0 at start and then set by returnAnimator within 0.6 to
     * 1.0.
     */
    public float scale;
    public ValueAnimator spinAnimator;
    public ValueAnimator returnAnimator;
    public ValueAnimator ringSizeAnimator;
    public ValueAnimator pulseAnimator;
    public ValueAnimator rotationAnimator;
    /**
     * Degrees that onDraw rotates the whole drawing about the ring centre, changed through
     * animateRotationTo.
     */
    public int rotation;

    public Bitmap focusBitmap;
    public Rect srcRect;
    public float bitmapWidth;
    public float bitmapHeight;

    public float outerStrokeWidth;

    public float currentRadius;

    public float maxRadius;
    public float minRadius;
    public int ringDuration;

    public float pulseStartRadius;
    public float ringRadius;
    public float ringStrokeWidth;

    public float pulseEndRadius;
    public int pulseDuration;

    public float offset;
    public float lineLength;
    public float lineStrokeWidth;
    public float dotRadius;
    public float tickOffset;
    public float tickStrokeWidth;
    public float tickLength;
    public float tickInset;
    public int focusColor;
    public int lineColor;

    /**
     * Slider value from 0 to 100; 50 puts the dot at the middle of the slider line.
     */
    public int brightness;

    /**
     * setUIMode accepts only 0 or 1; mode 1 skips the slider and icon, turns off the
     * tap-inside-ring refocus and shortens the lock timeout.
     */
    public int uiMode;

    public FocusListener focusListener;


    public FocusRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.state = -1;
        this.uiMode = 0;
        // A no-op default lets startFocus call onRefocus before any listener has been set.
        this.focusListener = new FocusListener() {
            @Override
            public void onRefocus() {

            }
        };
        this.focusColor = -1;
        this.lineColor = Color.parseColor("#90ffffff");
        this.brightness = 50;
        // Built on the main looper so hiding runs on the thread that owns the view. On message
        // 3500, state -1 makes onDraw draw nothing, and cancelling spinAnimator fires its cancel
        // callback's invalidate so the empty frame gets drawn.
        this.handler = new Handler(getContext().getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 3500) {
                    FocusRingView.this.state = -1;
                    FocusRingView.this.spinAnimator.cancel();
                    FocusRingView.this.ringSizeAnimator.cancel();
                    FocusRingView.this.returnAnimator.cancel();
                }
            }
        };
        // Posted one second after a focus starts and reports success. In state 0 that only
        // reschedules the hide and stops the shrinking and pulsing, because handleFocusResult
        // leaves state 0 unchanged when its first flag is true.
        this.hideRunnable = new Runnable() {
            @Override
            public void run() {
                FocusRingView.this.handleFocusResult(true, true);
            }
        };
        // Must run here, since the draw and start methods dereference the paint, bitmap and
        // animators it creates.
        init();
    }

    public int getBrightness() {
        return brightness;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.state == -1) {
            return;
        }
        // Nothing can be placed before onMeasure has recorded a size.
        if (this.viewWidth == 0 && this.viewHeight == 0) {
            return;
        }
        if (this.centerX == 0 || this.centerY == 0) {
            this.centerX = this.viewWidth / 2;
            this.centerY = this.viewHeight / 2;
        }
        // Applies to everything drawn afterwards, so the circles, slider and icon turn together
        // around the ring centre.
        canvas.rotate((float) this.rotation, (float) this.centerX, (float) this.centerY);
        drawOuterCircle(canvas);
        int i2 = this.state;
        // States 0, 1 and 2 draw a filled dot, 3 draws the slider and icon, and 4 and 5 draw an
        // outlined ring; the outer circle shows in every visible state.
        if (i2 == 1 || i2 == 1 || i2 == 2 || i2 == 0) {
            drawRing(canvas, true);
        }
        if (this.state == 3) {
            drawLocked(canvas);
            drawCenterImage(canvas);
        }
        int i3 = this.state;
        if (i3 == 4 || i3 == 5) {
            drawRing(canvas, false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Ignored unless locked. Clamps the value, so 130 becomes 100 and -5 becomes 0, then restarts
     * the 3500 ms hide timer so the slider stays up while it is being dragged.
     */
    public void setBrightness(int i) {
        if (this.state == 3) {
            if (i > 100) {
                i = 100;
            } else if (i < 0) {
                i = 0;
            }
            this.brightness = i;
            scheduleHide(3500);
            invalidate();
        }
    }

    public void setListener(FocusListener focusListener2) {
        this.focusListener = focusListener2;
    }

    public void setUIMode(int i) {
        if (i != 0 && i != 1) {
            return;
        }
        this.uiMode = i;
    }

    public final void drawCenterImage(Canvas canvas) {
        if (this.uiMode == 1) {
            return;
        }
        this.paint.setAntiAlias(true);
        // The target rectangle is centred on the ring, 18 dp on a side times scale; at scale 0.6
        // the icon is drawn about 10.8 dp wide.
        canvas.drawBitmap(this.focusBitmap, this.srcRect, new RectF(((float) this.centerX) - ((this.bitmapWidth / 2.0f) * this.scale), ((float) this.centerY) - ((this.bitmapHeight / 2.0f) * this.scale), ((float) this.centerX) + ((this.bitmapWidth / 2.0f) * this.scale), ((float) this.centerY) + ((this.bitmapHeight / 2.0f) * this.scale)), this.paint);
        // The paint is shared by every draw helper, so each one resets it after use and sets its
        // own style before drawing.
        this.paint.reset();
    }

    public void resetBrightness() {
        this.brightness = 50;
        invalidate();
    }

    /**
     * The inside-ring test is a square of half-width maxRadius, not a circle. With centre
     * (500,800) and maxRadius 72 px, a tap at (560,860) counts: the listener is told, the lock
     * stays, and false is returned.
     */
    public boolean startFocus(float f, float f2, int i) {
        if (isLocked() && Math.abs(f - ((float) this.centerX)) < this.maxRadius && Math.abs(f2 - ((float) this.centerY)) < this.maxRadius && this.uiMode == 0) {
            FocusListener focusListener2 = this.focusListener;
            if (focusListener2 != null) {
                focusListener2.onRefocus();
            }
            return false;
        }
        // Any other tap moves the ring to the touch point and restarts the shrink and pulse.
        this.state = 1;
        this.centerX = (int) f;
        this.centerY = (int) f2;
        startSpin();
        this.pulseAnimator.start();
        this.ringSizeAnimator.start();
        // Clearing first keeps only one pending success callback when taps come quickly.
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, 1000);
        return true;
    }

    /**
     * No duration is set, so ValueAnimator's default applies. Values are interpolated linearly, so
     * 0 to 270 sweeps through 90 and 180 rather than turning the short way; a value of exactly 360
     * is stored as 0.
     */
    public void animateRotationTo(final int i) {
        if (this.rotation != i) {
            ValueAnimator valueAnimator = this.rotationAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            ValueAnimator ofInt = ValueAnimator.ofInt(this.rotation, i);
            this.rotationAnimator = ofInt;
            ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    FocusRingView.this.rotation = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    if (FocusRingView.this.rotation == 360) {
                        FocusRingView.this.rotation = 0;
                    }
                }
            });
            this.rotationAnimator.start();
        }
    }

    public boolean isLocked() {
        return this.state == 3;
    }

    /**
     * Whether the ring shows (state -1 is hidden).
     */
    public boolean isFocusVisible() {
        return this.state != -1;
    }

    /**
     * Draws the locked-state slider offset 53 dp sideways from the centre: a dot, eight ticks
     * around it and a line above and below it. Nothing is drawn in mode 1.
     */
    public final void drawLocked(Canvas canvas) {
        float f;
        if (this.uiMode == 1) {
            return;
        }
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.focusColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        int i = this.rotation;
        float f2 = (float) i;
        float f3 = this.offset;
        // Place the brightness slider on the side of the ring that stays on screen for the current rotation
        if (f2 > 45.0f && f2 < 315.0f) {
            if (f2 <= 45.0f || f2 > 135.0f) {
                if (f2 <= 135.0f || f2 >= 225.0f) {
                    float f4 = (float) this.centerY;
                    float f5 = this.offset;
                    f = f4 - f5 < 0.0f ? ((float) this.centerX) - f5 : ((float) this.centerX) + f5;
                } else {
                    float f6 = (float) this.centerX;
                    float f7 = this.offset;
                    f = f6 - f7 < 0.0f ? ((float) this.centerX) - f7 : ((float) this.centerX) + f7;
                }
            } else if (((float) this.centerY) + f3 > ((float) getHeight())) {
                f = ((float) this.centerX) - this.offset;
            } else {
                f = ((float) this.centerX) + this.offset;
            }
        } else if (((float) this.centerX) + this.offset > ((float) getWidth())) {
            f = ((float) this.centerX) - this.offset;
        } else {
            f = ((float) this.centerX) + this.offset;
        }
        // Maps brightness to the dot's height: 100 gives centerY - lineLength/2 (top), 0 gives the
        // bottom end, and 75 sits a quarter of the line above centre.
        float f8 = ((float) this.centerY) - (((float) (this.brightness - 50)) / 100.0f) * this.lineLength;
        canvas.drawCircle(f, f8, this.dotRadius, this.paint);
        this.paint.setStrokeWidth(this.tickStrokeWidth);
        canvas.save();
        // Eight ticks at 45 degree steps around the dot, each starting tickOffset - tickInset from
        // its centre; save and restore undo the accumulated rotations.
        for (int i2 = 0; i2 < 8; i2++) {
            float f9 = f8 - this.tickOffset;
            float f10 = this.tickInset;
            canvas.drawLine(f, f9 + f10, f, ((f8 - this.tickOffset) + f10) + this.tickLength, this.paint);
            canvas.rotate(45.0f, f, f8);
        }
        canvas.restore();
        this.paint.setStrokeWidth(this.lineStrokeWidth);
        this.paint.setColor(this.lineColor);
        float f11 = ((float) this.centerY) - (this.lineLength / 2.0f);
        float f12 = this.tickOffset;
        // Each half of the line is drawn only when its gap exceeds tickOffset, so it stops short
        // of the ticks and disappears when the dot reaches that end.
        if (f8 - f11 > f12) {
            canvas.drawLine(f, ((float) this.centerY) - (this.lineLength / 2.0f), f, f8 - f12, this.paint);
        }
        if ((((float) this.centerY) + (this.lineLength / 2.0f)) - f8 > this.tickOffset) {
            canvas.drawLine(f, ((float) this.centerY) + (this.lineLength / 2.0f), f, f8 + this.tickOffset, this.paint);
        }
        this.paint.reset();
    }

    /**
     * Works only from the hidden state and keeps the previous centre; returns false while any
     * focus is showing.
     */
    public boolean tryStartFocus() {
        if (this.state != -1) {
            return false;
        }
        this.state = 0;
        startSpin();
        this.pulseAnimator.start();
        this.ringSizeAnimator.start();
        removeCallbacks(this.hideRunnable);
        postDelayed(this.hideRunnable, 1000);
        return true;
    }

    /**
     * Hides at once instead of waiting for the delayed message, and drops any pending hide.
     */
    public void stopFocus() {
        this.handler.removeMessages(3500);
        this.state = -1;
        this.spinAnimator.cancel();
        this.ringSizeAnimator.cancel();
        this.returnAnimator.cancel();
    }

    /**
     * A false first flag resolves state 0 to 2 when the second flag is true, or to 4 otherwise. A
     * true first flag resolves state 1 to 3 (locked) or 5. Any other state keeps its value. The
     * 2000 ms hide comes first, and locking replaces it with 3500 ms, or 1500 ms in mode 1. The
     * pulse and shrink then stop and the outer circle grows back.
     */
    public void handleFocusResult(boolean z, boolean z2) {
        scheduleHide(2000);
        if (!z) {
            int i2 = this.state;
            if (i2 == 0) {
                if (z2) {
                    this.state = 2;
                } else {
                    this.state = 4;
                }
                scheduleHide(2000);
            }
        } else if (this.state == 1) {
            if (z2) {
                this.state = 3;
                scheduleHide(this.uiMode == 1 ? 1500 : 3500);
            } else {
                this.state = 5;
                scheduleHide(2000);
            }
        }
        this.pulseAnimator.cancel();
        this.ringSizeAnimator.cancel();
        this.returnAnimator.start();
    }

    /**
     * Clearing first means only the most recent delay decides when the ring hides.
     */
    public final void scheduleHide(int i) {
        this.handler.removeMessages(3500);
        this.handler.sendEmptyMessageDelayed(3500, (long) i);
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 18 dp gives 49.5 + 0.5, truncated to 50.
     */
    public int dpToPx(float f) {
        return (int) ((getResources().getDisplayMetrics().density * f) + 0.5f);
    }

    public final void drawOuterCircle(Canvas canvas) {
        this.paint.setAntiAlias(true);
        // -1 is opaque white as an ARGB int.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(this.outerStrokeWidth);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.currentRadius, this.paint);
        this.paint.reset();
    }

    public final void drawRing(Canvas canvas, boolean z) {
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.focusColor);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // A filled dot while focusing or after state 2; a stroked ring for states 4 and 5.
        if (z) {
            this.paint.setStyle(Paint.Style.FILL);
        } else {
            this.paint.setStrokeWidth(this.ringStrokeWidth);
            this.paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.ringRadius, this.paint);
        this.paint.reset();
    }

    /**
     * Drops any pending hide so a timer left from an earlier focus cannot hide this one.
     */
    public final void startSpin() {
        this.spinAnimator.start();
        this.handler.removeMessages(3500);
    }

    public final void init() {
        this.paint = new Paint();
        this.focusBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.a62);
        this.srcRect = new Rect(0, 0, this.focusBitmap.getWidth(), this.focusBitmap.getHeight());
        this.bitmapWidth = (float) dpToPx(18.0f);
        this.bitmapHeight = (float) dpToPx(18.0f);
        this.outerStrokeWidth = (float) dpToPx(1.0f);
        // The outer circle shrinks from 36 dp to 32 dp; at density 2 that is 72 px to 64 px.
        this.maxRadius = (float) dpToPx(36.0f);
        this.minRadius = (float) dpToPx(32.0f);
        this.ringDuration = 300;
        this.scale = 1.0f;
        this.pulseStartRadius = (float) dpToPx(6.0f);
        this.ringStrokeWidth = (float) dpToPx(1.5f);
        this.pulseEndRadius = (float) dpToPx(4.0f);
        this.pulseDuration = 200;
        this.offset = (float) dpToPx(53.0f);
        this.lineLength = (float) dpToPx(151.0f);
        this.lineStrokeWidth = (float) dpToPx(0.5f);
        this.dotRadius = (float) dpToPx(5.0f);
        this.tickOffset = (float) dpToPx(13.0f);
        this.tickStrokeWidth = (float) dpToPx(0.6f);
        this.tickLength = (float) dpToPx(3.0f);
        this.tickInset = (float) dpToPx(2.0f);
        this.currentRadius = this.maxRadius;
        this.ringRadius = this.pulseStartRadius;
        // Used only as a redraw tick: each 30 ms repeat invalidates, about 33 redraws per second,
        // and its values are never read.
        this.spinAnimator = ValueAnimator.ofInt(0, 1).setDuration(30L);
        this.spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.spinAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                FocusRingView.this.invalidate();
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
                FocusRingView.this.invalidate();
            }

            public void onAnimationRepeat(Animator animator) {
                FocusRingView.this.invalidate();
            }
        });
        // Shrinks the outer circle over 300 ms while focusing; onDraw picks up each value on the
        // next tick.
        this.ringSizeAnimator = ValueAnimator.ofFloat(this.maxRadius, this.minRadius);
        this.ringSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FocusRingView.this.currentRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        this.ringSizeAnimator.setDuration((long) this.ringDuration);
        this.returnAnimator = ValueAnimator.ofFloat(this.minRadius, this.maxRadius);
        this.returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FocusRingView.this.currentRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Maps the radius linearly onto 0.6 to 1.0. With radii 64 and 72 px, radius 68
                // gives 0.6 + 4 * 0.4 / 8 = 0.8.
                FocusRingView.this.scale = 0.6f + (((FocusRingView.this.currentRadius - FocusRingView.this.minRadius) * 0.4f) / (FocusRingView.this.maxRadius - FocusRingView.this.minRadius));
            }
        });
        this.returnAnimator.setDuration((long) this.ringDuration);
        this.pulseAnimator = ValueAnimator.ofFloat(this.pulseStartRadius, this.pulseEndRadius);
        this.pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                FocusRingView.this.ringRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            }
        });
        this.pulseAnimator.setDuration((long) this.pulseDuration);
        // The inner dot swings between 6 dp and 4 dp every 200 ms until handleFocusResult cancels
        // it.
        this.pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.state = -1;
    }

    /**
     * Called by startFocus when a tap lands inside the locked ring in mode 0, instead of starting
     * a new focus.
     */
    public interface FocusListener {
        void onRefocus();
    }
}
