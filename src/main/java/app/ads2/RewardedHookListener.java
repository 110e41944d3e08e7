/*
 * Reacts to ad events for one placement: dismissal runs onDismissed, while impression and load
 * both call AdSourceLoader.INSTANCE.showRewarded with the stored ids and timeout, and load then
 * runs onFailed. On impression it also finds the top activity's content view and, through that
 * view's message queue, adds a tagged text banner. The banner slides in from off-screen left,
 * stays for a delay, and is then handed to SlideHookRunnable together with its container. A tag
 * lookup stops a second banner from being added while one is still attached.
 */
package app.ads2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.ads.loader.core.AdListener;
import app.mediation.ad.core.loader.AdSourceLoader;
import app.channel.AppInfo;

public final class RewardedHookListener implements AdListener {

    public final Function0<Unit> val$onDismissed;

    public final String val$placementId;

    public final String val$adPosId;

    public final long val$timeoutMillis;

    public final Function0<Unit> val$onFailed;

    public final Function0<Unit> val$onImpression;

    public RewardedHookListener(Function0<Unit> onDismissed, String placementId, String adPosId, long timeoutMillis, Function0<Unit> onFailed, Function0<Unit> onImpression) {
        this.val$onDismissed = onDismissed;
        this.val$placementId = placementId;
        this.val$adPosId = adPosId;
        this.val$timeoutMillis = timeoutMillis;
        this.val$onFailed = onFailed;
        this.val$onImpression = onImpression;
    }

    @Override
    public void onAdDismissed() {
        val$onDismissed.invoke();
    }


    @Override
    public void onAdImpression() {
        final String placementId = val$placementId;
        // placementId is passed as both the first and the third argument.
        AdSourceLoader.INSTANCE.showRewarded(placementId, val$adPosId, placementId, val$timeoutMillis);
        val$onImpression.invoke();
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity != null) {
            Log.i("AdsManager", Intrinsics.stringPlus("topActivity is ", topActivity));
            // android.R.id.content is the activity's root content frame; findViewById returns null
            // if no content view is set yet.
            final ViewGroup content = (ViewGroup) topActivity.findViewById(android.R.id.content);
            ViewGroup viewGroup = content;
            if (viewGroup != null) {
                // post queues the work on the view's UI thread, so addHookView runs after this
                // callback returns.
                viewGroup.post(
                        () -> addHookView(content)
                );
            }
            else {
                Log.i("AdsManager", "content is null");
            }
        } else {
            Log.i("AdsManager", "topActivity is null");
        }
    }

    // Slides a hint banner in from the left edge; it slides out again after a delay.
    public static final void addHookView(ViewGroup viewGroup) {

        final Ref.ObjectRef<View> hookView = new Ref.ObjectRef<>();
        // The lookup searches the whole container subtree; a hit means a banner from an earlier
        // impression is still attached, so nothing is added.
        hookView.element = viewGroup.findViewWithTag("<tag_hookview>");
        if (hookView.element != null) {
            Log.w("AdsManager", "hookView is present!");
            return;
        }

        // On a 1080 px wide screen this gives about 722.5 px, which the int cast below truncates
        // to 722.
        float width = ((float) ScreenUtils.getScreenWidth()) * 0.6690141f;
        TextView textView = new TextView(AppInfo.getContext());
        // The gradient background set below replaces this red fill.
        textView.setBackgroundColor(Color.RED);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(SizeUtils.dp2px(1.0f), -3355444);
        gradientDrawable.setColor(Color.argb(190, 255, 255, 255));
        // Radii come in pairs for top-left, top-right, bottom-right and bottom-left, so only the
        // right corners get the 20 dp rounding.
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, SizeUtils.dp2px(20.0f), SizeUtils.dp2px(20.0f), SizeUtils.dp2px(20.0f), SizeUtils.dp2px(20.0f), 0.0f, 0.0f});
        textView.setBackground(gradientDrawable);
        // Keeps the banner off-screen until the animator's first frame moves it.
        textView.setX(-width);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setGravity(Gravity.CENTER);


        final String content = "观看完整视频可查看生成的图片";
        SpanUtils spanBuilder = SpanUtils.with(textView);
        spanBuilder.append(content);
        spanBuilder.setForegroundColor(Color.DKGRAY);
        spanBuilder.setFontSize(14, true);
        // create applies the built span to the bound TextView as its text.
        spanBuilder.create();
        textView.setPadding(textView.getPaddingLeft(), SizeUtils.dp2px(10.0f), textView.getPaddingRight(), SizeUtils.dp2px(10.0f));


        hookView.element = textView;
        final TextView val = (TextView) hookView.element;
        // This tag must match the lookup above, or the duplicate check stops working.
        val.setTag("<tag_hookview>");
        ViewGroup.MarginLayoutParams param = new ViewGroup.MarginLayoutParams((int)width, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = SizeUtils.dp2px(40.0f);


        viewGroup.addView(hookView.element, param);
        hookView.element.bringToFront();


        float x = ((float) ScreenUtils.getScreenWidth());
        // Animates from one full screen width to the left back to 0; with the 4000 ms duration and
        // the curve set below, the banner eases in and stops flush with the left edge.
        final ObjectAnimator animation = ObjectAnimator.ofFloat(hookView.element, "translationX", new float[]{-x, 0.0f});
        animation.setDuration(4000);


        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The banner stays in place for 6000 ms after entering before SlideHookRunnable
                // runs; the Ref holder lets this listener and the runnable reach the view.
                hookView.element.postDelayed(
                        new SlideHookRunnable(hookView, viewGroup),
                        6000L
                );
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animator");
            }
        });


        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.start();
    }


    @Override
    public void onAdLoaded() {
        final String placementId = val$placementId;
        // This repeats the showRewarded call from onAdImpression with the same arguments.
        AdSourceLoader.INSTANCE.showRewarded(placementId, val$adPosId, placementId, val$timeoutMillis);
        // The failure callback runs after the showRewarded call.
        val$onFailed.invoke();
    }


    @Override
    public void onAdClicked() {
    }
}
