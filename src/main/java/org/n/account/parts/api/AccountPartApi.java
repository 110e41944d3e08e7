package org.n.account.parts.api;

import android.content.res.Resources;

import androidx.annotation.NonNull;

/** What the account part offers the rest of the app (AccountPartHolder holds the one instance). */
public interface AccountPartApi {
    boolean checkLocaleAndUpdate(Resources resources);

    String composeCookieWithSession(String sessionId) throws AuthFailure;

    String getAppId();

    Account getCurrentAccount();

    boolean isLogined();

    void registerGuest(@NonNull RegisterCallback callback);

    boolean windowIsTranslucent();
}
