/*
 * Builds the editor analytics config with an event reporter as its image loader, and swallows any
 * exception so the caller continues.
 */
package app.collage.core.module.share.cache;

import android.content.Context;

import ads.consent.bridge.EventReporterImpl;
import app.editor.parcel.Analytics;

public class Unit {

    public static void register(Context context) {
        try {
            Analytics.Builder holder = Analytics.ensureConfig(context);
            holder.setImageLoader(new EventReporterImpl());
            holder.build();
        } catch (Exception e) {
        }
    }

}
