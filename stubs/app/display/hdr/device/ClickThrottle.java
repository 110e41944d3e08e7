// Stand-in for the ad network's interstitial shown when the save-complete page closes, which no
// file holds. No ad network is in the build, so no interstitial is ever loaded and isReady stays false.
package app.display.hdr.device;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;

public class ClickThrottle {
    private boolean loaded;

    public ClickThrottle(Context context) {
    }

    public boolean isReady() {
        return loaded;
    }

    /** Shows the loaded interstitial for the placement; it is used up once shown. */
    public void show(FragmentActivity activity, String placement) {
        loaded = false;
    }
}
