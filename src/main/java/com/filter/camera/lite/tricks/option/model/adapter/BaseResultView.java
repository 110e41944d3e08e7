/*
 * Base ConstraintLayout for result panels, holding one optional ResultListener and one pulsing
 * ScaleAnimation that subclasses share. Subclasses call the listener from their own click and
 * selection callbacks, always checking it for null first. setData and setDescription are empty
 * hooks that subclasses override. playPulse stores the animation it starts so that cancelPulse can
 * stop it later.
 */
package com.filter.camera.lite.tricks.option.model.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import com.filter.camera.lite.tricks.option.model.AppConfig;

public class BaseResultView extends ConstraintLayout {
    public ScaleAnimation animation;

    public final ScaleAnimation getScaleAnimation() {
        return this.animation;
    }


    public ResultListener listener;


    /**
     * Default does nothing; list-based subclasses override it.
     */
    public void setData(List<AppConfig> data) {

    }

    public void setDescription(String desc) {

    }

    public final ResultListener getListener() {
        return listener;
    }

    public final void setListener(ResultListener listener) {
        this.listener = listener;
    }


    public BaseResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void clearListener() {
        listener = null;
    }

    /**
     * Cancels whatever animation the field holds and then clears it, so a second call does
     * nothing.
     */
    public void cancelPulse() {
        ScaleAnimation animation = this.animation;
        if (animation != null) {
            animation.cancel();
        }
        this.animation = null;
    }

    public final void setAnimation(ScaleAnimation s) {
        animation = s;
    }

    /**
     * A null view returns at once and leaves the stored animation unchanged.
     */
    public void playPulse(View view) {
        if (view == null) {
            return;
        }
        // （1.0 -> 0.9） 轻微缩小再恢复，往复有脉动感
        animation = new ScaleAnimation(1.0f, 0.9f,
                1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        if (animation != null) { // ✅ 直接改主变量
            animation.setDuration(600L);
        }
        if (animation != null) {
            animation.setRepeatMode(Animation.REVERSE);
        }
        if (animation != null) {
            animation.setRepeatCount(Animation.INFINITE);
        }
        // With REVERSE and INFINITE, the view shrinks to 90% around its centre over 600 ms and
        // grows back over 600 ms, repeating until cancelPulse.
        view.startAnimation(animation);
    }

}
