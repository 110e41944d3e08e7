/*
 * Shows a result image loaded by Glide from a URL, using the original bitmap as the placeholder,
 * and switches the visibility of the result, loading, retry, reward and VIP containers. showResult
 * schedules resetViews 500 ms later to show the loading state. Both Glide outcomes clear every
 * pending callback on the shared handler, so a load that finishes within 500 ms never shows the
 * loading state. On success the fusion type decides whether the result appears in the picture view
 * or in the comparison container. The overlays are then hidden, resultOk is set and the callback's
 * onShown fires. On failure resultOk is cleared and showLoadFailed takes over.
 */
package app.material.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import valrirel.AnimationView;
import valrirel.CaptureLayout;

import kotlin.jvm.internal.Intrinsics;

import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.ByteStringDecoder;

public final class ImageResultView extends ResultView {
    private final String functionType;

    public ImageResultView(final Context context, final String functionType) {
        super(context, functionType);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
    }

    @Override
    public String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void showResult(final Bitmap originBitmap, final Bitmap bitmap, final String imageUrl, final String description) {
        // Delays the loading state by 500 ms so a fast load does not flash it. The Glide callbacks
        // below cancel this runnable.
        this.getMHandler().postDelayed((Runnable) (new Runnable() {
            public final void run() {
                ImageResultView.resetViews(ImageResultView.this);
            }
        }), 500L);

        ImageView picView = (ImageView) this.findViewById(ByteStringDecoder.iv_pic);
        if (picView != null) {
            // Uses the original bitmap as placeholder. dontAnimate swaps to the result with no
            // crossfade, the memory cache stays on, and DiskCacheStrategy.ALL caches both the
            // source data and the decoded resource.
            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(imageUrl).placeholder((Drawable) (new BitmapDrawable(picView.getResources(), originBitmap)))).skipMemoryCache(false)).dontAnimate()).diskCacheStrategy(DiskCacheStrategy.ALL);

            final ImageResultView resultView = this;
            RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    resultView.setResultOk(false);
                    // Removes every pending callback and message on the handler, not only the
                    // delayed reset, so anything else posted to it is dropped too.
                    resultView.getMHandler().removeCallbacksAndMessages(null);
                    resultView.showLoadFailed(originBitmap);
                    // Returning false lets Glide carry on with its own failure handling for the
                    // target after showLoadFailed runs.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 立即更新状态
                    resultView.setResultOk(true);
                    // Cancels the delayed reset so the loading state cannot replace a result that
                    // is already shown.
                    resultView.getMHandler().removeCallbacksAndMessages(null);

                    // Type 1 shows the result in the picture view itself, other types use the comparison container
                    if (FaceEffectManager.INSTANCE.getFusionType(resultView.getFunctionType()) == 1) {
                        CaptureLayout resultContainer = (CaptureLayout) resultView.findViewById(ByteStringDecoder.rl_result_container);
                        if (resultContainer != null) {
                            resultContainer.setVisibility(View.GONE);
                        }

                        ImageView pictureView = (ImageView) resultView.findViewById(ByteStringDecoder.iv_pic);
                        if (pictureView != null) {
                            pictureView.setVisibility(View.VISIBLE);
                        }

                        if (drawable != null) {
                            // This branch must set the drawable itself, because returning true
                            // below stops Glide from placing it into the picture view.
                            ImageView pictureTarget = (ImageView) resultView.findViewById(ByteStringDecoder.iv_pic);
                            if (pictureTarget != null) {
                                pictureTarget.setImageDrawable(drawable);
                            }
                        }
                    } else {
                        CaptureLayout resultContainer = (CaptureLayout) resultView.findViewById(ByteStringDecoder.rl_result_container);
                        if (resultContainer != null) {
                            resultContainer.setVisibility(View.VISIBLE);
                        }

                        ImageView pictureView = (ImageView) resultView.findViewById(ByteStringDecoder.iv_pic);
                        if (pictureView != null) {
                            pictureView.setVisibility(View.GONE);
                        }

                        // In this branch the picture view is GONE and, because true is returned,
                        // still holds only the placeholder. The result appears in iv_result
                        // instead.
                        if (drawable != null) {
                            ImageView resultImage = (ImageView) resultView.findViewById(ByteStringDecoder.iv_result);
                            if (resultImage != null) {
                                resultImage.setImageDrawable(drawable);
                            }
                        }

                        // The bitmap passed second to showResult is what fills iv_origin for the
                        // comparison.
                        if (bitmap != null) {
                            ImageView originImage = (ImageView) resultView.findViewById(ByteStringDecoder.iv_origin);
                            if (originImage != null) {
                                originImage.setImageBitmap(bitmap);
                            }
                        }

                        // A null description leaves whatever text the view already had.
                        if (description != null) {
                            TextView descriptionView = (TextView) resultView.findViewById(ByteStringDecoder.tv_result_desc);
                            if (descriptionView != null) {
                                descriptionView.setText(description);
                            }
                        }
                    }

                    // Runs in both branches, so a successful load always hides the retry, reward,
                    // loading and VIP overlays.
                    RelativeLayout retryContainer = (RelativeLayout) resultView.findViewById(ByteStringDecoder.rl_half_screen_retry_container);
                    if (retryContainer != null) {
                        retryContainer.setVisibility(View.GONE);
                    }

                    ConstraintLayout rewardContainer = (ConstraintLayout) resultView.findViewById(ByteStringDecoder.cl_reward_container);
                    if (rewardContainer != null) {
                        rewardContainer.setVisibility(View.GONE);
                    }

                    ConstraintLayout loadingContainer = (ConstraintLayout) resultView.findViewById(ByteStringDecoder.cl_half_loading_container);
                    if (loadingContainer != null) {
                        loadingContainer.setVisibility(View.GONE);
                    }

                    LinearLayout vipUnlock = (LinearLayout) resultView.findViewById(ByteStringDecoder.ll_vip_unlock);
                    if (vipUnlock != null) {
                        vipUnlock.setVisibility(View.GONE);
                    }

                    AnimationView loadingAnimation = (AnimationView) resultView.findViewById(ByteStringDecoder.half_screen_loading);
                    if (loadingAnimation != null) {
                        // Stops the animation that resetViews may have started.
                        loadingAnimation.stop();
                    }

                    AdCallback callback = resultView.getMListener();
                    if (callback != null) {
                        callback.onShown();
                    }

                    // True tells Glide the resource is handled, so Glide does not set it on the
                    // target itself.
                    return true;
                }
            };
            // into starts the request. The listener is added first so it receives this load's
            // outcome.
            requestBuilder.addListener(requestListener).into(picView);
        }
    }

    /**
     * Puts the view into its loading state: the comparison container is hidden, the picture view
     * shows the placeholder, and the loading container and its animation are on. It runs only if
     * no Glide callback has cleared the handler before the 500 ms delay ends.
     */
    private static final void resetViews(ImageResultView this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CaptureLayout resultContainer = (CaptureLayout) this$0.findViewById(ByteStringDecoder.rl_result_container);
        if (resultContainer != null) {
            resultContainer.setVisibility(View.GONE);
        }

        ImageView pictureView = (ImageView) this$0.findViewById(ByteStringDecoder.iv_pic);
        if (pictureView != null) {
            pictureView.setVisibility(View.VISIBLE);
        }

        RelativeLayout retryContainer = (RelativeLayout) this$0.findViewById(ByteStringDecoder.rl_half_screen_retry_container);
        if (retryContainer != null) {
            retryContainer.setVisibility(View.GONE);
        }

        ConstraintLayout loadingContainer = (ConstraintLayout) this$0.findViewById(ByteStringDecoder.cl_half_loading_container);
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }

        AnimationView loadingAnimation = (AnimationView) this$0.findViewById(ByteStringDecoder.half_screen_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }

        ConstraintLayout rewardContainer = (ConstraintLayout) this$0.findViewById(ByteStringDecoder.cl_reward_container);
        if (rewardContainer != null) {
            rewardContainer.setVisibility(View.GONE);
        }

        LinearLayout vipUnlock = (LinearLayout) this$0.findViewById(ByteStringDecoder.ll_vip_unlock);
        if (vipUnlock != null) {
            vipUnlock.setVisibility(View.GONE);
        }

    }
}
