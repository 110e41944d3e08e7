/*
 * Starts the analytics background holder for a context with an event reporter attached; any
 * exception during setup is caught and ignored.
 */
package app.collage.core.module.share.cache;

import android.content.Context;

import ads.consent.bridge.EventReporterImpl;
import app.editor.parcel.Analytics;

public class Unit {

    public static void register(Context context) {
        try {
            Analytics.BackgroundViewHolder holder = Analytics.get(context);
            holder.setReporter(new EventReporterImpl());
            holder.start();
        } catch (Exception e) {
        }
    }

}
