/* Stand-in for the ad SDK's banner-loader events (in no file): only what app.display.hdr.device.DimenUtils calls. */
package sdk.guide2.events;

import android.content.Context;

/** A banner ad source that is set up once with the app, attached to a screen and reports whether an ad is ready. */
public abstract class AdEventListener {

    public abstract void init(Context context);

    public abstract void attach(Context context);

    public abstract boolean isReady();

    /** The stand-in's loader: there is no ad network behind it, so it never has an ad to show. */
    public static class BannerLoader extends AdEventListener {
        @Override
        public void init(Context context) {
        }

        @Override
        public void attach(Context context) {
        }

        @Override
        public boolean isReady() {
            return false;
        }
    }
}
