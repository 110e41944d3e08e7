/*
 * Maps an ad format to the Activity class that should host it, preferring a subclass supplied by
 * AliasActivityCollector and falling back to the matching built-in Inland activity. Before
 * returning, it dispatches an analytics event that names the format and the class it chose.
 */
package app.ads.mediation.splash.ui.activity;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.alias.AliasActivityCollector;
import org.galmera.mediation.activity.InlandInterActivity;
import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

import app.analytics.dispatch.params.EventParams;

import app.display.hdr.device.StringDecryptor;

public class AdActivityProvider {
    @NonNull
    public static Class<?> getActivity(@NonNull EditRendererBean type) {
        Class<?> clz;
        // Any constant other than these three throws, so a new format needs its own case here or
        // callers get an IllegalArgumentException.
        switch (type) {
            case NATIVE:
                clz = AliasActivityCollector.subClassOfInlandNatActivity().or(InlandNatActivity.class);
                break;
            case INTERSTITIAL:
                clz = AliasActivityCollector.subClassOfInlandInterActivity().or(InlandInterActivity.class);
                break;
            case SPLASH:
                clz = AliasActivityCollector.subClassOfInlandSplActivity().or(InlandSplActivity.class);
                break;
            default:
                throw new IllegalArgumentException(StringDecryptor.decrypt("").concat(String.valueOf(type)));
        }

        EventParams e = new EventParams();
        e.withLabel(StringDecryptor.decrypt(""));
        e.withCategory(StringDecryptor.decrypt(""));
        // The action carries the format's value and the source carries the resolved class name, so
        // each event records whether an alias subclass or the fallback was used.
        e.withAction(type.value);
        e.withSource(clz.getName());
        e.build().dispatch();
        return clz;
    }
}
