package org.lorvaria.ssplib;

/** Told how the video of an ad plays. */
public interface OnVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoComplete();

    void onVideoOneQuarter();

    void onVideoMiddle();

    void onVideoThreeQuarter();

    void onVideoClick();

    void onVideoMute();

    void onVideoUnMute();
}
