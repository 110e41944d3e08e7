package account.sdk.login.core.api;

import android.os.Bundle;

/** The app's settings for the account service: its host, ids, channel and the login kinds offered. */
public interface AppConfig {
    String getHost();

    boolean isTestMode();

    int getPlatform();

    String getAccessToken();

    String getClientId();

    String getChannelId();

    int[] getLoginTypes();

    String getAgreementUrl();

    Bundle getExtras();

    String getAppId();
}
