/*
 * Builds a loading overlay that inflates its layout into itself and shows a Lottie animation, a
 * progress label and either a loading text or a "maybe see ad" hint. The animation and the flag
 * that picks text over hint are read once from CacheManager in the constructor. setIndeterminate
 * reuses setLoadingProgress(0) for the preparing state. setIndeterminate and setLoadingFinished
 * both start the animation only when it is not already running.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import app.ad.flow.nativead.StringRes2;
import app.ad.flow.nativead.CacheManager;
import app.ad.flow.nativead.IdRes2;
import app.ad.flow.nativead.BaseRecyclerAdapter;
import app.ad.flow.nativead.ColorRes2;

public class AdLoadingView extends LinearLayout {

    public LottieAnimationView StickerHelper;
    public TextView faceFusionResultLive;
    public TextView attemptCount;
    public TextView adLoadingTips;
    public TextView tvMaybeSeeAd;
    public View lottieLayout;
    // When set, the loading text is shown instead of the "maybe see ad" hint
    public boolean dirty = false;

    public AdLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, BaseRecyclerAdapter.ad_loading_view, this);
        // Clears the flag that lets a ViewGroup skip drawing itself.
        setWillNotDraw(false);
        lottieLayout = findViewById(IdRes2.lottie_layout);
        faceFusionResultLive = (TextView) findViewById(IdRes2.tv_process);
        attemptCount = (TextView) findViewById(IdRes2.loading_text);
        tvMaybeSeeAd = (TextView) findViewById(IdRes2.tv_maybe_see_ad);
        adLoadingTips = (TextView) findViewById(IdRes2.ad_loading_tips);
        StickerHelper = (LottieAnimationView) findViewById(IdRes2.lottie_view);
        // Images the animation refers to are loaded from the "anim" assets folder.
        StickerHelper.setImageAssetsFolder("anim");
        StickerHelper.setAnimation(CacheManager.getInstanceSync().getLoadingAnimation());
        dirty = CacheManager.getInstanceSync().isLoadingTextEnabled();
    }

    public void setLoadingProgress(int progress) {
        // Zero or negative progress shows the preparing text and picks which line is visible,
        // while positive progress only updates the label, e.g. 42 gives "42%" and leaves
        // visibility unchanged.
        if (progress <= 0) {
            faceFusionResultLive.setText(StringRes2.preparing);
            if (dirty) {
                tvMaybeSeeAd.setVisibility(View.GONE);
                attemptCount.setVisibility(View.VISIBLE);
            } else {
                tvMaybeSeeAd.setVisibility(View.VISIBLE);
                attemptCount.setVisibility(View.GONE);
            }
            adLoadingTips.setVisibility(View.GONE);
        } else {
            faceFusionResultLive.setText(progress + "%");
        }
    }

    /**
     * Progress of unknown length: the "preparing" state with the animation running.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (indeterminate) {
            setLoadingProgress(0);
            // The isAnimating check means repeated calls do not call playAnimation again while it
            // is running.
            if (!StickerHelper.isAnimating()) {
                StickerHelper.playAnimation();
            }
        }
    }

    public void setLoadingText(String text) {
        // A null text is ignored, so the previous text stays.
        if (text != null) {
            attemptCount.setText(text);
        }
    }

    public void setLoadingFinished(boolean success) {
        // Success shows the loading text and failure hides it. Either way the tips stay hidden,
        // the progress label is shown and the background is set to a dimming color.
        if (success) {
            attemptCount.setVisibility(View.VISIBLE);
            adLoadingTips.setVisibility(View.GONE);
        } else {
            attemptCount.setVisibility(View.GONE);
            adLoadingTips.setVisibility(View.GONE);
        }
        faceFusionResultLive.setVisibility(View.VISIBLE);
        setBackgroundColor(getResources().getColor(ColorRes2.credit_black_40));
        if (!StickerHelper.isAnimating()) {
            StickerHelper.playAnimation();
        }
    }

}
