/*
 * Puts a dimmed full-screen overlay over an Activity and loops a hand-gesture hint on it until the
 * user taps it. show() waits showDelay ms and then attaches the view once, found again by its tag,
 * two levels above the content frame. It then turns on the orientation listener and fades the
 * overlay in. Through scheduleShow it posts showRunnable, which calls animateByOrientation to
 * choose showLeft or showRight from mode and the rounded device orientation. Each gesture cycle
 * ends by posting the next cycle 1000 ms later while autoRepeat is true. A tap fades the overlay
 * out, and dismiss() then removes it.
 */
package app.guide.view;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.lanlevel.cameraaccts.R;

/**
 * 手势引导浮层视图，通过 show() 方法添加到 Activity 的视图层级
 */
public class ClickThrottle extends FrameLayout {
    /**
     * The moving hand image (R.id.im_hand_view). The show sets animate it, and showRunnable makes
     * it visible first.
     */
    public ImageView attemptCount;
    public ImageView handBg;
    public ImageView handBg2;
    public Activity activity;
    public ViewGroup contentParent;
    /**
     * With 0, landscape (90/270) plays the right gesture and portrait plays the left. With 1, the
     * two are swapped. Any other value plays nothing.
     */
    public int mode = 0;
    /**
     * Read by show() and by both show-set end listeners to decide whether another cycle is posted.
     * scheduleShow forces it to true.
     */
    public boolean autoRepeat = false;
    public AnimationSet showAnimRight;
    public AnimationSet hideAnimRight;
    public AnimationSet showAnimLeft;
    public AnimationSet hideAnimLeft;
    public TextView titleView;
    public String faceFusionResultLive;
    /**
     * Timeline with the defaults: scale and alpha run 0–300 ms, the move runs 300–800 ms, and the
     * final fade runs 1300–1800 ms. The hide set runs 300–800 and 800–1300 ms.
     */
    public int baseDuration = 300;
    public int moveDuration = 500;
    public int fadeDuration = 500;
    /**
     * Written by showLeft/showRight as the image's top plus its height minus 10. For example, top
     * 400 and height 200 give 590.
     */
    public float startY;
    public OrientationEventListener mOrientationEventListener;
    /**
     * Always 0, 90, 180 or 270, via roundOrientation. It stays 0 until the first sensor callback.
     */
    public int mOrientation;
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // 显示提醒视图
            attemptCount.setVisibility(View.VISIBLE);
            animateByOrientation();
        }
    };
    /**
     * Used twice: as the wait before show() attaches the overlay, and as the wait before the first
     * gesture.
     */
    public int showDelay = 500;

    @Override
    protected void onDetachedFromWindow() {
        // Stops sensor callbacks whenever the overlay leaves the window, including when the
        // Activity is torn down without dismiss().
        mOrientationEventListener.disable();
        super.onDetachedFromWindow();
    }

    // 布局变化后按新尺寸重建动画
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The animations use handBg's height and handBg2's width, which are 0 before layout.
        // Rebuilding them on a size change keeps the travel distances matched to the real images.
        if (changed) {
            buildLeftAnimations();
            buildRightAnimations();
        }
    }

    //动画效果的构建
    public final void buildLeftAnimations() {
        // The pivot is relative to the parent at horizontal centre and bottom edge, so the hand
        // settles from 110% toward that point.
        Animation show1 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);
        Animation show2 = new AlphaAnimation(0.5f, 1.0f);
        int imageHeight = handBg.getHeight();
        // Moves the hand up by handBg's height. For example, with height 200 it goes from startY
        // to startY-200 between 300 and 800 ms.
        Animation show3_0 = new TranslateAnimation(0, 0, 0,
                -imageHeight);

        Animation show3_1 = new AlphaAnimation(1.0f, 0.0f);
        Animation show3_2 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);
        //动画时长
        show1.setDuration(baseDuration);
        show2.setDuration(baseDuration);
        show3_0.setStartOffset(baseDuration);
        show3_0.setDuration(moveDuration);
        // The fade and grow start at base + 2×move = 1300 ms, 500 ms after the move ends. They
        // last fadeDuration, so the set ends at 1800 ms.
        show3_1.setStartOffset(baseDuration + moveDuration * 2);
        show3_1.setDuration(fadeDuration);
        show3_2.setStartOffset(baseDuration + moveDuration * 2);
        show3_2.setDuration(fadeDuration);
        //添加动画到动画集合
        showAnimLeft = new AnimationSet(false);
        showAnimLeft.addAnimation(show2);
        showAnimLeft.addAnimation(show1);
        showAnimLeft.addAnimation(show3_0);
        showAnimLeft.addAnimation(show3_1);
        showAnimLeft.addAnimation(show3_2);

        //动画效果
        hideAnimLeft = new AnimationSet(false);
        // Grows the trail's height from 0 with the pivot at its bottom centre, during the same
        // 300–800 ms window as the upward move.
        Animation hide1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        hide1.setStartOffset(baseDuration);
        hide1.setDuration(moveDuration);
        // Then shrinks the height back to 0 toward the top edge from 800 to 1300 ms, erasing the
        // trail from the bottom up.
        Animation hide2 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        hide2.setStartOffset(baseDuration + moveDuration);
        hide2.setDuration(moveDuration);

        hideAnimLeft.addAnimation(hide1);
        hideAnimLeft.addAnimation(hide2);
    }

    /**
     * 启动显示
     */
    public void scheduleShow(int delay) {
        // Any caller of scheduleShow turns the loop on, even if the overlay was built with
        // autoRepeat false.
        autoRepeat = true;
        postDelayed(showRunnable, delay);
    }

    public void show() {
        // Without an Activity, nothing is attached or scheduled.
        if (activity == null) {
            return;
        }
        // 取 content 视图的祖父视图作为容器
        contentParent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getParent().getParent();
        contentParent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 检查 Activity 是否已 finish，避免在已 finish 的 Activity 上添加视图
                if (activity != null && !activity.isFinishing()) {
                    // 防止重复添加 - 使用 contentParent 查找已存在的视图
                    ClickThrottle hand = (ClickThrottle) contentParent.findViewWithTag("HandGestureViewTag");
                    // 设置可点击，阻挡底层交互事件
                    ClickThrottle.this.setClickable(true);

                    // 添加到视图层级
                    if (hand == null) {
                        ClickThrottle.this.setTag("HandGestureViewTag");
                        // 设置点击事件，点击时关闭提醒
                        ClickThrottle.this.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 点击视图时关闭提醒
                                fadeOut();
                            }
                        });
                        // 确保视图占满整个容器
                        ClickThrottle.this.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        // Attaching triggers a layout pass. onLayout then builds both animation
                        // pairs with real image sizes.
                        contentParent.addView(ClickThrottle.this);
                        // 开始监听屏幕方向
                        mOrientationEventListener.enable();
                        //渐显
                        fadeIn();
                    }

                    // 如果设置了重复显示，则延时启动手势动画
                    if (autoRepeat) {
                        // With the defaults, the first gesture appears about 1000 ms after show()
                        // is called.
                        scheduleShow(showDelay);
                    }
                }

            }
        }, showDelay);
    }

    public final void showLeft() {
        // Places the hand at handBg's x and 10 px above handBg's bottom edge, so the upward move
        // starts at the bottom of that image.
        float fromLocationX = ViewCompat.getX(handBg);
        float fromLocationY = ViewCompat.getY(handBg);
        int imageHeight = handBg.getHeight();
        startY = fromLocationY + imageHeight - 10;
        ViewCompat.setTranslationX(attemptCount, fromLocationX);
        ViewCompat.setTranslationY(attemptCount, startY);
        // Covers the case where onLayout has not built the animations yet. Sizes read before
        // layout give zero travel.
        if (showAnimLeft == null) {
            buildLeftAnimations();
        }
        attemptCount.startAnimation(showAnimLeft);

        // Hides the other trail image so that only the left one is seen.
        handBg2.setVisibility(INVISIBLE);
        handBg.startAnimation(hideAnimLeft);
        // Replacing the listener on each cycle is fine because the same set is reused, and the
        // callbacks fire during later drawing frames after startAnimation.
        hideAnimLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handBg.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handBg.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                attemptCount.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished set so the next cycle restarts from the beginning. Waiting
                // 1000 ms and then calling animateByOrientation again means a rotation between
                // cycles switches the gesture direction.
                attemptCount.setVisibility(GONE);
                attemptCount.clearAnimation();
                if (!autoRepeat) {
                    return;
                }
                attemptCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateByOrientation();
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The fade-in comes from a resource. setFillAfter keeps the overlay at the fade's end state
     * after it finishes.
     */
    public final void fadeIn() {
        Animation fadeIn = AnimationUtils.loadAnimation(activity,
                R.anim.float_view_fade_in);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }
        });

        startAnimation(fadeIn);
    }

    public final void showRight() {
        // Same steps as showLeft but based on handBg2, whose width sets the rightward travel.
        float fromLocationX = ViewCompat.getX(handBg2);
        float fromLocationY = ViewCompat.getY(handBg2);
        int imageHeight = handBg2.getHeight();
        startY = fromLocationY + imageHeight - 10;
        ViewCompat.setTranslationX(attemptCount, fromLocationX);
        ViewCompat.setTranslationY(attemptCount, startY);

        if (showAnimRight == null) {
            buildRightAnimations();
        }
        attemptCount.startAnimation(showAnimRight);
        // Hides the left trail so only handBg2's trail shows.
        handBg.setVisibility(INVISIBLE);
        handBg2.startAnimation(hideAnimRight);

        hideAnimRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handBg2.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handBg2.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showAnimRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                attemptCount.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                attemptCount.setVisibility(GONE);
                attemptCount.clearAnimation();
                if (!autoRepeat) {
                    return;
                }
                attemptCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateByOrientation();
                    }
                }, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 利用渐变效果关闭提醒视图
     */
    public void fadeOut() {
        // Despite the variable's name, this loads the fade-out resource. Removal waits for its end
        // callback, so the overlay stays visible while it fades.
        Animation fadeIn = AnimationUtils.loadAnimation(activity,
                R.anim.float_view_fade_out);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }
        });
        // Keeps the faded state after the animation ends, so the overlay does not flash back
        // before dismiss() removes it.
        fadeIn.setFillAfter(true);
        startAnimation(fadeIn);
    }

    public final void animateByOrientation() {
        // If mode is neither 0 nor 1, no set starts. The loop then stops, because each next cycle
        // is only posted from a show set's end listener.
        if (mode == 0) {
            if (mOrientation == 90 || mOrientation == 270) {
                showRight();
            } else {
                showLeft();
            }
        } else if (mode == 1) {
            if (mOrientation == 90 || mOrientation == 270) {
                showLeft();
            } else {
                showRight();
            }
        }
    }

    public ClickThrottle(Activity activity, int color, boolean autoRepeat, String face_fusion_result_live, int mode) {
        super(activity);
        // The fields are assigned before initView because it reads activity and
        // faceFusionResultLive.
        this.activity = activity;
        setBackgroundColor(color);
        this.autoRepeat = autoRepeat;
        this.faceFusionResultLive = face_fusion_result_live;
        this.mode = mode;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.hand_gesture_guide_float_view, ClickThrottle.this, true);
        attemptCount = (ImageView) findViewById(R.id.im_hand_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        // A null text keeps the title that the layout defines.
        if (null != faceFusionResultLive) {
            titleView.setText(faceFusionResultLive);
        }

        handBg = (ImageView) findViewById(R.id.iv_gesture_hand_bg);
        handBg2 = (ImageView) findViewById(R.id.iv_gesture_hand_bg2);

        // Created here but enabled only when show() attaches the view. It is disabled in dismiss()
        // and in onDetachedFromWindow.
        mOrientationEventListener = new OrientationEventListener(activity,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN (-1), which is reported when the device lies flat, rounds to
                // 0 and so counts as portrait.
                mOrientation = roundOrientation(orientation);
            }
        };
    }

    /**
     * 初始化动画
     */
    public final void buildRightAnimations() {
        // Unlike the left set, this pivot is the parent's centre on both axes.
        Animation show1 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        Animation show2 = new AlphaAnimation(0.5f, 1.0f);
        int imageWidth = handBg2.getWidth();
        // Slides the hand right by handBg2's width, over the same 300–800 ms window as the left
        // gesture.
        Animation show3_0 = new TranslateAnimation(0, imageWidth, 0, 0);
        Animation show3_1 = new AlphaAnimation(1.0f, 0.0f);
        Animation show3_2 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);

        show1.setDuration(baseDuration);
        show2.setDuration(baseDuration);
        show3_0.setStartOffset(baseDuration);
        show3_0.setDuration(moveDuration);
        show3_1.setStartOffset(baseDuration + moveDuration * 2);
        show3_1.setDuration(fadeDuration);
        show3_2.setStartOffset(baseDuration + moveDuration * 2);
        show3_2.setDuration(fadeDuration);

        showAnimRight = new AnimationSet(false);
        showAnimRight.addAnimation(show2);
        showAnimRight.addAnimation(show1);
        showAnimRight.addAnimation(show3_0);
        showAnimRight.addAnimation(show3_1);
        showAnimRight.addAnimation(show3_2);

        hideAnimRight = new AnimationSet(false);
        // Grows the trail's width from 0 while anchored at its left edge. hide2 then shrinks the
        // width toward the right edge, erasing the trail left to right.
        Animation hide1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        hide1.setStartOffset(baseDuration);
        hide1.setDuration(moveDuration);
        Animation hide2 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        hide2.setStartOffset(baseDuration + moveDuration);
        hide2.setDuration(moveDuration);
        hideAnimRight.addAnimation(hide1);
        hideAnimRight.addAnimation(hide2);
    }

    public void dismiss() {
        // Relies on show() having set contentParent. The listener is disabled here and again on
        // detach.
        mOrientationEventListener.disable();
        // 从 contentParent 中移除
        contentParent.removeView(this);
    }

    public int roundOrientation(int orientation) {
        int roundOr = 0;
        // Buckets of 90°: 45–134 → 90, 135–224 → 180, 225–314 → 270, and everything else,
        // including 330, 20 and -1, → 0.
        if ((orientation >= 45) && (orientation < 135)) {
            roundOr = 90;
        } else if ((orientation >= 135) && (orientation < 225)) {
            roundOr = 180;
        } else if ((orientation >= 225) && (orientation < 315)) {
            roundOr = 270;
        }
        return roundOr;
    }

    /**
     * A builder that fixes the background to semi-transparent black and autoRepeat to true. Only
     * text and mode can be changed.
     */
    public static class StringDecoder {
        public Activity activity;
        public int backgroundColor = Color.parseColor("#8f000000");
        public boolean autoRepeat = true;
        public String text;
        public int mode = 0;


        public StringDecoder(@NonNull Activity activity) {
            this.activity = activity;
        }


        public StringDecoder setText(String text) {
            this.text = text;
            return this;
        }

        public StringDecoder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        @NonNull
        public ClickThrottle build() {
            // The text becomes the overlay's title. A null text leaves the layout's own title.
            return new ClickThrottle(activity, backgroundColor, autoRepeat, text, mode);
        }
    }


}
