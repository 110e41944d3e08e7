/*
 * Runnable posted 6 s after the banner has slid in. It animates the banner's translationX from 0
 * to minus the screen width over 3000 ms with an accelerating interpolator, then RemoveViewOnEnd
 * removes the banner from the same group. It shares the ObjectRef with the code that created the
 * banner, so it moves that same view.
 */
package app.ads2;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import app.common.core.main.DisplayUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SlideHookRunnable implements Runnable {


    public final Ref.ObjectRef val$hookView;

    public final ViewGroup val$group;

    public SlideHookRunnable(Ref.ObjectRef hookView, ViewGroup viewGroup) {
        this.val$hookView = hookView;
        this.val$group = viewGroup;
    }

    @Override
    public final void run() {
        // Example: on a 1080 px wide screen the banner ends at translationX -1080, fully
        // off-screen to the left.
        ObjectAnimator animation = ObjectAnimator.ofFloat(val$hookView.element, "translationX", new float[]{0.0f, -((float) DisplayUtils.getScreenWidth(val$group.getContext()))});
        animation.setDuration(3000);
        animation.setInterpolator(new AccelerateInterpolator());
        Intrinsics.checkNotNullExpressionValue(animation, "");
        animation.addListener(new RemoveViewOnEnd(val$group, val$hookView));
        animation.start();
    }
}
