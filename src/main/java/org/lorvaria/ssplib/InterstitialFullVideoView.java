/*
 * Full-screen interstitial video ad player: it loads the ad's video URL into a VideoView, covers
 * it with a still frame until playback really starts, and reports playback progress. Playback is
 * driven by one Handler with two messages: a one-second progress tick and a 500 ms status poll
 * that hides the placeholder once the VideoView is playing. The progress tick reports the position
 * to the progress listener and fires the quarter, half and three-quarter milestones. Those
 * milestones, along with start, pause, completion and clicks, set macro values on the ad offer and
 * send tracking through SspAdTrack. The boolean fields shared by these paths decide whether start,
 * milestone and completion tracking is still due.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.List;

import org.lorvaria.ssplib.util.Util;

import Encodings.text.StringAffixUtils;

import app.display.hdr.device.StringDecryptor;

/**
 * 视频播放逻辑描述
 * 1. 创建布局后，加载视频
 * 2. 点击中央播放后，通过Handler每秒更新进度，并且隐藏image
 * 3. 更新进度条，每过25%，上报一个事件
 * 4. 播放完，显示中间播放按钮.
 *
 */
public final class InterstitialFullVideoView extends FrameLayout {

    /**
     * 点击播放后，录制视频播放后的view进度
     */
    public static final int UPDATE_PLAY_TIME = 0;
    /**
     * Handler message that polls until the VideoView reports it is playing, then hides the
     * placeholder image; it is reposted every CHECK_VIDEO_STATUS_MILLS until then.
     */
    public static final int MSG_CHECK_VIDEO_STATUS = 1;

    /**
     * Poll interval in milliseconds for MSG_CHECK_VIDEO_STATUS.
     */
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;

    /**
     * Optional playback callbacks; every use checks for null first.
     */
    public OnVideoListener videoListener;

    /**
     * Supplies the video URL, placement id and tracking URLs, and receives the macro values
     * written before each tracking call.
     */
    public final SspAdOffer mAdOffer;

    /**
     * Receives the position in milliseconds, the duration as the progress maximum, and the volume
     * state; may be null.
     */
    public OnVideoPlayListener onVideoProgressVolumeListener;

    /**
     * Milestone flags. The constructor sets them true and each is cleared after its milestone
     * fires. Nothing here sets them true again, so each milestone fires at most once per view.
     */
    public boolean oneQuarter;

    public boolean half;

    public boolean threeQuarter;

    /**
     * Set by the first completion or playback error and never cleared here. Once set, startPlay
     * reports a replay instead of start tracking, and completion and milestone tracking are
     * skipped.
     */
    public boolean isComplete;

    /**
     * Ensures start tracking and onVideoStart on the offer happen only on the first startPlay.
     */
    public boolean isVideoStartPlayed;

    /**
     * Captured in onPrepared; until then it is null and both volume setters do nothing.
     */
    public android.media.MediaPlayer mediaPlayer;

    public InterstitialDialog.IDialogEventListener iDialogEventListener;

    /**
     * Stores the dialog listener that dealClickEvent notifies on a click.
     */
    public final void setOnIEventListener$ssplib_1_6_6_glide4xRelease(InterstitialDialog.IDialogEventListener iDialogEventListener) {
        this.iDialogEventListener = iDialogEventListener;
    }

    public View mainView;

    /**
     * Left and right volume 0 mutes; setVolumeVoiced uses 1 for full volume.
     */
    public final void setVolumeMute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }


    public final void setVolumeVoiced() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    /**
     * Inflates the layout into this view and wires the play button, the touch recorder and the
     * VideoView's prepared, completion and error callbacks. It runs from the constructor after
     * field initializers, so mHandler already exists when these listeners fire.
     */
    private void initUI() {
        mainView = View.inflate(getContext(), R.layout.interstitial_video_player_layout, this);

        ImageView playButton = this.findViewById(R.id.center_play_button);
        // The center button toggles playback according to whether the VideoView is currently
        // playing.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                VideoView videoView = findViewById(R.id.video_view);
                if (!videoView.isPlaying()) {
                    startPlay();
                } else {
                    pausePlay();
                }
            }
        });
        FrameLayout videoMainLayout = findViewById(R.id.video_main);
        // Records touch-down and touch-up coordinates on the offer so later click tracking can use
        // them.
        videoMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.ராேராக்க(""), StringDecryptor.ராேராக்க(""));
                }
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions such as moves are
                // ignored.
                Integer motionEventType = motionEvent == null ? null : motionEvent.getAction();
                if (motionEventType != null && motionEventType == 0) {
                    if (SspSdkKt.DEBUG) {
                        String s = StringDecryptor.ராேராக்க("") + (int) motionEvent.getRawX();
                        Log.d(StringDecryptor.ராேராக்க(""), s);
                        String t = StringDecryptor.ராேராக்க("") + (int) motionEvent.getRawY();
                        Log.d(StringDecryptor.ராேராக்க(""), t);
                    }
                    downEventMacro(motionEvent);
                } else {
                    if (motionEventType != null && motionEventType == 1) {
                        if (SspSdkKt.DEBUG) {
                            String s2 = StringDecryptor.ராேராக்க("") + (int) motionEvent.getRawX();
                            Log.d(StringDecryptor.ராேராக்க(""), s2);
                            String t = StringDecryptor.ராேராக்க("") + (int) motionEvent.getRawY();
                            Log.d(StringDecryptor.ராேராக்க(""), t);
                        }
                        upEventMacro(motionEvent);
                    }
                }
                // Returning false leaves the touch unconsumed, so child views such as the play
                // button still get it.
                return false;
            }
        });
        final VideoView videoView = findViewById(R.id.video_view);
        // On natural completion, marks playback finished and stops the status poll; message 1 is
        // MSG_CHECK_VIDEO_STATUS.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mediaPlayer) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.ராேராக்க(""), StringDecryptor.ராேராக்க(""));
                }
                onComplete();
                if (mHandler.hasMessages(1)) {
                    mHandler.removeMessages(1);
                }
            }
        });

        final VideoView videoView2 = findViewById(R.id.video_view);
        // Once the media is ready, keeps the MediaPlayer for volume control, starts at full volume
        // and reports the duration as the progress maximum.
        videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                InterstitialFullVideoView.this.mediaPlayer = mediaPlayer;
                setVolumeVoiced();
                OnVideoPlayListener onVideoPlayListener = onVideoProgressVolumeListener;
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.onVolumeVoice(true);
                }
                OnVideoPlayListener onVideoPlayListener2 = onVideoProgressVolumeListener;
                if (onVideoPlayListener2 != null) {
                    VideoView videoView = findViewById(R.id.video_view);
                    onVideoPlayListener2.onProgressMax(videoView.getDuration());
                }
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.ராேராக்க(""), StringDecryptor.ராேராக்க(""));
                }
                // Hides the placeholder frame only while the video has not yet completed.
                if (!isComplete) {
                    delayImageGone();
                }
            }
        });

        // A playback error is handled like completion, so the placeholder and play button reappear
        // and completion tracking fires if it has not yet.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.ராேராக்க(""), StringDecryptor.ராேராக்க(""));
                }
                onComplete();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });

    }

    /**
     * Passes view-relative x/y and screen rawX/rawY as strings to the offer's touch-down macros;
     * upEventMacro does the same for touch-up.
     */
    private void downEventMacro(MotionEvent motionEvent) {
        mAdOffer.setMacroTouchDownEvent(
                String.valueOf(motionEvent == null ? null : motionEvent.getX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getY()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawY()));
    }

    private void upEventMacro(MotionEvent motionEvent) {
        mAdOffer.setMacroTouchUpEvent(
                String.valueOf(motionEvent == null ? null : motionEvent.getX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getY()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawY()));
    }


    /**
     * Shows the still-frame image over the video.
     */
    private void placeHolderImpress() {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Hides the still frame after 200 ms rather than at once.
     */
    private void delayImageGone() {
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                ImageView imageView = findViewById(R.id.image_view);
                imageView.setVisibility(GONE);
            }
        }, 200L);
    }

    /**
     * Grabs a frame from the video URL and shows it as the placeholder image. Any failure while
     * reading the frame is swallowed and leaves the image unchanged; the retriever is released in
     * every case.
     */
    private void resetImpressType() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(mAdOffer.getAdMainImageUrl(), new HashMap<String, String>());
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                ImageView imageView = findViewById(R.id.image_view);
                imageView.setImageBitmap(bitmap);
            } catch (Exception ignored) {
            }
        } finally {
            // release() may declare a checked exception; pass it on unchecked
            try {
                mediaMetadataRetriever.release();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    /**
     * Throws the given throwable without wrapping it. Its RuntimeException return type only lets
     * callers write "throw rethrow(t)"; it never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Entry point for playback: sets the source, shows the placeholder, sizes the surface, loads
     * the still frame and starts. The parent must be a ViewGroup, and its width and height are
     * read as they are at call time.
     */
    public final void startVideo() {
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoPath(mAdOffer.getAdMainImageUrl());
        placeHolderImpress();

        ViewParent parent = ((VideoView) findViewById(R.id.video_view)).getParent();
        ViewGroup parent1 = (ViewGroup) parent;

        final VideoView videoView2 = findViewById(R.id.video_view);
        // Fixes the video surface to the parent's current size; a parent that is not laid out yet
        // reports 0 by 0.
        videoView2.getHolder().setFixedSize(parent1.getWidth(), parent1.getHeight());
        resetImpressType();
        startPlay();
    }


    /**
     * Schedules the status poll, handles first-start or replay reporting, then starts the
     * VideoView and the one-second progress tick. Because isVideoStartPlayed is checked only when
     * isComplete is false, start tracking fires only once and never after completion.
     */
    private void startPlay() {
        // 开启状态检查
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
        if (isComplete) {
            if (videoListener != null) {
                videoListener.onVideoReplay();
            }
        } else if (!isVideoStartPlayed) {
            isVideoStartPlayed = true;
            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), StringDecryptor.ராேராக்க(""));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayStart$ssplib_1_6_6_glide4xRelease());
            mAdOffer.onVideoStart$ssplib_1_6_6_glide4xRelease(StringDecryptor.ராேராக்க(""));
        }
        // Resets the reported progress to 0 and hides the play button with alpha 0 while keeping
        // it clickable.
        restartResetViewStatus();
        VideoView videoView = findViewById(R.id.video_view);
        videoView.start();
        // Kicks off the progress tick at once; the handler then reposts it every second.
        mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    /**
     * Reports progress 0 and makes the center button fully transparent.
     */
    private void restartResetViewStatus() {
        // 重置进度值
        OnVideoPlayListener onVideoPlayListener = this.onVideoProgressVolumeListener;
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onProgressUpdate(0);
        }
        ImageView playButton = findViewById(R.id.center_play_button);
        playButton.setAlpha(0f);
    }

    /**
     * Pauses playback, sends pause tracking on every call, shows the play button and stops the
     * progress tick. The status poll is not cancelled here.
     */
    private void pausePlay() {
        VideoView videoView = findViewById(R.id.video_view);
        videoView.pause();
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPause$ssplib_1_6_6_glide4xRelease());
        ImageView playButton = findViewById(R.id.center_play_button);
        playButton.setAlpha(1.0f);
        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }
    }


    /**
     * Shows the placeholder and play button, reports full progress and stops the tick. Completion
     * tracking runs only on the first call, because isComplete is set last.
     */
    private void onComplete() {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setVisibility(VISIBLE);

        if (!isComplete) {
            // The third macro value is the duration in whole seconds, for example 15500 ms / 1000
            // = "15".
            mAdOffer.setMacroVideo(
                    String.valueOf(System.currentTimeMillis()),
                    Util.getIp(), String.valueOf(((VideoView) findViewById(R.id.video_view)).getDuration() / 1000));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayComplete$ssplib_1_6_6_glide4xRelease());
        }

        OnVideoPlayListener onVideoPlayListener = this.onVideoProgressVolumeListener;
        if (onVideoPlayListener != null) {
            onVideoPlayListener.onProgressUpdate(((VideoView) findViewById(R.id.video_view)).getDuration());
        }

        ImageView playButton = findViewById(R.id.center_play_button);
        playButton.setAlpha(1.0f);
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }
        isComplete = true;
    }


    /**
     * 获得焦点时继续播放，失去焦点时暂停播放
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (SspSdkKt.DEBUG) {
            String s = StringDecryptor.ராேராக்க("") + hasWindowFocus;
            Log.d(TAG, s);
        }
        // Regaining focus shows the placeholder and resumes unfinished playback; the status poll
        // then hides it again once playing. Losing focus pauses only if the video is playing.
        if (hasWindowFocus) {
            placeHolderImpress();
            if (!isComplete) {
                VideoView videoView = findViewById(R.id.video_view);
                if (!videoView.isPlaying()) {
                    startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecryptor.ராேராக்க(""));
                    }
                }
            }
        } else {
            VideoView videoView = findViewById(R.id.video_view);
            if (videoView.isPlaying()) {
                pausePlay();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecryptor.ராேராக்க(""));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口（弹窗关闭）后停止进度更新和状态检查
        mHandler.removeMessages(UPDATE_PLAY_TIME);
        mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
    }

    /**
     * Handler bound to the thread that builds the view. It runs both the progress tick and the
     * status poll, and returning false lets the default handling run too.
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == UPDATE_PLAY_TIME) {
                // 这里更新视频播放进度

                final int playCurrentPosition = ((VideoView) findViewById(R.id.video_view)).getCurrentPosition();
                final VideoView videoView = findViewById(R.id.video_view);
                // Fraction played. For example, with position 5000 ms and duration 20000 ms,
                // progress = 0.25, which is the one-quarter window; position 10500 ms gives 0.525,
                // the half window.
                double progress = (double) playCurrentPosition / (double) videoView.getDuration();
                OnVideoPlayListener onVideoPlayListener = onVideoProgressVolumeListener;
                if (onVideoPlayListener != null) {
                    onVideoPlayListener.onProgressUpdate(playCurrentPosition);
                }
                // Each milestone fires only when a one-second tick lands inside its window while
                // its flag is still set. A tick that jumps past the window leaves that milestone
                // unreported.
                if (progress >= 0.25d && progress < 0.5d && oneQuarter) {
                    mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(playCurrentPosition / 1000));

                    if (videoListener != null) {
                        videoListener.onVideoOneQuarter();
                    }
                    if (!isComplete) {
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayOneQuarter$ssplib_1_6_6_glide4xRelease());
                    }
                    oneQuarter = false;
                } else if (progress >= 0.5d && progress < 0.75d && half) {
                    if (videoListener != null) {
                        videoListener.onVideoMiddle();
                    }
                    mAdOffer.setMacroVideo(
                            String.valueOf(System.currentTimeMillis()),
                            Util.getIp(), String.valueOf(playCurrentPosition / 1000));
                    if (!isComplete) {
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayHalf$ssplib_1_6_6_glide4xRelease());
                    }
                    half = false;
                } else if (progress >= 0.75d && progress < 1.0d && threeQuarter) {
                    mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(playCurrentPosition / 1000));
                    if (videoListener != null) {
                        videoListener.onVideoThreeQuarter();
                    }
                    if (!isComplete) {
                        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayThreeQuarter$ssplib_1_6_6_glide4xRelease());
                    }
                    threeQuarter = false;
                }

                if (SspSdkKt.DEBUG) {
                    String s = StringDecryptor.ராேராக்க("") + progress;
                    Log.d(StringDecryptor.ராேராக்க(""), s);
                }
                // Reposts itself every second until pausePlay, onComplete or detaching removes it.
                message.getTarget().sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 1000L);
            } else if (message.what == MSG_CHECK_VIDEO_STATUS) {
                // Stops polling as soon as playback is running; otherwise checks again after 500
                // ms.
                VideoView videoView = findViewById(R.id.video_view);
                if (videoView.isPlaying()) {
                    delayImageGone();
                } else {
                    message.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
                }
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecryptor.ராேராக்க(""), StringDecryptor.ராேராக்க(""));
                }
            }
            return false;
        }
    });

    public final void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        onVideoProgressVolumeListener = onVideoPlayListener;
    }

    /**
     * Looks up a per-placement delay from the SspProp setting. It returns 0 if the setting matches
     * the configured value, if no entry starts with this offer's placement id, or if a matching
     * entry does not split into exactly two parts. Otherwise the second part is parsed as a long,
     * and a non-numeric value throws NumberFormatException.
     */
    private long getCloudDelayImpressTrackTime() {
        String string = SspProp.INSTANCE.getGetMediaViewStartPlayImpressTimeWithId();
        if (TextUtils.equals(string, StringDecryptor.ராேராக்க(""))) {
            return 0L;
        }
        // Splits the setting into per-placement entries; the first matching entry with two parts
        // decides the result.
        for (String s : StringAffixUtils.split(string, new String[]{StringDecryptor.ராேராக்க("")}, false, 0, 6, null)) {
            if (StringAffixUtils.startsWith(s, mAdOffer.getAdPlacementId(), false, 2, null)) {
                List<String> num = StringAffixUtils.split(s, new String[]{StringDecryptor.ராேராக்க("")}, false, 0, 6, null);
                if (num.size() == 2) {
                    return Long.parseLong(num.get(1));
                }
            }
        }
        return 0L;
    }


    /**
     * 处理广告点击
     */
    public final void dealClickEvent() {
        // The click helper runs on every call; the listeners below are notified only when
        // setClicked returns true.
        SspAdClickHelper.INSTANCE.onClick(getContext(), mAdOffer);
        if (mAdOffer.setClicked()) {
            if (videoListener != null) {
                videoListener.onVideoClick();
            }
            if (iDialogEventListener != null) {
                iDialogEventListener.onAdClick();
            }
        }
    }

    /**
     * Current playback position of the VideoView in milliseconds.
     */
    public final int getVideoDisplayProgressMills() {
        VideoView videoView = findViewById(R.id.video_view);
        return videoView.getCurrentPosition();
    }

    /**
     * 视频播放监听进度，用于视频进度条
     */
    public interface OnVideoPlayListener {
        /**
         * onProgressUpdate and onProgressMax take milliseconds; onVolumeVoice takes true for sound
         * on.
         */
        void onProgressUpdate(int param);

        void onProgressMax(int param);

        void onVolumeVoice(boolean param);
    }

    // Bit 4 of the mask leaves attrs at its default (null), bit 8 the style (0).
    public InterstitialFullVideoView(Context context, SspAdOffer ads, AttributeSet attrs, int style, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, ads, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : style);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer ads, AttributeSet attrs) {
        this(context, ads, attrs, 0);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer ads) {
        this(context, ads, null);
    }

    /**
     * Stores the offer and arms all three milestone flags before initUI wires the listeners that
     * depend on them.
     */
    public InterstitialFullVideoView(Context context, SspAdOffer ads, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.mAdOffer = ads;
        oneQuarter = true;
        half = true;
        threeQuarter = true;
        initUI();
    }


    /**
     * Log tag used in the focus-change debug messages.
     */
    public static final String TAG = StringDecryptor.ராேராக்க("");

    /**
     * Shared companion instance; the class declares no members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }
}
