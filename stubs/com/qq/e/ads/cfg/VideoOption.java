/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served): only what the app's adapters call. */
package com.qq.e.ads.cfg;

/** Video playing options. */
public class VideoOption {
    private final boolean autoPlayMuted;

    VideoOption(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayMuted);
        }
    }
}
