package org.lorvaria.ssplib;

/** Sends one tracking url and tells SspAdTrack how it went. */
final class TrackUrlTask implements Runnable {

    private final String trackUrl;

    TrackUrlTask(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    @Override
    public void run() {
        int code = SspHttpRequest.INSTANCE.doTouchReBackCode(trackUrl);
        boolean ok = SspHttpRequest.INSTANCE.isTrackCodeOk(code);
        SspAdTrack.INSTANCE.onUrlTracked$ssplib_1_6_6_glide4xRelease(trackUrl, ok, String.valueOf(code));
    }
}
