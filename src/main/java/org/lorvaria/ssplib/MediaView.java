/*
 * Plays a video ad inside an inflated player layout, shows a still frame as a placeholder until
 * playback is running, and reports playback and touch events to the ad offer and to optional
 * listeners. Callers build the view, optionally set listeners, then call startVideo, which loads
 * the offer's URL, decides on autoplay by display type and fetches a frame for the placeholder. A
 * main-looper Handler drives two loops that repost themselves: one refreshes the time text and
 * seek bar each second and fires quarter, half and three-quarter tracking, and the other polls
 * every 500 ms until the video plays and then hides the placeholder. The flags oneQuarter, half,
 * threeQuarter, isComplete and isVideoStartPlayed are shared by these loops and by the start,
 * pause and completion paths. None of them is reset after it changes, so a replay sends no second
 * start, quartile or completion tracking.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.lorvaria.ssplib.net.ParamHelper;
import org.lorvaria.ssplib.util.Util;

import kotlin.TypeCastException;
import kotlin.jvm.internal.DefaultConstructorMarker;

import guard.strings.config.decoder.StringDecoder;

import support.AppConfig;

public final class MediaView extends FrameLayout {

    /**
     * The offer whose URL is played and whose tracking URLs and macros every playback and touch
     * step updates; set once in the constructor.
     */
    public final SspAdOffer mAdOffer;
    public View mainView;
    /**
     * Set only in onPrepared and null until then, so before the video is prepared the volume
     * methods only swap icons.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Read by checkDisplayType; the constructor sets it to WIFI_AUTO_DISPLAY and startVideo
     * replaces it.
     */
    public DisplayType displayType;

    /**
     * Runs on the main looper, so its callbacks may touch views; message 0 is the one-second
     * play-time loop and message 1 is the placeholder poll, and pausePlay, onComplete and onError
     * remove them.
     */
    public final Handler mHandler;
    /**
     * Delay before the first status poll in startPlay; the poll's own repost uses a literal 500
     * ms.
     */
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;

    public static final int MSG_UPDATE_PLAY_TIME = 0;
    public static final int MSG_CHECK_VIDEO_STATUS = 1;
    /**
     * Each quartile flag starts true and is cleared when its milestone fires, so each milestone
     * fires at most once for the life of the view.
     */
    public boolean oneQuarter;
    public boolean half;
    public boolean threeQuarter;
    /**
     * Set at the end of onComplete; afterwards startPlay reports a replay and no further quartile
     * or completion tracking is sent.
     */
    public boolean isComplete;
    /**
     * Set by the first startPlay that is not a replay, so start tracking is sent once.
     */
    public boolean isVideoStartPlayed;

    public INativeAdEventListener eventListener;

    /**
     * Optional; while it is null, every video callback is skipped.
     */
    public OnVideoListener videoListener;

    public static final String TAG = StringDecoder.decode("");

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Pauses the video, notifies the listener and sends the pause tracking URL on every call, with
     * no once-only guard, then shows the play controls.
     */
    private final void pausePlay() {
        ((VideoView) findViewById(R.id.video_view)).pause();

        OnVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoPause();
        }
        SspAdTrack track = SspAdTrack.INSTANCE;
        SspAdOffer offer = this.mAdOffer;
        track.doTrackVideoPlayProgress(offer, offer.getUrlVTPause$ssplib_1_6_6_glide4xRelease());
        ImageView button = (ImageView) this.findViewById(R.id.center_play_button);
        button.setAlpha(1.0F);
        button = (ImageView) this.findViewById(R.id.controlbar_video_pause_button);
        button.setVisibility(View.GONE);
        button = (ImageView) this.findViewById(R.id.controlbar_video_play_button);
        button.setVisibility(View.VISIBLE);
        // Message 0 is MSG_UPDATE_PLAY_TIME; removing it freezes the time text and seek bar at the
        // paused position until startPlay posts it again.
        if (this.mHandler.hasMessages(0)) {
            this.mHandler.removeMessages(0);
        }
    }

    /**
     * Shows the still-frame placeholder over the video; delayImageGone hides it again once
     * playback is under way.
     */
    private final void placeHolderImpress() {
        ImageView imageView = (ImageView) this.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
    }

    private final void setDisplayType(DisplayType type) {
        this.displayType = type;
    }

    /**
     * Starts or resumes playback and starts both handler loops; the flags decide which tracking
     * and listener callbacks run.
     */
    private final void startPlay() {
        // Starts polling for real playback so the placeholder can be hidden once frames are
        // showing.
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
        // After completion a start counts as a replay, so only onVideoReplay is called and no
        // start tracking is sent.
        if (isComplete) {
            OnVideoListener listener = this.videoListener;
            if (listener != null) {
                listener.onVideoReplay();
            }
        } else if (!isVideoStartPlayed) {
            isVideoStartPlayed = true;
            SspAdOffer offer = this.mAdOffer;
            String timestamp = String.valueOf(System.currentTimeMillis());
            String ipAddress = Util.getIp();
            offer.setMacroVideo(timestamp, ipAddress, StringDecoder.decode(""));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayStart$ssplib_1_6_6_glide4xRelease());
            mAdOffer.onVideoStart$ssplib_1_6_6_glide4xRelease(StringDecoder.decode(""));
        }

        // Resets the seek bar to 0 and swaps the controls before the video starts, so a replay
        // begins from an empty bar.
        this.restartResetViewStatus();
        ((VideoView) findViewById(R.id.video_view)).start();
        // Posts the play-time loop at once; it reposts itself every second until pausePlay or
        // onComplete removes it.
        mHandler.sendEmptyMessage(MSG_UPDATE_PLAY_TIME);
        OnVideoListener listener = videoListener;
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    /**
     * Shows the placeholder, then decides on autoplay: AUTO_DISPLAY always starts,
     * WIFI_AUTO_DISPLAY starts only when the reported network status equals the decoded value, and
     * any other type leaves the video stopped until a tap or a focus gain.
     */
    private final void checkDisplayType() {
        this.placeHolderImpress();
        DisplayType type = this.displayType;
        // A null displayType throws NullPointerException here, because switching on a null enum
        // does.
        switch (type) {
            case AUTO_DISPLAY:startPlay(); break;
            case WIFI_AUTO_DISPLAY:
                String netStatus = ParamHelper.getNetStatus(this.getContext());
                if (TextUtils.equals(netStatus, StringDecoder.decode(""))) {
                    this.startPlay();
                } break;
        }
    }

    /**
     * Writes millis as minutes and seconds through the decoded format; integer division drops the
     * leftover milliseconds, so 125400 ms gives 125 s, which is 2 minutes and 5 seconds.
     */
    private final void updateTimeFormat(TextView textView, int millis) {
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        Locale locale = Locale.CHINA;
        Object[] args = new Object[]{minutes, seconds};
        args = Arrays.copyOf(args, 2);
        String format = StringDecoder.decode("");
        String text = String.format(locale, format, args);
        textView.setText(text);
    }

    /**
     * Hides the placeholder 200 ms later through this view's message queue; onPrepared and the
     * status poll call it.
     */
    private final void delayImageGone() {
        this.postDelayed(new Runnable() {
            public final void run() {
                ImageView view = (ImageView) findViewById(R.id.image_view);
                view.setVisibility(View.GONE);
            }
        }, 200L);
    }

    /**
     * Puts the controls into the playing state: the seek bar is visible at 0, the center button is
     * transparent and the pause button replaces the play button.
     */
    private final void restartResetViewStatus() {
        SeekBar seekBar = (SeekBar) this.findViewById(R.id.video_seekBar);
        seekBar.setVisibility(View.VISIBLE);
        seekBar = (SeekBar) this.findViewById(R.id.video_seekBar);
        seekBar.setProgress(0);
        ImageView view = (ImageView) this.findViewById(R.id.center_play_button);
        // Alpha 0 only makes the center button invisible; it still takes taps, and a tap then
        // pauses the playing video.
        view.setAlpha(0.0F);
        view = (ImageView) this.findViewById(R.id.controlbar_video_play_button);
        view.setVisibility(View.GONE);
        view = (ImageView) this.findViewById(R.id.controlbar_video_pause_button);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets both channels to full volume and shows the voiced icon, whose tap mutes.
     */
    private final void setVolumeVoiced() {
        if (mediaPlayer != null) mediaPlayer.setVolume(1.0F, 1.0F);
        ImageView view = (ImageView) this.findViewById(R.id.video_volume_voiced);
        view.setVisibility(View.VISIBLE);
        view = (ImageView) this.findViewById(R.id.video_volume_mute);
        view.setVisibility(View.GONE);
    }

    /**
     * Silences both channels and shows the mute icon, whose tap turns sound back on.
     */
    private final void setVolumeMute() {
        if (mediaPlayer != null) mediaPlayer.setVolume(0.0F, 0.0F);
        ImageView view = (ImageView) this.findViewById(R.id.video_volume_mute);
        view.setVisibility(View.VISIBLE);
        view = (ImageView) this.findViewById(R.id.video_volume_voiced);
        view.setVisibility(View.GONE);
    }

    /**
     * Copies the touch-up view and screen coordinates into the offer's macros; with a null event
     * each value becomes the text null.
     */
    private final void upEventMacro(MotionEvent event) {
        String x = String.valueOf(event != null ? event.getX() : null);
        String y = String.valueOf(event != null ? event.getY() : null);
        String rawX = String.valueOf(event != null ? event.getRawX() : null);
        String rawY = String.valueOf(event != null ? event.getRawY() : null);
        this.mAdOffer.setMacroTouchUpEvent(x, y, rawX, rawY);
    }

    /**
     * Fills the touch-down macros in the same way as upEventMacro.
     */
    private final void downEventMacro(MotionEvent event) {
        String x = String.valueOf(event != null ? event.getX() : null);
        String y = String.valueOf(event != null ? event.getY() : null);
        String rawX = String.valueOf(event != null ? event.getRawX() : null);
        String rawY = String.valueOf(event != null ? event.getRawY() : null);
        this.mAdOffer.setMacroTouchDownEvent(x, y, rawX, rawY);
    }

    /**
     * Inflates the player layout into this view and wires every control, touch and player
     * callback; the main constructor calls it once, before any other method looks up the child
     * views.
     */
    private final void initUI() {
        View inflated = View.inflate(this.getContext(), R.layout.native_video_player_layout, (ViewGroup) this);
        this.mainView = inflated;
        ImageView centerPlayButton = (ImageView) this.findViewById(R.id.center_play_button);
        centerPlayButton.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                VideoView view = (VideoView) findViewById(R.id.video_view);
                // Toggles between play and pause, even while the button is transparent during
                // playback.
                if (!view.isPlaying()) {
                    startPlay();
                } else {
                    pausePlay();
                }

            }
        });
        ((ImageView) findViewById(R.id.controlbar_video_play_button)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                VideoView view = (VideoView) findViewById(R.id.video_view);
                // Acts only while stopped, so a tap during playback does nothing.
                if (!view.isPlaying()) {
                    startPlay();
                }

            }
        });
        ((ImageView) findViewById(R.id.controlbar_video_pause_button)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                VideoView view = (VideoView) findViewById(R.id.video_view);
                // Acts only while playing, so a repeated tap does nothing.
                if (view.isPlaying()) {
                    pausePlay();
                }

            }
        });
        ((ImageView) findViewById(R.id.video_volume_voiced)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The voiced icon is shown while sound is on, so tapping it mutes and reports
                // onVideoMute.
                setVolumeMute();
                OnVideoListener listener = getVideoListener();
                if (listener != null) {
                    listener.onVideoMute();
                }

            }
        });
        ((ImageView) findViewById(R.id.video_volume_mute)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                setVolumeVoiced();
                OnVideoListener listener = getVideoListener();
                if (listener != null) {
                    listener.onVideoUnMute();
                }

            }
        });
        ((FrameLayout) findViewById(R.id.video_main)).setOnTouchListener(new OnTouchListener() {
            // Records down and up coordinates for the click macros; returning false lets the click
            // listener below still receive the tap.
            public boolean onTouch(View v, MotionEvent event) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                Integer action = event != null ? event.getAction() : null;
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions and a null event
                // record nothing.
                if (action == null || action != 0) {
                    if (action != null && action == 1) {
                        if (SspSdkKt.DEBUG) {
                            String rawXMessage = AppConfig.decode(StringDecoder.decode("")).append((int) event.getRawX()).toString();
                            Log.d(StringDecoder.decode(""), rawXMessage);
                            String rawYMessage = StringDecoder.decode("") + (int) event.getRawY();
                            Log.d(StringDecoder.decode(""), rawYMessage);
                        }

                        MediaView.this.upEventMacro(event);
                    }
                } else {
                    if (SspSdkKt.DEBUG) {
                        String rawXMessage = AppConfig.decode(StringDecoder.decode("")).append((int) event.getRawX()).toString();
                        Log.d(StringDecoder.decode(""), rawXMessage);
                        String rawYMessage = StringDecoder.decode("") + (int) event.getRawY();
                        Log.d(StringDecoder.decode(""), rawYMessage);
                    }

                    MediaView.this.downEventMacro(event);
                }
                return false;
            }
        });
        ((FrameLayout) findViewById(R.id.video_main)).setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // Always hands the click to the click helper, but calls the listeners only when
                // setClicked on the offer returns true.
                SspAdClickHelper helper = SspAdClickHelper.INSTANCE;
                Context context = getContext();
                helper.onClick(context, mAdOffer);
                if (mAdOffer.setClicked()) {
                    OnVideoListener listener = getVideoListener();
                    if (listener != null) {
                        listener.onVideoClick();
                    }

                    INativeAdEventListener adEventListener = eventListener;
                    if (adEventListener != null) {
                        adEventListener.onClick();
                    }
                }

            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mp) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                // Completion and errors share the same onComplete path.
                onComplete();
            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public final void onPrepared(MediaPlayer mp) {
                // Keeps the prepared player so the volume methods can act on it.
                mediaPlayer = mp;
                // Each prepare turns sound back on, overriding an earlier mute.
                setVolumeVoiced();
                TextView endTime = (TextView) findViewById(R.id.video_endTime);
                VideoView videoView = (VideoView) findViewById(R.id.video_view);
                updateTimeFormat(endTime, videoView.getDuration());
                SeekBar seekBar = (SeekBar) findViewById(R.id.video_seekBar);
                VideoView durationView = (VideoView) findViewById(R.id.video_view);
                // The seek bar's maximum is the duration in milliseconds, matching the positions
                // the play-time loop and onComplete set.
                seekBar.setMax(durationView.getDuration());
                // Skipped once playback is complete, so the placeholder stays as it is.
                if (!isComplete) {
                    delayImageGone();
                }

                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }
        });
        ((VideoView) findViewById(R.id.video_view)).setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Treats a playback error as completion and stops the placeholder poll; returning true
            // marks the error handled, so MediaPlayer does not also call the completion listener.
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                if (SspSdkKt.DEBUG) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                onComplete();
                if (mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
                    mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                }

                return true;
            }
        });
    }

    /**
     * Ends playback; shared by the completion and error callbacks.
     */
    private final void onComplete() {
        // Completion tracking is sent once, with the time, IP and the duration in whole seconds in
        // the macros, so 15500 ms gives 15.
        if (!isComplete) {
            SspAdOffer offer = this.mAdOffer;
            String timestamp = String.valueOf(System.currentTimeMillis());
            String ipAddress = Util.getIp();
            VideoView videoView = (VideoView) findViewById(R.id.video_view);
            String durationSeconds = String.valueOf(videoView.getDuration() / 1000);
            offer.setMacroVideo(timestamp, ipAddress, durationSeconds);
            SspAdTrack track = SspAdTrack.INSTANCE;
            offer = this.mAdOffer;
            track.doTrackVideoPlayProgress(offer, offer.getUrlVTPlayComplete$ssplib_1_6_6_glide4xRelease());
        }

        // Sets the time text and seek bar to the full duration, so the bar shows the end even if
        // the last one-second refresh ran earlier.
        TextView currentTime = (TextView) this.findViewById(R.id.video_currentTime);
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        this.updateTimeFormat(currentTime, videoView.getDuration());
        SeekBar seekBar = (SeekBar) this.findViewById(R.id.video_seekBar);
        VideoView durationView = (VideoView) this.findViewById(R.id.video_view);
        seekBar.setProgress(durationView.getDuration());
        ImageView button = (ImageView) this.findViewById(R.id.center_play_button);
        button.setAlpha(1.0F);
        button = (ImageView) this.findViewById(R.id.controlbar_video_play_button);
        button.setVisibility(View.VISIBLE);
        button = (ImageView) this.findViewById(R.id.controlbar_video_pause_button);
        button.setVisibility(View.GONE);
        OnVideoListener listener = this.videoListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
        // Stops the play-time loop; only onError removes the status poll.
        if (this.mHandler.hasMessages(MSG_UPDATE_PLAY_TIME)) {
            this.mHandler.removeMessages(MSG_UPDATE_PLAY_TIME);
        }
        // Set last, so the tracking check above still sees false on the first call.
        isComplete = true;
    }

    /**
     * Loads a frame from the offer's URL with empty headers and shows it in the placeholder; any
     * Exception leaves the image unchanged, and the retriever is released in every case.
     */
    private final void resetImpressType() {
        try {
            MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
            try {
                HashMap<String, String> headers = new HashMap<String, String>();
                metaDataRetriever.setDataSource(mAdOffer.getAdMainImageUrl(), headers);
                Bitmap frame = metaDataRetriever.getFrameAtTime();
                ((ImageView) this.findViewById(R.id.image_view)).setImageBitmap(frame);
            } catch (Exception e) {
                // no-op
            } finally {
                metaDataRetriever.release();
            }
        } catch (Throwable thrown) {
            // Anything thrown outside the inner catch, such as by release, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows the throwable unchanged without declaring it; release() may throw a checked exception.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The click callbacks read the listener at tap time, so a listener set after construction
     * still receives them.
     */
    public final OnVideoListener getVideoListener() {
        return this.videoListener;
    }

    public final void setVideoListener(OnVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (SspSdkKt.DEBUG) {
            String message = StringDecoder.decode("") + hasWindowFocus;
            Log.d(TAG, message);
        }

        if (hasWindowFocus) {
            this.placeHolderImpress();
            if (!this.isComplete) {
                VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
                if (!videoView.isPlaying()) {
                    this.startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            }
        } else {
            VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
            if (videoView.isPlaying()) {
                this.pausePlay();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }
    }

    /**
     * Current playback position in milliseconds as reported by the VideoView.
     */
    public final int getVideoDisplayProgressMills() {
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        return videoView.getCurrentPosition();
    }

    /**
     * Call after construction: sets the path, fixes the surface to the parent's current size, then
     * decides on autoplay and loads the placeholder frame, in that order.
     */
    public final void startVideo(DisplayType type) {
        this.setDisplayType(type);
        ((VideoView) this.findViewById(R.id.video_view)).setVideoPath(this.mAdOffer.getAdMainImageUrl());
        VideoView videoView = (VideoView) this.findViewById(R.id.video_view);
        ViewParent parent = videoView.getParent();
        // With no parent a TypeCastException is thrown before any surface sizing or playback
        // setup.
        if (parent == null) {
            throw new TypeCastException(StringDecoder.decode(""));
        } else {
            ViewGroup group = (ViewGroup) parent;
            VideoView sizedView = (VideoView) this.findViewById(R.id.video_view);
            SurfaceHolder holder = sizedView.getHolder();
            // getWidth and getHeight report the last layout pass, so a call made before layout
            // passes 0 for both.
            int width = group.getWidth();
            holder.setFixedSize(width, group.getHeight());
            this.checkDisplayType();
            // Runs after checkDisplayType, so autoplay may already have started when the frame is
            // fetched.
            this.resetImpressType();
        }
    }

    public final void setAdEventListener(INativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public MediaView(Context context, SspAdOffer adOffer, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAdOffer = adOffer;
        this.mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            // Serves both loops; returning false also lets the Handler's own handleMessage run,
            // which does nothing for a plain Handler.
            public final boolean handleMessage(Message message) {
                if (message.what == MSG_UPDATE_PLAY_TIME) {
                    VideoView videoView = (VideoView) findViewById(R.id.video_view);
                    int currentPosition = videoView.getCurrentPosition();
                    TextView currentTime = (TextView) findViewById(R.id.video_currentTime);
                    updateTimeFormat(currentTime, currentPosition);
                    VideoView durationView = (VideoView) findViewById(R.id.video_view);
                    // Fraction played, so 4000 ms of 16000 ms gives 0.25, the quarter milestone; a
                    // zero duration gives Infinity or NaN, which matches no band.
                    double progress = (double) currentPosition / durationView.getDuration();
                    SeekBar seekBar = (SeekBar) findViewById(R.id.video_seekBar);
                    seekBar.setProgress(currentPosition);
                    // A milestone fires only while its flag is set and the progress is inside its
                    // band; a band jumped over between two refreshes, as in 0.2 then 0.55, does
                    // not fire unless progress comes back into it.
                    if (progress >= 0.25D && progress < 0.5D && oneQuarter) {
                        OnVideoListener listener = getVideoListener();
                        if (listener != null) {
                            listener.onVideoOneQuarter();
                        }

                        // Listeners hear the milestone even after completion, but tracking is sent
                        // only before it, with the time, IP and position in whole seconds in the
                        // macros.
                        if (!isComplete) {
                            SspAdOffer offer = mAdOffer;
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            String ipAddress = Util.getIp();
                            offer.setMacroVideo(timestamp, ipAddress, String.valueOf(currentPosition / 1000));
                            SspAdTrack track = SspAdTrack.INSTANCE;
                            offer = mAdOffer;
                            track.doTrackVideoPlayProgress(offer, offer.getUrlVTPlayOneQuarter$ssplib_1_6_6_glide4xRelease());
                        }

                        oneQuarter = false;
                    } else if (progress >= 0.5D && progress < 0.75D && half) {
                        OnVideoListener listener = getVideoListener();
                        if (listener != null) {
                            listener.onVideoMiddle();
                        }

                        if (!isComplete) {
                            SspAdOffer offer = mAdOffer;
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            String ipAddress = Util.getIp();
                            offer.setMacroVideo(timestamp, ipAddress, String.valueOf(currentPosition / 1000));
                            SspAdTrack track = SspAdTrack.INSTANCE;
                            offer = mAdOffer;
                            track.doTrackVideoPlayProgress(offer, offer.getUrlVTPlayHalf$ssplib_1_6_6_glide4xRelease());
                        }

                        half = false;
                    } else if (progress >= 0.75D && progress < 1 && threeQuarter) {
                        OnVideoListener listener = getVideoListener();
                        if (listener != null) {
                            listener.onVideoThreeQuarter();
                        }

                        if (!isComplete) {
                            SspAdOffer offer = mAdOffer;
                            String timestamp = String.valueOf(System.currentTimeMillis());
                            String ipAddress = Util.getIp();
                            offer.setMacroVideo(timestamp, ipAddress, String.valueOf(currentPosition / 1000));
                            SspAdTrack track = SspAdTrack.INSTANCE;
                            offer = mAdOffer;
                            track.doTrackVideoPlayProgress(offer, offer.getUrlVTPlayThreeQuarter$ssplib_1_6_6_glide4xRelease());
                        }

                        threeQuarter = false;
                    }

                    // Reposts itself every second; the message's target is mHandler.
                    message.getTarget().sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000L);
                } else if (message.what == MSG_CHECK_VIDEO_STATUS) {
                    // Polls every 500 ms until the video is playing, then hides the placeholder
                    // and stops reposting.
                    VideoView videoView = (VideoView) findViewById(R.id.video_view);
                    if (videoView.isPlaying()) {
                        delayImageGone();
                    } else {
                        message.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, 500L);
                    }

                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }

                return false;
            }
        });
        // startVideo replaces this default display type.
        this.displayType = DisplayType.WIFI_AUTO_DISPLAY;
        this.oneQuarter = true;
        this.half = true;
        this.threeQuarter = true;
        // Runs last, after the handler and flags exist, because the callbacks it installs use
        // both.
        this.initUI();
    }

    // Uses no attrs when bit 4 of the mask is set and style 0 when bit 8 is set.
    public MediaView(Context context, SspAdOffer adOffer, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, adOffer, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    public MediaView(Context context, SspAdOffer adOffer, AttributeSet attrs) {
        // Mask 8 keeps attrs and passes style 0.
        this(context, adOffer, attrs, 0, 8, (DefaultConstructorMarker) null);
    }

    public MediaView(Context context, SspAdOffer adOffer) {
        // Mask 12 sets both bits 4 and 8, so attrs become null and the style 0.
        this(context, adOffer, (AttributeSet) null, 0, 12, (DefaultConstructorMarker) null);
    }
}
