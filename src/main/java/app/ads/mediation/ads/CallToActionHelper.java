package app.ads.mediation.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.adblock.prefs.ConfigPrefs;

/**
 * Call-to-action button of a native ad. The ad types of the config list from the allowed sources
 * (an empty source list allows every source) get the selected button; an app-download ad's button
 * is marked activated.
 */
public class CallToActionHelper {

    public static void bindClick(Context context, TextView ctaView, String adType, String sourceKey, boolean isDownload) {
        if (ctaView == null) {
            return;
        }
        ConfigPrefs prefs = ConfigPrefs.getInstance(context);
        String sources = prefs.getRawValue();
        boolean allowedSource = TextUtils.isEmpty(sources) || (sourceKey != null && sources.contains(sourceKey));
        boolean listed = adType != null && prefs.getJoinedValues().contains(adType) && allowedSource;
        ctaView.setSelected(listed);
        ctaView.setActivated(isDownload);
        ctaView.setClickable(true);
    }
}
