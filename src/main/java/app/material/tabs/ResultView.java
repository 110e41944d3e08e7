/*
 * Drives one half-screen result panel for a face effect through its states: loading, retry,
 * preview, VIP/reward gate and finished result. Each state method finds the same views by id and
 * sets the visibility of every one of them, so a view added to one state must also be set in the
 * others or it keeps its previous visibility. Button clicks go to the listener returned by
 * getMListener, and nothing happens while it is null. showResult loads the result URL with Glide
 * and posts the loading state with a 500 ms delay. The Glide callbacks and onDetach remove that
 * post through the shared main-thread handler.
 */
package app.material.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import valrirel.CaptureLayout;
import valrirel.InterruptibleLottieView;

import app.ad.flow.nativead.CacheManager;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.Id;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.filter.camera.lite.core.EventTracker;
import ad.frequency.RewardCountManager;
import com.filter.camera.bitmap.util.AdConfig2;
import com.filter.camera.bitmap.util.StringDecoder;

/** Result view switching between loading, retry, reward and result states of one function. */
@SuppressLint("ViewConstructor")
public class ResultView extends BaseResultView {
    /**
     * Key passed to FaceEffectManager for the reward key used in click tracking and for the fusion
     * type that picks the result layout in showResult.
     */
    public final String functionType;
    /**
     * Main-looper handler, so posted runnables touch views on the UI thread. It holds only the
     * delayed showLoading post from showResult, and every removeCallbacksAndMessages(null) call
     * clears all of it.
     */
    public Handler mHandler;

    public ResultView(Context context, String functionType) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        this.mHandler = new Handler(Looper.getMainLooper());

        // Inflates the layout into this view itself. Every later findViewById call depends on this
        // step, and each one is null-checked in case an id is missing from the layout.
        LayoutInflater.from(context).inflate(BitmapResult.general_result_view, this);

        // The loading animation comes from the ad cache config. If there is no config instance, or
        // it reports 0, setAnimation is skipped and the view keeps whatever animation the layout
        // gave it.
        CacheManager.CacheBuilder adConfig = CacheManager.getInstanceSync();
        int loadingAnimRes = adConfig != null ? adConfig.getLoadingAnimation() : 0;
        InterruptibleLottieView halfScreenLoading = findViewById(Id.half_screen_loading);
        if (halfScreenLoading != null) {
            halfScreenLoading.setImageAssetsFolder("anim");
            if (loadingAnimRes != 0) {
                halfScreenLoading.setAnimation(loadingAnimRes);
            }
            // The animation starts at construction, so a new view looks like it is loading until a
            // state method cancels the animation.
            halfScreenLoading.playAnimation();
        }

        // Retry button in the half-screen retry panel shown by showRetryState.
        TextView tvHalfRetry = findViewById(Id.tv_half_retry);
        if (tvHalfRetry != null) {
            tvHalfRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultView.onRetryClick(ResultView.this, view);
                }
            });
        }

        // Watch-video entry in the reward container, which only showVipResult makes visible.
        LinearLayout llWatchVideo = findViewById(Id.ll_watch_video);
        if (llWatchVideo != null) {
            llWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultView.onWatchVideoClick(ResultView.this, view);
                }
            });
        }

        LinearLayout llVipUnlock = findViewById(Id.ll_vip_unlock);
        if (llVipUnlock != null) {
            llVipUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultView.onVipUnlockClick(ResultView.this, view);
                }
            });
        }

        // The two image clicks only send tracking events and change no state.
        ImageView ivOrigin = findViewById(Id.iv_origin);
        if (ivOrigin != null) {
            ivOrigin.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultView.onOriginImageClick(ResultView.this, view);
                }
            });
        }

        ImageView ivResult = findViewById(Id.iv_result);
        if (ivResult != null) {
            ivResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultView.onResultImageClick(ResultView.this, view);
                }
            });
        }
    }

    /**
     * Static bridge used by the click listener. this$0 is the view that was clicked, and the call
     * is skipped when no listener is set.
     */
    public static final void onRetryClick(ResultView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdCallback callback = this$0.getMListener();
        if (callback != null) {
            callback.onRetry();
        }
    }

    public static final void onWatchVideoClick(ResultView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdCallback callback = this$0.getMListener();
        if (callback != null) {
            callback.onWatchVideo();
        }
    }

    public static final void onVipUnlockClick(ResultView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AdCallback callback = this$0.getMListener();
        if (callback != null) {
            callback.onVipUnlock();
        }
    }

    /**
     * Loading state: hides the result container, the retry and reward panels and the VIP button,
     * and shows iv_pic with the loading container. The loading animation is started here, while
     * the other states stop it.
     */
    public static final void showLoading(final ResultView resultView) {
        // Called only from the delayed runnable in showResult. If Glide finishes within 500 ms,
        // the callbacks remove that runnable and this state never appears.
        CaptureLayout rlResultContainer = resultView.findViewById(Id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }

        ImageView ivPic = resultView.findViewById(Id.iv_pic);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }

        RelativeLayout rlHalfScreenRetry = resultView.findViewById(Id.rl_half_screen_retry_container);
        if (rlHalfScreenRetry != null) {
            rlHalfScreenRetry.setVisibility(View.GONE);
        }

        ConstraintLayout clHalfLoading = resultView.findViewById(Id.cl_half_loading_container);
        if (clHalfLoading != null) {
            clHalfLoading.setVisibility(View.VISIBLE);
        }

        InterruptibleLottieView halfScreenLoading = resultView.findViewById(Id.half_screen_loading);
        if (halfScreenLoading != null) {
            halfScreenLoading.playAnimation();
        }

        ConstraintLayout clRewardContainer = resultView.findViewById(Id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }

        LinearLayout llVip = resultView.findViewById(Id.ll_vip_unlock);
        if (llVip != null) {
            // 8 is View.GONE. The VIP button appears only in the state set by showVipResult.
            llVip.setVisibility(8);
        }
    }

    /**
     * Logs a small_image click on the preview page, tagged with the reward key for this view's
     * function type. The trailing arguments are passed on as given.
     */
    public static final void onOriginImageClick(ResultView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventTracker.trackEvent("fun_preview_page", null, "small_image", null, null, null, null,
                null, null, null, FaceEffectManager.INSTANCE.getRewardKey(this$0.getFunctionType()),
                null, null, null, null, null, null, 130042, null);
    }

    /**
     * Same event as onOriginImageClick, but with big_image, for taps on the generated result.
     */
    public static final void onResultImageClick(ResultView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventTracker.trackEvent("fun_preview_page", null, "big_image", null, null, null, null,
                null, null, null, FaceEffectManager.INSTANCE.getRewardKey(this$0.getFunctionType()),
                null, null, null, null, null, null, 130042, null);
    }

    public String getFunctionType() {
        return this.functionType;
    }

    public final Handler getMHandler() {
        return this.mHandler;
    }

    /**
     * Replacing the handler drops the only reference to the old one, so a showLoading post still
     * pending on it can no longer be removed by the Glide callbacks or onDetach.
     */
    public final void setMHandler(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.mHandler = handler;
    }

    @Override
    public void showRetryState(Bitmap bitmap) {
        // A null bitmap leaves the current iv_pic image in place, so the last preview stays under
        // the retry panel.
        if (bitmap != null) {
            ImageView imageView = findViewById(Id.iv_pic);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        CaptureLayout rlResultContainer = findViewById(Id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }

        ImageView ivPic = findViewById(Id.iv_pic);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }

        RelativeLayout rlHalfScreenRetry = findViewById(Id.rl_half_screen_retry_container);
        if (rlHalfScreenRetry != null) {
            rlHalfScreenRetry.setVisibility(View.VISIBLE);
        }

        ConstraintLayout clHalfLoading = findViewById(Id.cl_half_loading_container);
        if (clHalfLoading != null) {
            clHalfLoading.setVisibility(View.GONE);
        }

        // Cancelling here stops the animation that the constructor or showLoading started, because
        // its container is now hidden.
        InterruptibleLottieView halfScreenLoading = findViewById(Id.half_screen_loading);
        if (halfScreenLoading != null) {
            halfScreenLoading.cancelAnimation();
        }

        ConstraintLayout clRewardContainer = findViewById(Id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }

        LinearLayout llVip = findViewById(Id.ll_vip_unlock);
        if (llVip != null) {
            llVip.setVisibility(8);
        }
    }

    @Override
    public void showResult(final Bitmap fallbackBitmap, final Bitmap originBitmap, String resultUrl, final String resultDesc) {
        // Loading is delayed rather than shown at once, so a fast load never flashes the spinner.
        // Example: a cached result ready after 200 ms removes the post, and showLoading never
        // runs.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ResultView.showLoading(ResultView.this);
            }
        }, 500L);

        ImageView imageView = findViewById(Id.iv_pic);
        if (imageView != null) {
            // originBitmap is the placeholder while the URL loads. DiskCacheStrategy.ALL keeps
            // both source and decoded data on disk, so a repeated request for the same URL can
            // skip the network.
            Glide.with(this).load(resultUrl).placeholder(new BitmapDrawable(imageView.getResources(), originBitmap))
                    .skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .addListener(new RequestListener<Drawable>() {
                        @Override // com.bumptech.glide.request.RequestListener
                        public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The success flag is recorded before the view changes, for code in
                            // the base view that reads it.
                            ResultView.this.setResultOk(false);
                            // Removes the pending showLoading so it cannot run after the retry
                            // panel is shown and hide that panel again.
                            ResultView.this.getMHandler().removeCallbacksAndMessages(null);
                            ResultView.this.showRetryState(fallbackBitmap);
                            // Returning true keeps Glide's own failure handling from replacing
                            // the image shown by the retry state.
                            return true;
                        }

                        @Override // com.bumptech.glide.request.RequestListener
                        public boolean onResourceReady(final Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ResultView.this.setResultOk(true);
                            ResultView.this.getMHandler().removeCallbacksAndMessages(null);
                            // A fusion type of 1 shows the result alone in iv_pic. Any other value
                            // shows the result container, with the result next to the original
                            // image and its description.
                            boolean singleImage = FaceEffectManager.INSTANCE.getFusionType(ResultView.this.getFunctionType()) == 1;
                            if (singleImage) {
                                CaptureLayout rlResultContainer = ResultView.this.findViewById(Id.rl_result_container);
                                if (rlResultContainer != null) {
                                    rlResultContainer.setVisibility(View.GONE);
                                }
                                ImageView ivPic = ResultView.this.findViewById(Id.iv_pic);
                                if (ivPic != null) {
                                    ivPic.setVisibility(View.VISIBLE);
                                }
                                // In single-image mode the result replaces the placeholder in the
                                // same iv_pic that Glide was loading into.
                                if (drawable != null) {
                                    ImageView ivPic2 = ResultView.this.findViewById(Id.iv_pic);
                                    if (ivPic2 != null) {
                                        ivPic2.setImageDrawable(drawable);
                                    }
                                }
                            } else {
                                CaptureLayout rlResultContainer2 = ResultView.this.findViewById(Id.rl_result_container);
                                if (rlResultContainer2 != null) {
                                    rlResultContainer2.setVisibility(View.VISIBLE);
                                }
                                ImageView ivPic3 = ResultView.this.findViewById(Id.iv_pic);
                                if (ivPic3 != null) {
                                    ivPic3.setVisibility(View.GONE);
                                }
                                if (drawable != null) {
                                    ImageView ivResult = ResultView.this.findViewById(Id.iv_result);
                                    if (ivResult != null) {
                                        ivResult.setImageDrawable(drawable);
                                    }
                                }
                                // In comparison mode iv_pic is hidden but keeps its placeholder,
                                // and the original is shown again in the small iv_origin view.
                                Bitmap origin = originBitmap;
                                if (origin != null) {
                                    ImageView ivOrigin = ResultView.this.findViewById(Id.iv_origin);
                                    if (ivOrigin != null) {
                                        ivOrigin.setImageBitmap(origin);
                                    }
                                }
                                // A null description leaves any earlier text in tv_result_desc.
                                String desc = resultDesc;
                                if (desc != null) {
                                    TextView tvDesc = ResultView.this.findViewById(Id.tv_result_desc);
                                    if (tvDesc != null) {
                                        tvDesc.setText(desc);
                                    }
                                }
                            }

                            // These panels are hidden in both branches, so the result state looks
                            // the same whichever state came before it.
                            RelativeLayout rlHalfScreenRetry = ResultView.this.findViewById(Id.rl_half_screen_retry_container);
                            if (rlHalfScreenRetry != null) {
                                rlHalfScreenRetry.setVisibility(View.GONE);
                            }

                            ConstraintLayout clRewardContainer = ResultView.this.findViewById(Id.cl_reward_container);
                            if (clRewardContainer != null) {
                                clRewardContainer.setVisibility(View.GONE);
                            }

                            ConstraintLayout clHalfLoading = ResultView.this.findViewById(Id.cl_half_loading_container);
                            if (clHalfLoading != null) {
                                clHalfLoading.setVisibility(View.GONE);
                            }

                            LinearLayout llVip = ResultView.this.findViewById(Id.ll_vip_unlock);
                            if (llVip != null) {
                                llVip.setVisibility(8);
                            }

                            InterruptibleLottieView halfScreenLoading = ResultView.this.findViewById(Id.half_screen_loading);
                            if (halfScreenLoading != null) {
                                halfScreenLoading.cancelAnimation();
                            }

                            // The host is told only after every view is updated, so it sees the
                            // final layout.
                            AdCallback callback = ResultView.this.getMListener();
                            if (callback != null) {
                                callback.onResultReady();
                            }
                            // Returns true even when the drawable is null; in that case no image
                            // view is updated.
                            return true;
                        }
                    }).into(imageView);
        }
    }

    @Override
    public void showWatermark(final boolean enabled) {
        ImageView imageView = findViewById(Id.iv_pic);
        // The check is false when iv_pic is missing, so a null view takes the asynchronous branch.
        if (Intrinsics.areEqual(imageView == null ? null : Boolean.valueOf(imageView.getVisibility() == View.VISIBLE), Boolean.TRUE)) {
            // With iv_pic visible (single image, preview, retry or VIP state), the watermark is
            // left to the listener.
            AdCallback callback = getMListener();
            if (callback != null) {
                callback.onShowWatermark(enabled);
            }
        } else {
            // Runs when the watermark work in ImageProcessor finishes and passes its string list
            // to the listener with the same enabled flag. The listener is read at that point, so
            // after onDetach the result is dropped.
            Function1<List<String>, Unit> callback2 = list -> {
                Intrinsics.checkNotNullParameter(list, "it");
                AdCallback callback3 = ResultView.this.getMListener();
                if (callback3 != null) {
                    callback3.onWatermarkResult(enabled, list);
                }
                return Unit.INSTANCE;
            };

            // The result container and the iv_water_mark view go to ImageProcessor, which applies
            // the watermark to the comparison layout.
            ImageProcessor.INSTANCE.startWatermarkAsync((CaptureLayout) findViewById(Id.rl_result_container),
                    (ImageView) findViewById(Id.iv_water_mark), enabled, callback2);
        }
    }

    @Override
    public void showPreview(Bitmap bitmap) {
        // Same layout as showRetryState, except that the retry panel stays hidden.
        if (bitmap != null) {
            ImageView imageView = findViewById(Id.iv_pic);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        CaptureLayout rlResultContainer = findViewById(Id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }

        ImageView ivPic = findViewById(Id.iv_pic);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }

        RelativeLayout rlHalfScreenRetry = findViewById(Id.rl_half_screen_retry_container);
        if (rlHalfScreenRetry != null) {
            rlHalfScreenRetry.setVisibility(View.GONE);
        }

        ConstraintLayout clHalfLoading = findViewById(Id.cl_half_loading_container);
        if (clHalfLoading != null) {
            clHalfLoading.setVisibility(View.GONE);
        }

        InterruptibleLottieView halfScreenLoading = findViewById(Id.half_screen_loading);
        if (halfScreenLoading != null) {
            halfScreenLoading.cancelAnimation();
        }

        ConstraintLayout clRewardContainer = findViewById(Id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.GONE);
        }

        LinearLayout llVip = findViewById(Id.ll_vip_unlock);
        if (llVip != null) {
            llVip.setVisibility(8);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the Glide request on iv_pic stops its pending callbacks from changing this view
        // after it is detached.
        Glide.with(this).clear((ImageView) findViewById(Id.iv_pic));
        View ivVipTips = findViewById(Id.iv_vip_tips);
        if (ivVipTips != null) {
            ivVipTips.setAnimation(null);
        }
        // Drops a showLoading post that may still be pending, so it cannot run on a detached view.
        this.mHandler.removeCallbacksAndMessages(null);
        // Without a listener, every click handler and the watermark callback do nothing from here
        // on.
        setMListener(null);
    }

    @Override
    public void clearPreview() {
        // Clears only the Glide request and image on iv_pic. The visibility of every view stays as
        // it was.
        Glide.with(this).clear((ImageView) findViewById(Id.iv_pic));
    }

    @Override
    public void showVipResult(Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = findViewById(Id.iv_pic);
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        // 0 is View.VISIBLE. This is the only state that shows the VIP button and the reward
        // container together.
        LinearLayout llVip = findViewById(Id.ll_vip_unlock);
        if (llVip != null) {
            llVip.setVisibility(0);
        }

        CaptureLayout rlResultContainer = findViewById(Id.rl_result_container);
        if (rlResultContainer != null) {
            rlResultContainer.setVisibility(View.GONE);
        }

        ImageView ivPic = findViewById(Id.iv_pic);
        if (ivPic != null) {
            ivPic.setVisibility(View.VISIBLE);
        }

        RelativeLayout rlHalfScreenRetry = findViewById(Id.rl_half_screen_retry_container);
        if (rlHalfScreenRetry != null) {
            rlHalfScreenRetry.setVisibility(View.GONE);
        }

        ConstraintLayout clHalfLoading = findViewById(Id.cl_half_loading_container);
        if (clHalfLoading != null) {
            clHalfLoading.setVisibility(View.GONE);
        }

        InterruptibleLottieView halfScreenLoading = findViewById(Id.half_screen_loading);
        if (halfScreenLoading != null) {
            halfScreenLoading.cancelAnimation();
        }

        // The reward container holds the watch-video button, so the onWatchVideo callback can only
        // be triggered from this state.
        ConstraintLayout clRewardContainer = findViewById(Id.cl_reward_container);
        if (clRewardContainer != null) {
            clRewardContainer.setVisibility(View.VISIBLE);
        }

        // When FaceManager is enabled, its state is reset and the tips animation starts on
        // iv_vip_tips. onDetach clears that animation.
        if (FaceManager.INSTANCE.isEnabled()) {
            FaceManager.INSTANCE.reset();
            AdConfig2.INSTANCE.startTipsAnimation(findViewById(Id.iv_vip_tips));
        }

        // The reward title comes from RewardCountManager each time this state is shown, so it
        // reflects the current count.
        TextView tvRewardTips = findViewById(Id.tv_ten_times_reward);
        if (tvRewardTips != null) {
            tvRewardTips.setText(RewardCountManager.INSTANCE.getTitle());
            tvRewardTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeightChanged(int height) {
        super.onHeightChanged(height);
        // Sets the new height on the existing layout params of this view and of the two child
        // containers below.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;

        CaptureLayout rlResultContainer = findViewById(Id.rl_result_container);
        ViewGroup.LayoutParams contentLp = rlResultContainer == null ? null : rlResultContainer.getLayoutParams();
        if (contentLp != null) {
            // Fixes the result container at a 3:4 width to height ratio. Example: height 800 gives
            // width 600. Integer division rounds down, so height 802 gives 601.
            contentLp.width = (height * 3) / 4;
        }

        FrameLayout frameLayout = findViewById(Id.fl_origin_container);
        ViewGroup.LayoutParams bottomLp = frameLayout == null ? null : frameLayout.getLayoutParams();
        if (bottomLp != null) {
            // Scales a 120 dp thumbnail by the ratio of content width to screen width, in integer
            // arithmetic. Example: 120 dp as 360 px, height 800 and screen width 1080 give 360 * 800 *
            // 3 / 4 / 1080 = 200 px.
            bottomLp.width = (StringDecoder.dp2px(getContext(), 120.0f) * height * 3 / 4
                    / StringDecoder.getScreenWidth(getContext()));
        }
    }
}
