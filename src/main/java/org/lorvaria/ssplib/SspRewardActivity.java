/*
 * Runs a rewarded video ad for the placement id passed in the launching intent, using the
 * SspRewardAd that was cached under that id. initData looks up the ad and its offer, plays the
 * video in RewardVideoView, and on completion grants the reward through the ad's listener and
 * swaps to an end-cover RewardImageView that handles clicks and closing. A TrackView laid over the
 * window calls back through the ImpressMonitor methods to report the impression and read video
 * progress. onCreate must set mContext before initData, because the image click handler uses it,
 * and back presses are ignored until the video completes.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import kotlin.TypeCastException;
import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

import org.lorvaria.ssplib.util.Util;

public final class SspRewardActivity extends Activity implements TrackView.ImpressMonitor {
    /**
     * Stays false until onVideoComplete sets it, and onBackPressed does nothing while it is false,
     * so the user cannot leave before the video ends.
     */
    public boolean canBackStatus;

    public SspAdOffer sspAdOffer;

    /**
     * Created at most once per activity; the null check in initData keeps a second tracking
     * overlay from being added to the window.
     */
    public TrackView mTrackView;

    /**
     * Application context set in onCreate, later handed to SspAdClickHelper when the end cover is
     * clicked.
     */
    public Context mContext;

    public SspRewardAd sspRewardAd;

    /**
     * Each failure path calls finish() and returns before setContentView, so no layout, listeners
     * or tracker are set up when the ad cannot be found.
     */
    private final void initData() {
        String placementId = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // A missing or empty placement id closes the activity at once.
        if (placementId == null || StringUtils.isEmpty(placementId)) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            finish();
            return;
        }
        // The lookup only succeeds if the ad was stored under this id first, as SspRewardAd.show
        // does; a miss leaves sspRewardAd null.
        sspRewardAd = SspRewardAdCacheHelper.INSTANCE.getAd(placementId);
        try {
            SspAdOffer mAdOffer = sspRewardAd != null ? sspRewardAd.getMSspAdOffer() : null;
            // Without an offer for this placement the activity closes
            if (mAdOffer == null) {
                // Throws a NullPointerException that the catch below turns into finish(), so a
                // missing ad and a missing offer take the same exit.
                Intrinsics.throwJavaNpe();
            }
            this.sspAdOffer = mAdOffer;
        } catch (Exception e) {
            finish();
            return;
        }
        setContentView(R.layout.activity_reward);
        ((RewardVideoView) findViewById(R.id.reward_video_view)).initData(sspAdOffer);
        ((RewardVideoView) findViewById(R.id.reward_video_view)).setOnVideoPlayListener(new RewardVideoView.IRewardVideoListener() {
            @Override
            public void onAdVideoReady() {
                setVideoImpressed();
            }

            @Override
            public void onVideoComplete() {
                // Back is enabled and onAdReward fires before the end cover is resolved, so the
                // reward is granted even when the activity then closes for lack of a cover.
                canBackStatus = true;
                SspRewardAd mSspRewardAd1 = sspRewardAd;
                if (mSspRewardAd1 != null && mSspRewardAd1.getIRewardAdEventListener() != null) {
                    mSspRewardAd1.getIRewardAdEventListener().onAdReward();
                }
                String coverUrl;
                // A non-empty end cover wins; for example an empty end cover with a video cover of
                // "a.jpg" shows "a.jpg".
                if (StringUtils.isEmpty(sspAdOffer.getVideo_endcover$ssplib_1_6_6_glide4xRelease())) {
                    coverUrl = sspAdOffer.getVideoCoverImageUrl();
                } else {
                    coverUrl = sspAdOffer.getVideo_endcover$ssplib_1_6_6_glide4xRelease();
                }
                // With neither URL, debug builds throw and other builds just close the activity.
                if (StringUtils.isEmpty(coverUrl)) {
                    if (SspSdkKt.DEBUG) {
                        throw new NullPointerException(StringDecryptor.decrypt("FwNdMAI+D1cxDg4cXCdNAARddU0XA10wAiIFTzAfQQtLME0ABlV1CAwaTSxBEQZcNB4ESlo9CAIB"));
                    }
                    finish();
                } else {
                    ((RewardImageView) findViewById(R.id.reward_image_view)).setVideoEndCover(coverUrl);
                    ((RewardImageView) findViewById(R.id.reward_image_view)).setIRewardImageListener(new RewardImageView.IRewardImageListener() {
                        @Override
                        public void onAdImageClicked() {
                            if (sspAdOffer != null) {
                                // The timestamp and IP are written into the offer's video macros
                                // before SspAdClickHelper.onClick runs, so the click handling sees
                                // them.
                                sspAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), StringDecryptor.decrypt("UA=="));
                            }
                            SspAdClickHelper.INSTANCE.onClick(mContext, sspAdOffer);
                            // The offer is marked clicked only after the click helper has run.
                            sspAdOffer.setClicked();
                            if (sspRewardAd != null && sspRewardAd.getIRewardAdEventListener() != null) {
                                sspRewardAd.getIRewardAdEventListener().onAdClick();
                            }
                        }

                        @Override
                        public void onAdPageClose() {
                            if (sspRewardAd != null && sspRewardAd.getIRewardAdEventListener() != null) {
                                sspRewardAd.getIRewardAdEventListener().onAdClose();
                            }
                            // Closing from the end cover notifies onAdClose before finishing, the
                            // same notice a back press sends once allowed.
                            finish();
                        }
                    });
                    ((RewardImageView) findViewById(R.id.reward_image_view)).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public final boolean onTouch(View view, MotionEvent event) {
                            Intrinsics.checkNotNullExpressionValue(event, StringDecryptor.decrypt("BBxcOxk="));
                            // On press-down the touch X and Y are stored as strings in the offer's
                            // URL macros, e.g. a touch at (120.5, 300.0) stores "120.5" and
                            // "300.0".
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (sspAdOffer != null) {
                                    sspAdOffer.setUrlMacroMap(StringDecryptor.decrypt("PjV4BTgyNX0aOi81YQoy"), String.valueOf(event.getX()));
                                }
                                if (sspAdOffer != null) {
                                    sspAdOffer.setUrlMacroMap(StringDecryptor.decrypt("PjV4BTgyNX0aOi81YAoy"), String.valueOf(event.getY()));
                                }
                            }
                            // Returning false leaves the event unconsumed, so the image view still
                            // gets it for its own click handling.
                            return false;
                        }
                    });
                    setImageImpressed();
                }
            }

            @Override
            public void onAdVideoClicked() {
                SspRewardAd mSspRewardAd = sspRewardAd;
                if (mSspRewardAd != null && mSspRewardAd.getIRewardAdEventListener() != null) {
                    mSspRewardAd.getIRewardAdEventListener().onAdClick();
                }
            }
        });
        // The tracker wraps the video view and the offer and calls back into this activity through
        // the ImpressMonitor methods.
        if (mTrackView == null) {
            mTrackView = new TrackView(this, (RewardVideoView) findViewById(R.id.reward_video_view), sspAdOffer);
            mTrackView.setImpressMonitor(this);
            Intrinsics.checkNotNullExpressionValue(getWindow(), StringDecryptor.decrypt(""));
            View decorView = getWindow().getDecorView();
            // A null decor view raises TypeCastException; otherwise it is cast to ViewGroup so the
            // tracker can be added over the content.
            if (decorView == null) {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            } else {
                ((ViewGroup) decorView).addView(mTrackView);
            }
        }
        ((RewardVideoView) findViewById(R.id.reward_video_view)).startVideo();
    }

    /**
     * Hides the video and shows the end cover; the placeholder is left as setVideoImpressed set
     * it.
     */
    final void setImageImpressed() {
        Intrinsics.checkNotNullExpressionValue((RewardVideoView) findViewById(R.id.reward_video_view), StringDecryptor.decrypt(""));
        ((RewardVideoView) findViewById(R.id.reward_video_view)).setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue((RewardImageView) findViewById(R.id.reward_image_view), StringDecryptor.decrypt(""));
        ((RewardImageView) findViewById(R.id.reward_image_view)).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the video and hides both the end cover and the placeholder, called once the video
     * reports it is ready.
     */
    final void setVideoImpressed() {
        Intrinsics.checkNotNullExpressionValue((RewardVideoView) findViewById(R.id.reward_video_view), StringDecryptor.decrypt(""));
        ((RewardVideoView) findViewById(R.id.reward_video_view)).setVisibility(View.VISIBLE);
        Intrinsics.checkNotNullExpressionValue((RewardImageView) findViewById(R.id.reward_image_view), StringDecryptor.decrypt(""));
        ((RewardImageView) findViewById(R.id.reward_image_view)).setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue((ImageView) findViewById(R.id.reward_place_holder), StringDecryptor.decrypt(""));
        ((ImageView) findViewById(R.id.reward_place_holder)).setVisibility(View.GONE);
    }

    /**
     * Called by TrackView; onAdDisplay fires only when setImpressioned returns true for the video
     * view, so the listener hears nothing for calls it rejects.
     */
    @Override
    public void reportImpress() {
        SspRewardAd mSspRewardAd = this.sspRewardAd;
        if (sspAdOffer.setImpressioned((RewardVideoView) findViewById(R.id.reward_video_view), false)) {
            if (mSspRewardAd != null && mSspRewardAd.getIRewardAdEventListener() != null) {
                mSspRewardAd.getIRewardAdEventListener().onAdDisplay();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Hands TrackView the current playback progress taken from the video view.
     */
    @Override
    public int getVideoDisplayProgressMills() {
        return ((RewardVideoView) findViewById(R.id.reward_video_view)).getVideoDisplayProgressMills();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(getApplicationContext(), StringDecryptor.decrypt(""));
        mContext = getApplicationContext();
        initData();
    }

    @Override
    public void onBackPressed() {
        // While the video is unfinished the press is swallowed; afterwards the activity finishes
        // through super first and onAdClose follows.
        if (canBackStatus) {
            super.onBackPressed();
            if (sspRewardAd != null && sspRewardAd.getIRewardAdEventListener() != null) {
                sspRewardAd.getIRewardAdEventListener().onAdClose();
            }
        }
    }
}
