/*
 * Shows a cached interstitial ad full-screen. onCreate keeps the application context, reads an ad
 * key from the launching intent and looks the ad up in SspInterstitialAdCacheHelper; a blank key
 * or a missing offer makes the activity finish at once. With an offer, renderAdWithType opens
 * either an InterstitialVideoDialog or an image InterstitialDialog and routes their close and
 * click callbacks to the ad's event listener. It then adds a TrackView to the window's decor view.
 * The TrackView reports back through the ImpressMonitor methods, so reportImpress can forward
 * impressions to the listener.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.lorvaria.ssplib.util.Util;

import kotlin.text.StringsKt;

import app.display.hdr.device.StringDecryptor;

import textutil.StringBuilderHelper;

public final class SspInterstitialActivity extends Activity implements TrackView.ImpressMonitor {
    /**
     * Application context set in onCreate; image clicks pass it to SspAdClickHelper.
     */
    public Context mContext;
    /**
     * Main image view; it is set only when the image dialog is used.
     */
    public View mDialogImageView;
    /**
     * Offer being shown. It is non-null once initData reaches renderAdWithType, and later code
     * reads it without null checks.
     */
    public SspAdOffer mSspAdOffer;
    public TrackView mTrackView;
    /**
     * Root view given to TrackView and to setImpressioned: video_root_view for video ads,
     * main_dialog for image ads.
     */
    public ViewGroup mainDialogView;
    public SspInterstitialAd sspInterstitialAd;
    /**
     * Stays null when the image dialog is used, so getVideoDisplayProgressMills then returns 0.
     */
    public InterstitialVideoDialog videoDialog;

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        // Stored before initData because the click handlers set up during rendering read mContext.
        this.mContext = applicationContext;
        initData();
    }

    private final void initData() {
        // Reads the ad key, which is also the key into the interstitial cache.
        String stringExtra = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // A null or whitespace-only key, such as "  ", skips the lookup and falls through to
        // finish().
        if ((stringExtra == null || StringsKt.isBlank(stringExtra)) ? false : true) {
            SspInterstitialAdCacheHelper interstitialAdCacheHelper = SspInterstitialAdCacheHelper.INSTANCE;
            SspInterstitialAd cachedAd = interstitialAdCacheHelper.getAd(stringExtra);
            this.sspInterstitialAd = cachedAd;
            try {
                SspAdOffer sspAdOffer = null;
                if (cachedAd != null) {
                    SspAdOffer mSspAdOffer = cachedAd.getMSspAdOffer();
                    if (mSspAdOffer != null) {
                        sspAdOffer = mSspAdOffer;
                    }
                }
                // A missing cached ad and a cached ad without an offer both reach this point. The
                // throw sends both to the catch, so the activity finishes before rendering
                // anything.
                if (sspAdOffer == null) {
                    throw new NullPointerException();
                }
                this.mSspAdOffer = sspAdOffer;
            } catch (Exception e) {
                // No cached offer for this ad: nothing to show
                finish();
                return;
            }
            // Runs only after mSspAdOffer is assigned, because renderAdWithType dereferences it
            // without a check.
            renderAdWithType();
            return;
        }
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // A blank key leaves nothing to display, so the activity closes without rendering.
        finish();
    }

    @Override
    public int getVideoDisplayProgressMills() {
        InterstitialVideoDialog interstitialVideoDialog = this.videoDialog;
        if (interstitialVideoDialog == null) {
            return 0;
        }
        return interstitialVideoDialog.getVideoProgressMills$ssplib_1_6_6_glide4xRelease();
    }

    private final void renderAdWithType() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        // Only INTERSTITIAL_VIDEO takes the video path. Every other ad type is drawn as an image
        // dialog built from the offer's main image URL.
        if (sspAdOffer.getAdType$ssplib_1_6_6_glide4xRelease() == SspAdConstants.AD_TYPE.INTERSTITIAL_VIDEO) {
            int videoDialogStyle = R.style.interstitial_video_dialog;
            SspAdOffer videoOffer = this.mSspAdOffer;
            InterstitialVideoDialog interstitialVideoDialog = new InterstitialVideoDialog(videoDialogStyle, this, videoOffer);
            this.videoDialog = interstitialVideoDialog;
            // The video layout must contain video_root_view. Without it the NullPointerException
            // ends rendering before a TrackView is attached.
            View videoRootView = interstitialVideoDialog == null ? null : interstitialVideoDialog.findViewById(R.id.video_root_view);
            if (videoRootView == null) {
                throw new NullPointerException();
            }
            this.mainDialogView = (ViewGroup) videoRootView;
            InterstitialVideoDialog listenedDialog = this.videoDialog;
            if (listenedDialog != null) {
                listenedDialog.setOnIEventListener$ssplib_1_6_6_glide4xRelease(new InterstitialDialog.IDialogEventListener() {
                    @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                    public void onAdClose() {
                        IInterstitialAdEventListener mEventListener;
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        // The close sequence dismisses the dialog, notifies the listener, marks
                        // the close as tracked, and destroys the ad. The listener is therefore
                        // called before destroy(), and finish() runs only after that cleanup.
                        Dialog dialog = SspInterstitialActivity.this.videoDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SspInterstitialAd sspInterstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (sspInterstitialAd != null && (mEventListener = sspInterstitialAd.getMEventListener()) != null) {
                            mEventListener.onClose();
                        }
                        SspAdOffer closedOffer = SspInterstitialActivity.this.mSspAdOffer;
                        closedOffer.onCloseTracked$ssplib_1_6_6_glide4xRelease(true);
                        SspInterstitialAd destroyedAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (destroyedAd != null) {
                            destroyedAd.destroy();
                        }
                        SspInterstitialActivity.this.finish();
                    }

                    @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                    public void onAdClick() {
                        IInterstitialAdEventListener mEventListener;
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        }
                        SspInterstitialAd sspInterstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (sspInterstitialAd != null && (mEventListener = sspInterstitialAd.getMEventListener()) != null) {
                            mEventListener.onClick();
                        }
                    }
                });
            }
            InterstitialVideoDialog shownDialog = this.videoDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        } else {
            int dialogStyle = R.style.interstitial_dialog;
            SspAdOffer imageOffer = this.mSspAdOffer;
            // The image dialog receives only the main image URL; the offer itself stays in this
            // activity for the handlers below.
            final InterstitialDialog interstitialDialog = new InterstitialDialog(this, dialogStyle, imageOffer.getAdMainImageUrl());
            interstitialDialog.setOnICloseListener$ssplib_1_6_6_glide4xRelease(new InterstitialDialog.IDialogEventListener() {
                @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                public void onAdClose() {
                    IInterstitialAdEventListener mEventListener;
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    }
                    // Same close sequence as the video path, dismissing this image dialog instead.
                    interstitialDialog.dismiss();
                    SspInterstitialAd sspInterstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                    if (sspInterstitialAd != null && (mEventListener = sspInterstitialAd.getMEventListener()) != null) {
                        mEventListener.onClose();
                    }
                    SspAdOffer closedOffer = SspInterstitialActivity.this.mSspAdOffer;
                    closedOffer.onCloseTracked$ssplib_1_6_6_glide4xRelease(true);
                    SspInterstitialAd destroyedAd = SspInterstitialActivity.this.sspInterstitialAd;
                    if (destroyedAd != null) {
                        destroyedAd.destroy();
                    }
                    SspInterstitialActivity.this.finish();
                }

                @Override // org.lorvaria.ssplib.InterstitialDialog.IDialogEventListener
                public void onAdClick() {
                    IInterstitialAdEventListener mEventListener;
                    SspAdOffer clickedOffer = SspInterstitialActivity.this.mSspAdOffer;
                    // The click is handled by SspAdClickHelper first, and then the video macros
                    // are filled with the current time in milliseconds and the device IP.
                    SspAdClickHelper.INSTANCE.onClick(SspInterstitialActivity.this.mContext, clickedOffer);
                    SspAdOffer macroOffer = SspInterstitialActivity.this.mSspAdOffer;
                    String timestamp = String.valueOf(System.currentTimeMillis());
                    String ip = Util.getIp();
                    macroOffer.setMacroVideo(timestamp, ip, StringDecryptor.decrypt(""));
                    SspAdOffer trackedOffer = SspInterstitialActivity.this.mSspAdOffer;
                    // The listener hears the click only when setClicked returns true.
                    if (trackedOffer.setClicked()) {
                        SspInterstitialAd sspInterstitialAd = SspInterstitialActivity.this.sspInterstitialAd;
                        if (sspInterstitialAd != null && (mEventListener = sspInterstitialAd.getMEventListener()) != null) {
                            mEventListener.onClick();
                        }
                    }
                }
            });
            interstitialDialog.show();
            // Both views are looked up only after show(), and main_dialog becomes the tracking
            // root for image ads.
            View mainDialog = interstitialDialog.findViewById(R.id.main_dialog);
            this.mainDialogView = (ViewGroup) mainDialog;
            View mainImage = interstitialDialog.findViewById(R.id.interstitial_main_image);
            this.mDialogImageView = mainImage;
            // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; other actions such as moves are
            // ignored. A null event yields a null action and records nothing.
            mainImage.setOnTouchListener(new View.OnTouchListener() {
                @Override // android.view.View.OnTouchListener
                public boolean onTouch(View v, MotionEvent event) {
                    Integer action = event == null ? null : Integer.valueOf(event.getAction());
                    if (action != null && action.intValue() == 0) {
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringBuilderHelper.startWith(StringDecryptor.decrypt("")).append((int) event.getRawX()).toString());
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (int) event.getRawY());
                        }
                        SspInterstitialActivity.this.downEventMacro(event);
                    } else if (action != null && action.intValue() == 1) {
                        if (SspSdkKt.DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringBuilderHelper.startWith(StringDecryptor.decrypt("")).append((int) event.getRawX()).toString());
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + (int) event.getRawY());
                        }
                        SspInterstitialActivity.this.upEventMacro(event);
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch and
                    // click handling still runs after the coordinates are recorded.
                    return false;
                }
            });
        }
        // The guard attaches at most one TrackView per activity. It goes on the activity window's
        // decor view rather than inside the dialog, and it wraps mainDialogView.
        if (this.mTrackView == null) {
            ViewGroup viewGroup = this.mainDialogView;
            SspAdOffer trackedOffer = this.mSspAdOffer;
            this.mTrackView = new TrackView(this, viewGroup, trackedOffer);
            TrackView trackView = this.mTrackView;
            if (trackView == null) {
                throw new NullPointerException();
            }
            // Registering this activity lets TrackView call reportImpress and
            // getVideoDisplayProgressMills.
            trackView.setImpressMonitor(this);
            View decorView = getWindow().getDecorView();
            ((ViewGroup) decorView).addView(this.mTrackView);
        }
    }

    @Override // org.lorvaria.ssplib.TrackView.ImpressMonitor
    public void reportImpress() {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        ViewGroup viewGroup = this.mainDialogView;
        if (sspAdOffer.setImpressioned(viewGroup, false)) {
            IInterstitialAdEventListener iInterstitialAdEventListener = null;
            SspInterstitialAd sspInterstitialAd = this.sspInterstitialAd;
            if (sspInterstitialAd != null) {
                iInterstitialAdEventListener = sspInterstitialAd.getMEventListener();
            }
            if (iInterstitialAdEventListener != null) {
                iInterstitialAdEventListener.onImpression();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
    }

    /**
     * Passes the release point to the offer as four strings: view-relative x and y, then screen
     * raw x and y. For example, an x of 120.5 becomes "120.5", and a null event turns every value
     * into "null".
     */
    private final void upEventMacro(MotionEvent motionEvent) {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            sspAdOffer.setMacroTouchUpEvent(String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX())), String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY())), String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX())), String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawY())));
        }
    }

    /**
     * Mirrors upEventMacro for the press point, using the same argument order and the same "null"
     * strings for a null event.
     */
    private final void downEventMacro(MotionEvent motionEvent) {
        SspAdOffer sspAdOffer = this.mSspAdOffer;
        if (sspAdOffer != null) {
            sspAdOffer.setMacroTouchDownEvent(String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX())), String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY())), String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX())), String.valueOf(motionEvent != null ? Float.valueOf(motionEvent.getRawY()) : null));
        }
    }
}
