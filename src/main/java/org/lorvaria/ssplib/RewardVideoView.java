/*
 * Plays a rewarded video ad inside a frame layout and reports its progress. initData stores the ad
 * offer, sizes the video frame to fit the screen and wires the root click; startVideo sets the
 * video path, shows a still frame as a placeholder and starts playback. While the video plays,
 * message 0 ticks once a second to move a circular progress ring and report the quarter, half and
 * three-quarter marks, and message 1 polls every 500 ms until playback has begun, then hides the
 * placeholder. Window focus changes pause or resume playback, and completion or an error shows the
 * image again and reports completion. initData must run before startVideo, the handler ticks or
 * any touch, because nearly every path throws an uninitialized-property exception while mAdOffer
 * is unset.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.HashMap;

import org.lorvaria.ssplib.util.Util;

import kotlin.TypeCastException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

import strings.StringBuilders;

/**
 * Playback state is kept in flags. video25/50/75/100ProgressPlayed, isVideoStartPlayed and
 * videoPausePlayed keep each tracking URL from firing more than once for this view. oneQuarter,
 * half and threeQuarter only gate the listener callbacks. None of these flags is reset when the
 * video is replayed.
 */
public final class RewardVideoView extends FrameLayout {
    public static final String TAG = StringDecryptor.decode("");
    public static final Companion Companion = new Companion(null);
    /**
     * Poll interval for message 1, in milliseconds.
     */
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;
    /**
     * Message code handled by the polling branch; the handler compares against the literal 1, so
     * changing this constant alone changes nothing.
     */
    public static final int MSG_CHECK_VIDEO_STATUS = 1;
    /**
     * Message code handled by the one-second tick branch; the handler compares against the literal
     * 0.
     */
    public static final int UPDATE_PLAY_TIME = 0;
    /**
     * Set last in onComplete. After that, startPlay reports a replay instead of start tracking, a
     * focus gain no longer auto-starts playback, and onPrepared leaves the placeholder visible.
     */
    public boolean isComplete;
    public boolean isVideoPrepared;
    public boolean isVideoStartPlayed;
    public SspAdOffer mAdOffer;
    public IRewardVideoListener mRewardVideoListener;
    public View mainView;
    /**
     * Captured in onPrepared. Both volume methods null-check it, so tapping a volume icon before
     * preparation only swaps the icons.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Stays true until the first quarter-band tick, then stays false for the life of the view.
     */
    public boolean oneQuarter = true;
    public boolean video100ProgressPlayed;
    public boolean video25ProgressPlayed;
    public boolean half = true;
    public boolean video50ProgressPlayed;
    public boolean threeQuarter = true;
    public boolean video75ProgressPlayed;
    public boolean videoPausePlayed;
    public org.lorvaria.ssplib.OnVideoListener videoListener;
    // what 0: updates the progress ring and fires the quartile tracking once per second;
    // what 1: polls until the video plays, then hides the placeholder image
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // Both branches look up the VideoView on every message instead of caching it.
            int what = message.what;
            if (what == 0) {
                VideoView videoView = (VideoView) RewardVideoView.this.findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
                int currentPosition = videoView.getCurrentPosition();
                VideoView videoView2 = (VideoView) RewardVideoView.this.findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView2, StringDecryptor.decode(""));
                // Fraction played; for example, 15000 ms of a 60000 ms video gives 0.25, which
                // enters the first band. A duration of zero or less gives NaN, a negative value or
                // infinity, so no band matches.
                double progress = (double) currentPosition / videoView2.getDuration();
                RewardVideoView.this.updateProgress(currentPosition);
                // The bands are half-open, and an else-if chain means at most one band fires per
                // tick. Ticks are about a second apart, so a roughly 3000 ms video samples about
                // 0, 0.33 and 0.67 and never enters the three-quarter band.
                if (progress >= 0.25 && progress < 0.5 && RewardVideoView.this.oneQuarter) {
                    org.lorvaria.ssplib.OnVideoListener onVideoListener = RewardVideoView.this.videoListener;
                    if (onVideoListener != null) {
                        onVideoListener.onVideoOneQuarter();
                    }
                    // This separate flag keeps the tracking URL to a single send even if the
                    // callback gate were reopened.
                    if (!RewardVideoView.this.video25ProgressPlayed) {
                        RewardVideoView.this.video25ProgressPlayed = true;
                        SspAdOffer sspAdOffer = RewardVideoView.access$getMAdOffer$p(RewardVideoView.this);
                        String valueOf = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decode(""));
                        // Before the tracking call for this mark, the offer's video macros are set
                        // to the current time in milliseconds, the device IP and the position in
                        // whole seconds; integer division turns 15999 ms into "15".
                        sspAdOffer.setMacroVideo(valueOf, ip, String.valueOf(currentPosition / 1000));
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(RewardVideoView.access$getMAdOffer$p(RewardVideoView.this),
                                RewardVideoView.access$getMAdOffer$p(RewardVideoView.this).getUrlVTPlayOneQuarter$ssplib_1_6_6_glide4xRelease());
                    }
                    // Closes the callback gate for this band, so later ticks within the band skip
                    // it.
                    RewardVideoView.this.oneQuarter = false;
                } else if (progress >= 0.5 && progress < 0.75 && RewardVideoView.this.half) {
                    org.lorvaria.ssplib.OnVideoListener onVideoListener = RewardVideoView.this.videoListener;
                    if (onVideoListener != null) {
                        onVideoListener.onVideoMiddle();
                    }
                    if (!RewardVideoView.this.video50ProgressPlayed) {
                        RewardVideoView.this.video50ProgressPlayed = true;
                        SspAdOffer sspAdOffer = RewardVideoView.access$getMAdOffer$p(RewardVideoView.this);
                        String valueOf = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decode(""));
                        sspAdOffer.setMacroVideo(valueOf, ip, String.valueOf(currentPosition / 1000));
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(RewardVideoView.access$getMAdOffer$p(RewardVideoView.this),
                                RewardVideoView.access$getMAdOffer$p(RewardVideoView.this).getUrlVTPlayHalf$ssplib_1_6_6_glide4xRelease());
                    }
                    RewardVideoView.this.half = false;
                } else if (progress >= 0.75 && progress < 1 && RewardVideoView.this.threeQuarter) {
                    org.lorvaria.ssplib.OnVideoListener onVideoListener = RewardVideoView.this.videoListener;
                    if (onVideoListener != null) {
                        onVideoListener.onVideoThreeQuarter();
                    }
                    if (!RewardVideoView.this.video75ProgressPlayed) {
                        RewardVideoView.this.video75ProgressPlayed = true;
                        SspAdOffer sspAdOffer = RewardVideoView.access$getMAdOffer$p(RewardVideoView.this);
                        String valueOf = String.valueOf(System.currentTimeMillis());
                        String ip = Util.getIp();
                        Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decode(""));
                        sspAdOffer.setMacroVideo(valueOf, ip, String.valueOf(currentPosition / 1000));
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(RewardVideoView.access$getMAdOffer$p(RewardVideoView.this),
                                RewardVideoView.access$getMAdOffer$p(RewardVideoView.this).getUrlVTPlayThreeQuarter$ssplib_1_6_6_glide4xRelease());
                    }
                    RewardVideoView.this.threeQuarter = false;
                }
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode("") + progress);
                }
                Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decode(""));
                // The tick reschedules itself one second later whether or not a band fired. The
                // loop ends only when pausePlay or onComplete removes pending message 0.
                message.getTarget().sendEmptyMessageDelayed(0, 1000L);
            } else if (what == 1) {
                VideoView videoView = (VideoView) RewardVideoView.this.findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
                // Once playback is running, the placeholder is hidden after a short delay and the
                // poll is not rescheduled, which ends it.
                if (videoView.isPlaying()) {
                    RewardVideoView.this.delayImageGone();
                } else {
                    Intrinsics.checkNotNullExpressionValue(message, StringDecryptor.decode(""));
                    message.getTarget().sendEmptyMessageDelayed(1, (long) CHECK_VIDEO_STATUS_MILLS);
                }
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
                }
            }
            // Returning false lets the Handler's own handleMessage run too; that method does
            // nothing on a plain Handler.
            return false;
        }
    });

    /**
     * Empty holder; the marker constructor only delegates to the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * onAdVideoReady fires after the placeholder frame is extracted, onAdVideoClicked after a root
     * click is handled, and onVideoComplete at the end of onComplete.
     */
    public interface IRewardVideoListener {
        void onAdVideoClicked();

        void onAdVideoReady();

        void onVideoComplete();
    }

    /**
     * Default-argument constructor. Bit 2 of the mask replaces attributeSet with null and bit 4
     * replaces the style with 0; the one-argument constructor passes mask 6, so both defaults
     * apply.
     */
    public RewardVideoView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public RewardVideoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public RewardVideoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the listeners are wired before
     * any public method can run.
     */
    public RewardVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initUI();
    }

    /**
     * Accessor used by the handler and the root click. It throws when initData has not yet stored
     * an offer.
     */
    public static final SspAdOffer access$getMAdOffer$p(RewardVideoView rewardVideoView) {
        SspAdOffer sspAdOffer = rewardVideoView.mAdOffer;
        if (sspAdOffer == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
            throw null;
        }
        return sspAdOffer;
    }

    private final void initUI() {
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // mainView refers to this view itself.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.reward_video_view, (ViewGroup) this);
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecryptor.decode(""));
        this.mainView = inflate;
        ImageView imageView = (ImageView) findViewById(R.id.center_play_button);
        Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
        imageView.setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.video_main)).setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
                }
                Integer num = null;
                if (motionEvent != null) {
                    num = Integer.valueOf(motionEvent.getAction());
                }
                // Action 0 is ACTION_DOWN and action 1 is ACTION_UP; moves and cancels are
                // ignored.
                if (num != null && num.intValue() == 0) {
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecryptor.decode(""), StringBuilders.create(StringDecryptor.decode("")).append((int) motionEvent.getRawX()).toString());
                        Log.d(StringDecryptor.decode(""), Intrinsics.stringPlus(StringDecryptor.decode(""), Integer.valueOf((int) motionEvent.getRawY())));
                    }
                    RewardVideoView.this.downEventMacro(motionEvent);
                } else if (num != null && num.intValue() == 1) {
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecryptor.decode(""), StringBuilders.create(StringDecryptor.decode("")).append((int) motionEvent.getRawX()).toString());
                        Log.d(StringDecryptor.decode(""), Intrinsics.stringPlus(StringDecryptor.decode(""), Integer.valueOf((int) motionEvent.getRawY())));
                    }
                    RewardVideoView.this.upEventMacro(motionEvent);
                }
                return false;
            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Completion reports the end and also cancels any pending poll, so the poll cannot
            // hide the image that onComplete just showed.
            public final void onCompletion(MediaPlayer mediaPlayer) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
                }
                RewardVideoView.this.onComplete();
                if (RewardVideoView.this.mHandler.hasMessages(1)) {
                    RewardVideoView.this.mHandler.removeMessages(1);
                }
            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Runs on every preparation. It stores the player, resets the sound to voiced (undoing
            // a mute), sets the ring's maximum to the duration in milliseconds, and hides the
            // placeholder unless the video has already completed.
            public final void onPrepared(MediaPlayer mediaPlayer) {
                RewardVideoView.this.mediaPlayer = mediaPlayer;
                RewardVideoView.this.setVolumeVoiced();
                RewardVideoView rewardVideoView = RewardVideoView.this;
                VideoView videoView = (VideoView) rewardVideoView.findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
                rewardVideoView.initProgress(videoView.getDuration());
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
                }
                RewardVideoView.this.isVideoPrepared = true;
                if (!RewardVideoView.this.isComplete) {
                    RewardVideoView.this.delayImageGone();
                }
            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // An error is handled as a completion. Returning true marks it handled, so VideoView
            // neither shows its own error dialog nor calls the completion listener, which prevents
            // onComplete from running twice.
            public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.decode(""), StringDecryptor.decode(""));
                }
                RewardVideoView.this.onComplete();
                return true;
            }
        });
        ((ImageView) findViewById(R.id.video_volume_voiced)).setOnClickListener(new View.OnClickListener() {
            // The visible icon reflects the current state, so tapping the voiced icon mutes the
            // sound.
            public final void onClick(View view) {
                RewardVideoView.this.setVolumeMute();
            }
        });
        ((ImageView) findViewById(R.id.video_volume_mute)).setOnClickListener(new View.OnClickListener() {
            // Tapping the mute icon restores full volume.
            public final void onClick(View view) {
                RewardVideoView.this.setVolumeVoiced();
            }
        });
    }

    /**
     * Full volume on both channels, then the mute icon is swapped for the voiced icon. Any
     * exception is swallowed, which can leave the icons as they were.
     */
    private final void setVolumeVoiced() {
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(1.0f, 1.0f);
            }
            ImageView imageView = (ImageView) findViewById(R.id.video_volume_voiced);
            Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
            imageView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) findViewById(R.id.video_volume_mute);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decode(""));
            imageView2.setVisibility(View.GONE);
        } catch (Exception unused) {
        }
    }

    /**
     * Mirror of setVolumeVoiced: volume 0 on both channels and the mute icon shown.
     */
    private final void setVolumeMute() {
        try {
            MediaPlayer mediaPlayer2 = this.mediaPlayer;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(0.0f, 0.0f);
            }
            ImageView imageView = (ImageView) findViewById(R.id.video_volume_voiced);
            Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
            imageView.setVisibility(View.GONE);
            ImageView imageView2 = (ImageView) findViewById(R.id.video_volume_mute);
            Intrinsics.checkNotNullExpressionValue(imageView2, StringDecryptor.decode(""));
            imageView2.setVisibility(View.VISIBLE);
        } catch (Exception unused) {
        }
    }

    /**
     * Writes view-relative and screen coordinates of the press into the offer's touch-down macros.
     * A null event gives the string "null" for each value, and a missing offer throws.
     */
    private final void downEventMacro(MotionEvent motionEvent) {
        SspAdOffer sspAdOffer = this.mAdOffer;
        if (sspAdOffer != null) {
            String valueOf = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX()));
            String valueOf2 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY()));
            String valueOf3 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX()));
            String valueOf4 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawY()));
            sspAdOffer.setMacroTouchDownEvent(valueOf, valueOf2, valueOf3, valueOf4);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
        throw null;
    }

    /**
     * Same as downEventMacro but fills the touch-up macros.
     */
    private final void upEventMacro(MotionEvent motionEvent) {
        SspAdOffer sspAdOffer = this.mAdOffer;
        if (sspAdOffer != null) {
            String valueOf = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getX()));
            String valueOf2 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getY()));
            String valueOf3 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawX()));
            String valueOf4 = String.valueOf(motionEvent == null ? null : Float.valueOf(motionEvent.getRawY()));
            sspAdOffer.setMacroTouchUpEvent(valueOf, valueOf2, valueOf3, valueOf4);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
        throw null;
    }

    /**
     * Hides the placeholder 200 ms later through this view's message queue. It can be posted by
     * both onPrepared and the poll; both only set GONE, so repeats have no further effect.
     */
    private final void delayImageGone() {
        postDelayed(new Runnable() {
            public final void run() {
                ImageView imageView = (ImageView) RewardVideoView.this.findViewById(R.id.image_view);
                Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
                imageView.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Current playback position in milliseconds, read straight from the VideoView.
     */
    public final int getVideoDisplayProgressMills() {
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
        return videoView.getCurrentPosition();
    }

    /**
     * Fires the start tracking URL and the offer's onVideoStart at most once per view, guarded by
     * isVideoStartPlayed. The video macros are set first, as with the quartile marks.
     */
    private final void setVideoStartTrack() {
        if (!this.isVideoStartPlayed) {
            this.isVideoStartPlayed = true;
            SspAdOffer sspAdOffer = this.mAdOffer;
            if (sspAdOffer != null) {
                String valueOf = String.valueOf(System.currentTimeMillis());
                String ip = Util.getIp();
                Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decode(""));
                sspAdOffer.setMacroVideo(valueOf, ip, StringDecryptor.decode(""));
                SspAdTrack sspAdTrack = SspAdTrack.INSTANCE;
                SspAdOffer sspAdOffer2 = this.mAdOffer;
                if (sspAdOffer2 != null) {
                    sspAdTrack.doTrackVideoPlayProgress(sspAdOffer2, sspAdOffer2.getUrlVTPlayStart$ssplib_1_6_6_glide4xRelease());
                    SspAdOffer sspAdOffer3 = this.mAdOffer;
                    if (sspAdOffer3 != null) {
                        sspAdOffer3.onVideoStart$ssplib_1_6_6_glide4xRelease(StringDecryptor.decode(""));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                throw null;
            }
        }
    }

    /**
     * Shows the cover image; it is hidden again only by delayImageGone.
     */
    private final void placeHolderImpress() {
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the ad's main media URL as the source for MediaMetadataRetriever and shows the frame
     * from getFrameAtTime() in the placeholder image. onAdVideoReady fires only if that succeeds.
     * The work runs on the calling thread, so startVideo waits for it. An Exception is swallowed,
     * which skips the ready callback, and the retriever is released on every path.
     */
    private final void resetImpressType() {
        // release() may declare a checked exception; anything thrown here is passed on unchecked
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                SspAdOffer sspAdOffer = this.mAdOffer;
                if (sspAdOffer != null) {
                    mediaMetadataRetriever.setDataSource(sspAdOffer.getAdMainImageUrl(), new HashMap());
                    ((ImageView) findViewById(R.id.image_view)).setImageBitmap(mediaMetadataRetriever.getFrameAtTime());
                    IRewardVideoListener iRewardVideoListener = this.mRewardVideoListener;
                    if (iRewardVideoListener != null) {
                        iRewardVideoListener.onAdVideoReady();
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                    throw null;
                }
            } catch (Exception unused) {
            } catch (Throwable th) {
                mediaMetadataRetriever.release();
                throw th;
            }
            mediaMetadataRetriever.release();
        } catch (Throwable th) {
            // Passes on any Throwable from the release calls without the method declaring it.
            throw rethrow(th);
        }
    }

    /**
     * Generic rethrow: the cast to T is erased at runtime, so any Throwable leaves as-is with no
     * checked declaration. The RuntimeException return type lets callers write "throw
     * rethrow(th)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Hands the click to SspAdClickHelper, marks the offer clicked, then notifies the video
     * listener and the reward listener, in that order.
     */
    private final void dealClickEvent() {
        SspAdClickHelper sspAdClickHelper = SspAdClickHelper.INSTANCE;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decode(""));
        SspAdOffer sspAdOffer = this.mAdOffer;
        if (sspAdOffer != null) {
            sspAdClickHelper.onClick(context, sspAdOffer);
            SspAdOffer sspAdOffer2 = this.mAdOffer;
            if (sspAdOffer2 != null) {
                sspAdOffer2.setClicked();
                org.lorvaria.ssplib.OnVideoListener onVideoListener = this.videoListener;
                if (onVideoListener != null) {
                    onVideoListener.onVideoClick();
                }
                IRewardVideoListener iRewardVideoListener = this.mRewardVideoListener;
                if (iRewardVideoListener != null) {
                    iRewardVideoListener.onAdVideoClicked();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
            throw null;
        }
    }

    /**
     * Pauses the video and notifies the listener. The pause tracking URL is sent only on the first
     * pause, and removing message 0 stops the tick so quartiles are not sampled while paused.
     */
    private final void pausePlay() {
        ((VideoView) findViewById(R.id.video_view)).pause();
        org.lorvaria.ssplib.OnVideoListener onVideoListener = this.videoListener;
        if (onVideoListener != null) {
            onVideoListener.onVideoPause();
        }
        if (!this.videoPausePlayed) {
            this.videoPausePlayed = true;
            SspAdTrack sspAdTrack = SspAdTrack.INSTANCE;
            SspAdOffer sspAdOffer = this.mAdOffer;
            if (sspAdOffer != null) {
                SspAdOffer sspAdOffer2 = this.mAdOffer;
                if (sspAdOffer2 != null) {
                    sspAdTrack.doTrackVideoPlayProgress(sspAdOffer, sspAdOffer2.getUrlVTPause$ssplib_1_6_6_glide4xRelease());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                throw null;
            }
        }
        if (this.mHandler.hasMessages(0)) {
            this.mHandler.removeMessages(0);
        }
    }

    /**
     * The poll is scheduled first so the placeholder disappears once frames are actually playing.
     * A replay reports onVideoReplay and skips start tracking. The ring is reset to 0 before
     * start, then message 0 is sent with no delay so the first tick samples position 0.
     */
    private final void startPlay() {
        this.mHandler.sendEmptyMessageDelayed(1, (long) CHECK_VIDEO_STATUS_MILLS);
        if (this.isComplete) {
            org.lorvaria.ssplib.OnVideoListener onVideoListener = this.videoListener;
            if (onVideoListener != null) {
                onVideoListener.onVideoReplay();
            }
        } else {
            setVideoStartTrack();
        }
        restartResetViewStatus();
        ((VideoView) findViewById(R.id.video_view)).start();
        this.mHandler.sendEmptyMessage(0);
        org.lorvaria.ssplib.OnVideoListener onVideoListener2 = this.videoListener;
        if (onVideoListener2 != null) {
            onVideoListener2.onVideoStart();
        }
    }

    /**
     * Shows the image and sends the complete URL once, with the macro position set to the full
     * duration in seconds. It fills the ring to the duration, stops the tick, then notifies both
     * listeners. isComplete is set last, so listeners still see false during their callbacks.
     */
    private final void onComplete() {
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        Intrinsics.checkNotNullExpressionValue(imageView, StringDecryptor.decode(""));
        imageView.setVisibility(View.VISIBLE);
        if (!this.video100ProgressPlayed) {
            this.video100ProgressPlayed = true;
            SspAdOffer sspAdOffer = this.mAdOffer;
            if (sspAdOffer != null) {
                String valueOf = String.valueOf(System.currentTimeMillis());
                String ip = Util.getIp();
                Intrinsics.checkNotNullExpressionValue(ip, StringDecryptor.decode(""));
                VideoView videoView = (VideoView) findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
                sspAdOffer.setMacroVideo(valueOf, ip, String.valueOf(videoView.getDuration() / 1000));
                SspAdTrack sspAdTrack = SspAdTrack.INSTANCE;
                SspAdOffer sspAdOffer2 = this.mAdOffer;
                if (sspAdOffer2 != null) {
                    SspAdOffer sspAdOffer3 = this.mAdOffer;
                    if (sspAdOffer3 != null) {
                        sspAdTrack.doTrackVideoPlayProgress(sspAdOffer2, sspAdOffer3.getUrlVTPlayComplete$ssplib_1_6_6_glide4xRelease());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
                throw null;
            }
        }
        VideoView videoView2 = (VideoView) findViewById(R.id.video_view);
        Intrinsics.checkNotNullExpressionValue(videoView2, StringDecryptor.decode(""));
        updateProgress(videoView2.getDuration());
        org.lorvaria.ssplib.OnVideoListener onVideoListener = this.videoListener;
        if (onVideoListener != null) {
            onVideoListener.onVideoComplete();
        }
        if (this.mHandler.hasMessages(0)) {
            this.mHandler.removeMessages(0);
        }
        IRewardVideoListener iRewardVideoListener = this.mRewardVideoListener;
        if (iRewardVideoListener != null) {
            iRewardVideoListener.onVideoComplete();
        }
        this.isComplete = true;
    }

    private final void initVideoSize() {
        // The return value is not used; the sizes come from Util's static pixel fields read just
        // below.
        Util.getDisplayMetrics(getContext());
        SspAdOffer sspAdOffer = this.mAdOffer;
        if (sspAdOffer != null) {
            int videoWidth = sspAdOffer.getVideoWidth();
            SspAdOffer sspAdOffer2 = this.mAdOffer;
            if (sspAdOffer2 != null) {
                int videoHeight = sspAdOffer2.getVideoHeight();
                int widthPixels = Util.widthPixels;
                int heightPixels = Util.heightPixels;
                float f = (float) heightPixels;
                float f2 = (float) widthPixels;
                // A zero width or height from the offer skips the fit and leaves the frame at full
                // screen size.
                if (videoWidth != 0 && videoHeight != 0) {
                    // Fits the video inside the screen while keeping its aspect ratio. For a
                    // 1080x1920 screen and a 1280x720 video, 1.78 exceeds 0.5625, so the width
                    // stays 1080 and the height becomes 1080/1280*720 = 607. For a 720x1280 video,
                    // 0.5625 is not greater, so the height stays 1920 and the width becomes
                    // 1920/1280*720 = 1080.
                    if (((float) videoWidth) / ((float) videoHeight) > f2 / f) {
                        heightPixels = (int) ((f2 / ((float) videoWidth)) * ((float) videoHeight));
                    } else {
                        widthPixels = (int) ((f / ((float) videoHeight)) * ((float) videoWidth));
                    }
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
                // Rule 13 is CENTER_IN_PARENT and -1 is TRUE. Using RelativeLayout params means
                // video_main's parent must be a RelativeLayout.
                layoutParams.addRule(13, -1);
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.video_main);
                Intrinsics.checkNotNullExpressionValue(frameLayout, StringDecryptor.decode(""));
                frameLayout.setLayoutParams(layoutParams);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
        throw null;
    }

    /**
     * Must run before startVideo. It stores the offer, wires the root click and sizes the video
     * frame, and initVideoSize throws if the offer were missing.
     */
    public final void initData(SspAdOffer sspAdOffer) {
        Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decode(""));
        this.mAdOffer = sspAdOffer;
        ((FrameLayout) findViewById(R.id.video_root_view)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // A root click counts as an ad click only when SspProp enables click tracking for
                // this offer's placement.
                if (SspProp.INSTANCE.isRewardClickTrackWithVideo(RewardVideoView.access$getMAdOffer$p(RewardVideoView.this).getAdPlacementId())) {
                    RewardVideoView.this.dealClickEvent();
                }
            }
        });
        initVideoSize();
    }

    private final void restartResetViewStatus() {
        updateProgress(0);
    }

    /**
     * The position in milliseconds is drawn against the maximum set by initProgress.
     */
    private final void updateProgress(int i) {
        ((CircularRingView) findViewById(R.id.video_play_progress)).onProgressUpdate(i, true);
    }

    /**
     * Called from onPrepared with the video duration, so the ring's scale matches the positions
     * passed to updateProgress.
     */
    private final void initProgress(int i) {
        ((CircularRingView) findViewById(R.id.video_play_progress)).setMaxProgress(i);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (SspSdkKt.DEBUG) {
            Log.d(TAG, Intrinsics.stringPlus(StringDecryptor.decode(""), Boolean.valueOf(z)));
        }
        // Gaining focus always shows the placeholder, and starts playback only if the video is
        // neither complete nor already playing. After completion the image therefore stays
        // visible.
        if (z) {
            placeHolderImpress();
            if (!this.isComplete) {
                VideoView videoView = (VideoView) findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView, StringDecryptor.decode(""));
                if (!videoView.isPlaying()) {
                    startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecryptor.decode(""));
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Losing focus pauses only a playing video, so pause tracking is not sent for a video that
        // is stopped or finished.
        VideoView videoView2 = (VideoView) findViewById(R.id.video_view);
        Intrinsics.checkNotNullExpressionValue(videoView2, StringDecryptor.decode(""));
        if (videoView2.isPlaying()) {
            pausePlay();
        }
        if (SspSdkKt.DEBUG) {
            Log.d(TAG, StringDecryptor.decode(""));
        }
    }

    public final void setOnVideoPlayListener(IRewardVideoListener iRewardVideoListener) {
        Intrinsics.checkNotNullParameter(iRewardVideoListener, StringDecryptor.decode(""));
        // Replaces any earlier listener; only one reward listener is held.
        this.mRewardVideoListener = iRewardVideoListener;
    }

    public final void startVideo() {
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        SspAdOffer sspAdOffer = this.mAdOffer;
        if (sspAdOffer != null) {
            // The same URL that resetImpressType reads a frame from is used as the video source.
            videoView.setVideoPath(sspAdOffer.getAdMainImageUrl());
            placeHolderImpress();
            VideoView videoView2 = (VideoView) findViewById(R.id.video_view);
            Intrinsics.checkNotNullExpressionValue(videoView2, StringDecryptor.decode(""));
            ViewParent parent = videoView2.getParent();
            // The parent must be a ViewGroup. A null parent throws TypeCastException, and a
            // non-ViewGroup parent fails at the cast.
            if (parent != null) {
                ViewGroup viewGroup = (ViewGroup) parent;
                VideoView videoView3 = (VideoView) findViewById(R.id.video_view);
                Intrinsics.checkNotNullExpressionValue(videoView3, StringDecryptor.decode(""));
                // Fixes the surface buffer to the parent's current width and height; if the parent
                // has not been laid out yet, both are 0.
                videoView3.getHolder().setFixedSize(viewGroup.getWidth(), viewGroup.getHeight());
                // The still frame is loaded into the placeholder before playback starts, so the
                // placeholder shows a video frame while the first frames load.
                resetImpressType();
                startPlay();
                return;
            }
            throw new TypeCastException(StringDecryptor.decode(""));
        }
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decode(""));
        throw null;
    }
}
