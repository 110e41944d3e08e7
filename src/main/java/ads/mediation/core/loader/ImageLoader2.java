/*
 * Gates a TextView update behind a feature flag and two substring checks against config values,
 * then shows a config string cut to four characters. The checks run in order, and the first one
 * that fails returns without touching the view.
 */
package ads.mediation.core.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import app.adblock.prefs.ConfigLoader;

import app.display.hdr.device.StringDecryptor;

public class ImageLoader2 {

    static {
        StringDecryptor.decode("");
    }

    // Shows the shortened subtitle or label from the config when the feature is on and the keywords and title match
    public static void bindText(Context context, TextView tv, String query, String ss, boolean tx){

        // A null context or view throws before any config is read.
        if(context==null||tv==null){
            throw new RuntimeException(StringDecryptor.decode(""));
        }
        if (!ConfigLoader.isFeatureEnabled(context)) {
            return;
        }

        if (!matchesKeywords(context, query)) {
            return;
        }

        if (!matchesTitle(context, ss)) {
            return;
        }


        String b = getShortTitle(context);
        // When tx is true the subtitle is used; otherwise the label is used.
        if(tx){
            if(TextUtils.isEmpty(b)){
                return;
            }
            tv.setText(b);
            return;
        }

        String p = getShortLabel(context);
        if(TextUtils.isEmpty(p)){
            return;
        }
        tv.setText(p);
    }

    public static boolean matchesTitle(Context context, String ss) {

        String v = ConfigLoader.getTitle(context);

        // An empty or null configured title matches any ss.
        if(TextUtils.isEmpty(v)){
            return true;
        }

        // ss is searched inside the configured title, not the reverse: with the title "Home
        // screen", ss "Home" matches.
        return v.contains(ss);
    }

    public static String getShortLabel(Context context) {

        // Keeps the first four characters, so "Settings" becomes "Sett"; strings of four or fewer
        // characters are returned as they are.
        if(ConfigLoader.getLabel(context).length()>4){
            return ConfigLoader.getLabel(context).substring(0,4);
        }
        return ConfigLoader.getLabel(context);
    }

    public static String getShortTitle(Context context) {
        if(ConfigLoader.getSubtitle(context).length()>4){
            return ConfigLoader.getSubtitle(context).substring(0,4);
        }
        return ConfigLoader.getSubtitle(context);
    }

    public static boolean matchesKeywords(Context context, String keywords) {
        return ConfigLoader.getKeywords(context).contains(keywords);
    }
}
