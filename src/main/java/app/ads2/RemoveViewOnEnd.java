/*
 * Animator listener that detaches the hint banner from its parent once the slide-out animation
 * ends; the other three callbacks only check their argument. It reads the view from the shared
 * ObjectRef at that moment, so it removes whatever view the ref holds then.
 */
package app.ads2;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RemoveViewOnEnd implements Animator.AnimatorListener {


    public final ViewGroup val$group;


    public final Ref.ObjectRef val$hookView;

    public RemoveViewOnEnd(ViewGroup viewGroup, Ref.ObjectRef hookView) {
        this.val$group = viewGroup;
        this.val$hookView = hookView;
    }


    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Android also calls onAnimationEnd after a cancel, so the view is removed whether the
        // slide-out finishes or is cancelled.
        this.val$group.removeView((View) this.val$hookView.element);
    }


    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }


    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }


    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
