package org.n.account.parts.api;

/** The steps of a guest registration, ending in success with the new account or failure. */
public interface RegisterCallback {
    void onPrePrepare(int compulsory);

    void onPrepareFinish();

    void onPreLogin(int isFirstTry);

    void onLoginSuccess(Account account);

    void onLoginFailed(int retryCount, String message);
}
