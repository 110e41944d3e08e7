/*
 * True only for an Activity that is finishing, or destroyed when Features.ENABLED is set; other
 * contexts give false.
 */
package app.bitmap.util;

import android.app.Activity;
import android.content.Context;

import app.main.common.camera.order.Features;

public class AppContext {
    public static boolean isActivityDead(Context context) {
        return(context instanceof Activity)
                && (((Activity)context).isFinishing() || Features.ENABLED
                && ((Activity)context).isDestroyed());
    }
}
