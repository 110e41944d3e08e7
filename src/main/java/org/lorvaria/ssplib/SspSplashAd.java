/*
 * Wraps one loaded ad offer as a splash ad: it builds the view once, reports touches, clicks and
 * impressions back onto the offer, and runs a skip countdown. inflate creates the SplashAdView,
 * starts the main image load, attaches a TrackView whose impression callback is reportImpress, and
 * wires the touch, click and skip listeners. The countdown starts only in reportImpress. It runs
 * on a main-looper Handler that delivers message 101 once a second, and handleMessage lowers
 * mCountDown from 5 and reports time-over when it reaches zero. destroy releases the offer, the
 * listener, the pending image load and any queued ticks.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.lorvaria.ssplib.util.Util;

import app.display.hdr.device.StringDecryptor;

import strings.StringBuilders;

/**
 * Handler.Callback routes the countdown ticks into handleMessage, and ImpressMonitor lets the
 * TrackView call reportImpress.
 */
public final class SspSplashAd implements ISspSplashAd, Handler.Callback, TrackView.ImpressMonitor {
    public final SspAdOffer mAdOffer;
    /**
     * Seconds still shown on the skip label. It starts at 5 and each tick lowers it by one.
     */
    public int mCountDown;
    /**
     * Guards onTimeOver so the listener's onTimeOver fires at most once.
     */
    public boolean mTimeOver;

    /**
     * Guards the skip callback so onSkipClick reaches the listener at most once, however often
     * skip is pressed.
     */
    public boolean mSkipClicked;

    /**
     * Created only in inflate, bound to the main looper, so ticks run on the UI thread that
     * updates the skip label.
     */
    public Handler mHandler;
    public ISplashImageLoader mImageLoader;
    public SplashAdView mView;
    public TrackView mTrackView;
    /**
     * The area the ad view marks for click response. The touch and click listeners are attached
     * only when it is non-null.
     */
    public View mSplashClickView;

    public ISplashAdEventListener mAdEventListener;

    public SspSplashAd(SspAdOffer adOffer) {
        super();
        mAdOffer = adOffer;
        mCountDown = 5;
    }

    @Override
    public void destroy() {
        mAdOffer.destroy();
        mAdEventListener = null;
        if (mView != null) {
            if (mImageLoader != null) {
                String url = mAdOffer.getAdMainImageUrl();
                ImageView imageView = mView.ivMain;
                mImageLoader.cancel(url, imageView);
            }
            mImageLoader = null;
            mView = null;
        }
        cancelCountDown();
    }

    @Override
    public Integer eCPM() {
        return mAdOffer.getBiddingPrice();
    }

    @Override
    public long getExpireTimeMills() {
        return mAdOffer.getExpireTimeSec$ssplib_1_6_6_glide4xRelease() * 1000L;
    }

    @Override
    public int getVideoDisplayProgressMills() {
        return 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 101 is the one-second countdown tick
        if (101 == msg.what) {
            mCountDown--;
            // Trace: the first tick, one second after the impression, makes 4 and refreshes the
            // label. The fifth tick makes 0, so time-over arrives five seconds after the
            // impression, and the label reverts to the plain skip text.
            if (mCountDown <= 0) {
                cancelCountDown();
                removeCountDownText();
                onTimeOver();
            } else {
                updateCountDownText();
                rescheduleUpdateCountDown();
            }
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    @Override
    public View inflate(final Context context, ISplashImageLoader loader) {
        if (null == mView) {
            mHandler = new Handler(Looper.getMainLooper(), this);
            mImageLoader = loader;
            final SplashAdView adView = new SplashAdView(context, mAdOffer);
            mSplashClickView = adView.getClickResponseView();
            mView = adView;
            String url = mAdOffer.getAdMainImageUrl();
            ImageView imageView = adView.ivMain;
            // The loader receives the url and target ImageView. destroy cancels this exact
            // request.
            loader.loadImage(url, imageView);

            // The TrackView is created once and added inside the ad view. Its impression report is
            // what starts the countdown.
            if (null == mTrackView) {
                mTrackView = new TrackView(context, mView, mAdOffer);
                mTrackView.setImpressMonitor(this);
                mView.addView(mTrackView);
            }
            // Shows the initial 5 on the skip label. No tick is scheduled yet.
            updateCountDownText();

            View clickView = mSplashClickView;
            if (clickView != null) {
                // On touch down and up, the view-relative and raw screen coordinates are stored on
                // the offer as macro values, for example "120.5".
                clickView.setOnTouchListener(new View.OnTouchListener() {

                    public final boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (SspSdkKt.DEBUG) {
                                    String message = StringBuilders.create(StringDecryptor.decrypt("")).append(event.getX()).toString();
                                    String tag = StringDecryptor.decrypt("");
                                    Log.d(tag, message);
                                    tag = StringDecryptor.decrypt("");
                                    String yMessage = StringDecryptor.decrypt("");
                                    Log.d(tag, yMessage + event.getY());
                                    tag = StringDecryptor.decrypt("");
                                    message = StringDecryptor.decrypt("");
                                    Log.d(tag, message + event.getRawX());
                                    tag = StringDecryptor.decrypt("");
                                    message = StringDecryptor.decrypt("");
                                    Log.d(tag, message + event.getRawY());
                                }

                                mAdOffer.setUrlMacroMap(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                SspAdOffer offer = mAdOffer;
                                String x = String.valueOf(event.getX());
                                String y = String.valueOf(event.getY());
                                String rawX = String.valueOf(event.getRawX());
                                String rawY = String.valueOf(event.getRawY());
                                offer.setMacroTouchDownEvent(x, y, rawX, rawY);
                                break;
                            case MotionEvent.ACTION_UP:
                                if (SspSdkKt.DEBUG) {
                                    String upMessage = StringBuilders.create(StringDecryptor.decrypt("")).append(event.getX()).toString();
                                    String upTag = StringDecryptor.decrypt("");
                                    Log.d(upTag, upMessage);
                                    upTag = StringDecryptor.decrypt("");
                                    upMessage = StringDecryptor.decrypt("");
                                    Log.d(upTag, upMessage + event.getX());
                                    upTag = StringDecryptor.decrypt("");
                                    upMessage = StringDecryptor.decrypt("");
                                    Log.d(upTag, upMessage + event.getRawX());
                                    upTag = StringDecryptor.decrypt("");
                                    upMessage = StringDecryptor.decrypt("");
                                    Log.d(upTag, upMessage + event.getRawY());
                                }

                                mAdOffer.setMacroTouchUpEvent(String.valueOf(event.getX()), String.valueOf(event.getY()), String.valueOf(event.getRawX()), String.valueOf(event.getRawY()));
                        }

                        // Returning false leaves the event unconsumed, so the view's normal
                        // handling still runs and the click listener below fires.
                        return false;
                    }
                });
            }

            View clickView2 = mSplashClickView;
            if (clickView2 != null) {
                clickView2.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        // Before the click is handled, the offer is stamped with the current time
                        // in milliseconds and the device IP.
                        mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), StringDecryptor.decrypt(""));
                        SspAdClickHelper.INSTANCE.onClick(context, mAdOffer);
                        // The listener hears onClick only when setClicked returns true.
                        if (mAdOffer.setClicked()) {
                            ISplashAdEventListener listener = mAdEventListener;
                            if (listener != null) {
                                listener.onClick();
                            }
                        }
                    }
                });
            }

            SplashAdView skipView = adView;
            skipView.setSkipListener(new View.OnClickListener() {
                // Every press stops the countdown and restores the plain skip label, so a later
                // time-over can no longer happen.
                public final void onClick(View it) {
                    cancelCountDown();
                    removeCountDownText();
                    if (!mSkipClicked) {
                        mSkipClicked = true;
                        ISplashAdEventListener listener = mAdEventListener;
                        if (listener != null) {
                            listener.onSkipClick();
                        }
                    }

                }
            });
        }
        SplashAdView result = mView;
        return result;
    }

    @Override
    public void reportImpress() {
        // Only when setImpressioned returns true does this start ticking and notify the listener.
        // A splash that never qualifies never counts down or times out.
        if (mAdOffer.setImpressioned(mView, false)) {
            rescheduleUpdateCountDown();
            ISplashAdEventListener listener = mAdEventListener;
            if (listener != null) {
                listener.onImpression();
            }
            if (SspSdkKt.DEBUG) {
                String tag = StringDecryptor.decrypt("");
                Log.d(tag, StringDecryptor.decrypt(""));
            }
        }

    }

    private void updateCountDownText() {
        // Does nothing once the view is gone, for example after destroy.
        SplashAdView adView = mView;
        if (adView != null) {
            String text = adView.getContext().getString(R.string.ssp_ad_splash_skip_arg1, mCountDown);
            adView.setSkipText(text);
        }
    }

    private void rescheduleUpdateCountDown() {
        // Removing any queued 101 first keeps at most one tick pending. Otherwise repeated calls
        // would stack ticks and count down faster than once a second.
        cancelCountDown();
        Handler handler = mHandler;
        handler.sendEmptyMessageDelayed(101, 1000L);
    }

    private void cancelCountDown() {
        // The handler exists only after inflate, so destroy is allowed before inflate.
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeMessages(101);
        }
    }

    private void onTimeOver() {
        if (!mTimeOver) {
            mTimeOver = true;
            ISplashAdEventListener listener = mAdEventListener;
            if (listener != null) {
                listener.onTimeOver();
            }
        }
    }

    private void removeCountDownText() {
        // Replaces the numbered label with the plain skip string once the countdown ends or skip
        // is pressed.
        SplashAdView adView = mView;
        if (adView != null) {
            Context context = adView.getContext();
            adView.setSkipText(context.getString(R.string.ssp_ad_splash_skip));
        }
    }

    @Override
    public void setAdEventListener(ISplashAdEventListener adEventListener) {
        // May be null. Every callback site checks it before use.
        mAdEventListener = adEventListener;
    }

    @Override
    public String getClickType() {
        return mAdOffer.getClickType$ssplib_1_6_6_glide4xRelease();
    }
}
