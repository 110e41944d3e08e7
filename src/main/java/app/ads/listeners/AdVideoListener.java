/*
 * Callbacks for a video ad's load, start, pause, resume and completion, in playback order.
 */
package app.ads.listeners;

public interface AdVideoListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onVideoAdComplete();
}
