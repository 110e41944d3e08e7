package app.popup.notification.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.display.hdr.device.StringDecryptor;

/**
 * Base for a view that adds itself directly to the WindowManager, with optional show and hide animations.
 */
public abstract class AppConfig extends FrameLayout {

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public boolean isShowing;

    public DismissListener attemptCount;

    public View StickerHelper;

    public Animator enterAnimator;

    public Animator faceFusionResultLive;

    public AppConfig(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(StringDecryptor.decrypt("FgNXMQIW"));
    }

    public static Animator setEnterAnimator(AppConfig toast, Animator animator) {
        toast.enterAnimator = animator;
        return animator;
    }

    public static Animator setExitAnimator(AppConfig toast, Animator animator) {
        toast.faceFusionResultLive = animator;
        return animator;
    }

    public static void finishRemoval(AppConfig toast) {
        toast.removeWindowView();
    }

    public void setOnDismissListener(DismissListener listener) {
        attemptCount = listener;
    }

    public void faceFusionResultLive() {
        dismiss(false);
    }

    public void attemptCount() {
        if (isShowing) {
            return;
        }
        isShowing = true;
        try {
            StickerHelper = createContentView();
            if (StickerHelper != null) {
                addView(StickerHelper);
            }
            layoutParams = createLayoutParams();
            windowManager.addView(this, layoutParams);
            enterAnimator = createShowAnimator();
            if (enterAnimator != null) {
                enterAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setEnterAnimator(AppConfig.this, null);
                    }
                });
                enterAnimator.start();
            }
        } catch (Exception ignored) {
        }
    }

    public abstract void abortDrag();

    public abstract View createContentView();

    public AnimatorSet createShowAnimator() {
        return null;
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.windowAnimations = 0;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        return layoutParams;
    }

    public void dismiss(boolean animated) {
        if (!isShowing) {
            return;
        }
        isShowing = false;

        if (animated) {
            faceFusionResultLive = createHideAnimator();
        }
        if (faceFusionResultLive != null && animated) {
            faceFusionResultLive.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setExitAnimator(AppConfig.this, null);
                    finishRemoval(AppConfig.this);
                }
            });
            faceFusionResultLive.start();
        } else {
            removeWindowView();
        }
    }

    private void removeWindowView() {
        try {
            abortDrag();
            windowManager.removeView(this);
            if (attemptCount != null) {
                attemptCount.onDismissed();
            }
        } catch (Exception ignored) {
        }
    }

    public void dismissAnimated() {
        dismiss(true);
    }

    public AnimatorSet createHideAnimator() {
        return null;
    }

    public interface DismissListener {
        void onDismissed();
    }
}
