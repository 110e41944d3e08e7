/*
 * Turns a url and optional title into an "activities" deep link and hands it to DeepLinks to open.
 * The static open forwards to the shared Opener. It ignores null or blank urls and adds extra_url,
 * plus extra_title only when the title is non-empty. The link then goes to the resolver's
 * default-argument open.
 */
package app.share.core.link;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.deeplink.navigation.DeepLinks;

public final class ActivityLinks {
    public static final ActivityLinks.Opener INSTANCE= new ActivityLinks.Opener(null);

    /** Opens the url in the app's web page (the form the home screen calls). */
    public static void open(Context context, String title, String url) {
        INSTANCE.open(context, title, url);
    }


    public static final class Opener {
        public final void open(Context context, String title, String url) {
            if (url == null || StringsKt.isBlank(url) ) {
                return;
            }

            // Starts from the uri DeepLinks gives for the "activities" route and appends the url
            // as a query parameter.
            Uri.Builder builder = DeepLinks.INSTANCE.parseUri("activities").buildUpon().appendQueryParameter("extra_url", url);
            if (!TextUtils.isEmpty(title)) {
                builder.appendQueryParameter("extra_title", title);
            }

            DeepLinks.DeeplinkResolver resolver = DeepLinks.INSTANCE;
            String uri = builder.build().toString();
            // mask 4: the fourth argument takes its default value
            DeepLinks.DeeplinkResolver.openDeepLink$default(resolver, uri, context, null, 4, null);
        }

        public Opener() {
        }

        /**
         * Takes a marker argument that is ignored and delegates to the no-argument constructor;
         * INSTANCE is built through it with null.
         */
        public Opener(DefaultConstructorMarker marker) {
            this();
        }
    }
}
