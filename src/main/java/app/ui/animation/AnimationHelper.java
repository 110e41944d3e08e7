/*
 * Plays a view animation loaded from a resource, with a fixed duration and a decelerating
 * interpolator, and runs optional callbacks when it starts and ends. The named helpers each pick a
 * resource and a duration (200 ms for fades, 300 ms for slides) and pass them to the five-argument
 * animate. That method does nothing for a null view or one in a finishing activity, and checks the
 * activity again when the animation ends.
 */
package app.ui.animation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import app.res.R;

public class AnimationHelper
{

    public static void fadeIn(View v)
    {
        int duration = 200;
        int id = R.anim.fscv_fade_in;
        animate(v, duration, id, null, null);
    }

    public static void fadeOut(View v, Runnable runAtEnd)
    {
        int duration = 200;
        int id = R.anim.float_view_fade_out;
        animate(v, duration, id, null, runAtEnd);
    }

    public static void slideDownOut(View cutEditLayout, Runnable r)
    {
        int duration = 300;
        int id = R.anim.cutedit_down_out;
        animate(cutEditLayout, duration, id, null, r);
    }

    public static void slideUpOut(View v, Runnable runAtEnd)
    {
        int duration = 300;
        int id = R.anim.cutedit_up_out;
        animate(v, duration, id, null, runAtEnd);
    }

    /**
     * A null view, or one whose context is a finishing Activity, counts as destroyed; a view with
     * any other kind of context reports false.
     */
    public static boolean isDestroyed(View view)
    {
        if (view == null) return true;

        Context context = view.getContext();
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }

    /** Fades the view out, then runs runAtEnd. */
    public static void animate(final View view, final Runnable runAtEnd)
    {
        animate(view, 200, R.anim.float_view_fade_out, null, runAtEnd);
    }

    public static void animate(final View view, int duration, int id, final Runnable runAtStart, final Runnable runAtEnd)
    {
        // Returning here keeps loadAnimation from reading the context of a null view.
        if (AnimationHelper.isDestroyed(view)) return;

        Animation animation = AnimationUtils.loadAnimation(view.getContext(), id);
        // Setting the duration after loading replaces any duration the resource itself declares.
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                if (runAtStart != null) runAtStart.run();
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Removing the listener and clearing the animation before runAtEnd means the
                // callback finds the view with no animation attached.
                animation.setAnimationListener(null);
                view.clearAnimation();

                // The activity may begin finishing while the animation plays, so runAtEnd is
                // skipped in that case.
                if (!isGone(view))
                    if (runAtEnd != null) runAtEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation){

            }
        });

        view.startAnimation(animation);
    }

    /**
     * Uses the same null-or-finishing test as isDestroyed.
     */
    public static boolean isGone(View view)
    {
        return isDestroyed(view);
    }

    public static void slideDownIn(View cutEditLayout)
    {
        int duration = 300;
        int id = R.anim.cutedit_down_in;
        animate(cutEditLayout, duration, id, null, null);
    }

}
