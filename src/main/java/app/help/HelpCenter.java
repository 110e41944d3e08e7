package app.help;

import android.content.Context;

import app.payment.config.RemoteConfig;
import app.privacy.ui.LinkTextHelper;

/** The help centre: the customer-service page of the remote config, in the app's web page. */
public final class HelpCenter {

    private HelpCenter() {
    }

    public static void open(Context context) {
        LinkTextHelper.open(context, null, RemoteConfig.getTermsUrl());
    }
}
