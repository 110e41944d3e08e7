/*
 * Plays a video ad in a full-screen dialog, sizing the player to the screen while keeping the
 * video's aspect ratio, and wires up the close, mute, progress and click controls. The constructor
 * stretches the window, then initDialog builds an InterstitialFullVideoView from the SspAdOffer
 * and adds it, centered, to the main video frame. show() hands the current listener to the video
 * view and starts playback, so the listener has to be set before show for the view to receive it.
 * The dialog's own dismiss listener reads the field when the dismissal happens. The voiced and
 * mute icons are toggled so that one is shown and the other hidden.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.lorvaria.ssplib.util.Util;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class InterstitialVideoDialog extends Dialog {
    public final Activity activity;
    public InterstitialDialog.IDialogEventListener iDialogEventListener;
    public InterstitialFullVideoView interstitialFullVideoView;
    public final SspAdOffer sspAdOffer;

    /**
     * Unlike InterstitialDialog, this constructor takes the theme first; it leaves the window
     * gravity unchanged and sets only the size.
     */
    public InterstitialVideoDialog(int themeResId, Activity activity, SspAdOffer sspAdOffer) {
        super(activity, themeResId);
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decrypt(""));
        this.activity = activity;
        this.sspAdOffer = sspAdOffer;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.width = -1;
        }
        if (layoutParams != null) {
            layoutParams.height = -1;
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setAttributes(layoutParams);
        }
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.layout_interstitial_video_view);
        // Util.getDisplayMetrics is called again below, right before the screen size is read from
        // Util's static widthPixels and heightPixels.
        Util.getDisplayMetrics(getContext());
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                InterstitialDialog.IDialogEventListener iDialogEventListener = InterstitialVideoDialog.this.iDialogEventListener;
                if (iDialogEventListener != null) {
                    iDialogEventListener.onAdClose();
                }
            }
        });
        ((FrameLayout) findViewById(R.id.interstitial_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it2) {
                // Dismissing fires the dismiss listener above, which reports onAdClose.
                dismiss();
            }
        });
        Util.getDisplayMetrics(getContext());
        // If either video dimension is 0, scaling is skipped and the player takes the full screen
        // size. Example: a 1280x720 video on a 1080x1920 screen has ratio 1.78 against 0.5625, so
        // the width stays 1080 and the height becomes 1080/1280*720 = 607.5, truncated to 607. A
        // 720x1280 video has the same ratio as the screen, so the else branch gives a width of
        // 1920/1280*720 = 1080.
        int vw = sspAdOffer.getVideoWidth();
        int vh = sspAdOffer.getVideoHeight();
        int fsw = Util.widthPixels;
        int fsh = Util.heightPixels;
        // Scale the video to fit the screen while keeping its aspect ratio
        if (!(vw == 0 || vh == 0)) {
            if ((float) vw / vh > (float) fsw / fsh) {
                fsh = (int) (((float) fsw / ((float) vw)) * ((float) vh));
            } else {
                fsw = (int) (((float) fsh / ((float) vh)) * ((float) vw));
            }
        }
        // The computed size becomes the player's layout size; the gravity is set on these params
        // further down, before addView uses them.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(fsw, fsh);
        String str = InterstitialFullVideoView.TAG;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        interstitialFullVideoView = new InterstitialFullVideoView(context, sspAdOffer, null, 0, 12, null);
        InterstitialFullVideoView interstitialFullVideoView2 = interstitialFullVideoView;
        if (interstitialFullVideoView2 != null) {
            interstitialFullVideoView2.setOnVideoPlayListener(new InterstitialFullVideoView.OnVideoPlayListener() {
                @Override
                public void onVolumeVoice(boolean hasVoice) {
                    if (hasVoice) {
                        InterstitialVideoDialog.this.setVolumeVoiced();
                    } else {
                        InterstitialVideoDialog.this.setVolumeMute();
                    }
                }

                @Override
                public void onProgressUpdate(int progress) {
                    ((CircularRingView) InterstitialVideoDialog.this.findViewById(R.id.video_play_progress)).onProgressUpdate(progress, false);
                }

                @Override
                public void onProgressMax(int maxProgress) {
                    ((CircularRingView) InterstitialVideoDialog.this.findViewById(R.id.video_play_progress)).setMaxProgress(maxProgress);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
        // 17 is Gravity.CENTER, so a player scaled smaller than the screen sits centered, with
        // empty bands on the shorter sides.
        layoutParams.gravity = 17;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_video_view);
        InterstitialFullVideoView interstitialFullVideoView3 = interstitialFullVideoView;
        if (interstitialFullVideoView3 != null) {
            frameLayout.addView(interstitialFullVideoView3, layoutParams);
            ((ImageView) findViewById(R.id.video_volume_voiced)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it2) {
                    setVolumeMute();
                    interstitialFullVideoView.setVolumeMute();
                }
            });
            ((ImageView) findViewById(R.id.video_volume_mute)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it2) {
                    setVolumeVoiced();
                    interstitialFullVideoView.setVolumeVoiced();
                }
            });
            ((FrameLayout) findViewById(R.id.video_root_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it2) {
                    SspAdOffer sspAdOffer = InterstitialVideoDialog.this.sspAdOffer;
                    String valueOf = String.valueOf(System.currentTimeMillis());
                    String ip = Util.getIp();
                    Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decrypt(""));
                    sspAdOffer.setMacroVideo(valueOf, ip, StringDecryptor.decrypt(""));
                    interstitialFullVideoView.dealClickEvent();
                }
            });
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }

    /**
     * Shows the voiced icon and hides the mute icon; it changes only the icons and not the
     * player's sound, which callers set separately.
     */
    public final void setVolumeVoiced() {
        ImageView imageView = (ImageView) findViewById(R.id.video_volume_voiced);
        Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decrypt(""));
        imageView.setVisibility(View.VISIBLE);
        ImageView imageView2 = (ImageView) findViewById(R.id.video_volume_mute);
        Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
        imageView2.setVisibility(View.GONE);
    }

    public final void setVolumeMute() {
        ImageView imageView = (ImageView) findViewById(R.id.video_volume_voiced);
        Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decrypt(""));
        imageView.setVisibility(View.GONE);
        ImageView imageView2 = (ImageView) findViewById(R.id.video_volume_mute);
        Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decrypt(""));
        imageView2.setVisibility(View.VISIBLE);
    }

    public final Activity getActivity() {
        return activity;
    }

    @Override
    public void show() {
        // The dialog is shown first, then the listener is passed down and playback starts. A
        // listener set after show reaches only the dialog's dismiss callback, not the video view.
        super.show();
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        InterstitialFullVideoView interstitialFullVideoView2 = interstitialFullVideoView;
        if (interstitialFullVideoView2 != null) {
            interstitialFullVideoView2.setOnIEventListener$ssplib_1_6_6_glide4xRelease(this.iDialogEventListener);
            InterstitialFullVideoView interstitialFullVideoView3 = interstitialFullVideoView;
            if (interstitialFullVideoView3 != null) {
                interstitialFullVideoView3.startVideo();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }
    }

    public final void setOnIEventListener$ssplib_1_6_6_glide4xRelease(InterstitialDialog.IDialogEventListener iEvent) {
        Intrinsics.checkNotNullParameter(iEvent, StringDecryptor.decrypt(""));
        this.iDialogEventListener = iEvent;
    }

    /**
     * Returns the playback progress in milliseconds from the video view, which is created once the
     * constructor has finished.
     */
    public final int getVideoProgressMills$ssplib_1_6_6_glide4xRelease() {
        InterstitialFullVideoView interstitialFullVideoView2 = interstitialFullVideoView;
        if (interstitialFullVideoView2 != null) {
            return interstitialFullVideoView2.getVideoDisplayProgressMills();
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        throw null;
    }
}
