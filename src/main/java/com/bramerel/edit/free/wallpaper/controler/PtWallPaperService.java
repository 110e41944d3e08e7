/*
 * Plays a saved video as a muted, looping live wallpaper. The service keeps a weak reference to
 * the most recently created engine. A broadcast receiver, registered in onCreate, reloads that
 * engine's video when its action arrives, so the clip can change without a new engine. Each engine
 * builds its MediaPlayer in onCreate, then in onSurfaceCreated attaches the surface and starts
 * asynchronous preparation. The prepared callback starts playback, and onDestroy releases the
 * player.
 */
package com.bramerel.edit.free.wallpaper.controler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import java.lang.ref.WeakReference;

import app.display.hdr.device.StringDecryptor;

public class PtWallPaperService extends WallpaperService {

    /**
     * onCreateEngine overwrites this, so when the system runs two engines at once only the newer
     * one is reloaded. Being weak, it does not keep a destroyed engine alive.
     */
    public WeakReference<VideoEngine> engineRef = null;
    @Override
    public void onCreate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt("FBpdNBkENU40AQ01STQdBBg="));
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Covers three cases: no engine has been created yet, onDestroy has cleared the
                // field, or the engine has been collected.
                if (engineRef != null && engineRef.get() != null) {
                    VideoEngine.reload(engineRef.get());
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        VideoEngine videoEngine = new VideoEngine();
        this.engineRef = new WeakReference<>(videoEngine);
        return videoEngine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.engineRef = null;
    }

    public class VideoEngine extends Engine {
        public android.media.MediaPlayer mediaPlayer;   // 媒体播放器对象

        /**
         * The result only says whether preparation was started, not whether playback succeeded.
         */
        public static boolean reload(VideoEngine videoEngine) {
            return videoEngine.prepareVideo();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // 初始化 MediaPlayer
            mediaPlayer = new android.media.MediaPlayer();
            // Crop scaling fills the surface and keeps the aspect ratio. If setting it throws,
            // plain scale-to-fit is used and playback starts anyway.
            mediaPlayer.setOnPreparedListener(mp -> {
                // 当视频准备好播放时启动播放
                try {
                    mediaPlayer.setVideoScalingMode(android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mediaPlayer.start();
                } catch (Exception ex) {
                    mediaPlayer.setVideoScalingMode(android.media.MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
            });
            // 设置错误监听器
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                return false;
            });

            // Zero on both channels mutes the wallpaper.
            mediaPlayer.setVolume(0, 0);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            releasePlayer();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            // The surface is set before prepareVideo so decoded frames land on the wallpaper
            // surface.
            if (mediaPlayer != null) mediaPlayer.setSurface(holder.getSurface());
            prepareVideo();
        }

        // 释放播放器
        public final void releasePlayer() {
            // Listeners are cleared before release so no callback reaches a released player.
            // Nulling the field makes any later prepareVideo or reload return false, and any
            // exception is swallowed so onDestroy always finishes.
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (Exception e){
            }

        }

        // 准备视频文件
        public final boolean prepareVideo() {
            String videoUrl = WallpaperDeActivity.getSavedPath();
            if (mediaPlayer != null) {
                try {
                    // reset returns the player to the idle state, which setDataSource requires
                    // even while a previous clip is playing.
                    mediaPlayer.reset(); // 重置 MediaPlayer
                    mediaPlayer.setLooping(true); // 设置循环播放
                    // A null or unreadable path throws here and yields false, leaving the player
                    // idle with nothing to play.
                    mediaPlayer.setDataSource(videoUrl);
                    // Returns at once; playback begins later in the prepared listener.
                    mediaPlayer.prepareAsync(); // 异步准备
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }
    }
}
