/*
 * Adapts the login module to the AccountPartApi interface. Each method uses the stored context and
 * delegates to LoginManager, HeaderCookieUtils, ImageLoader2 or AppConfig. Login records come back
 * wrapped in LoggedInAccount, whose getters return null when the record is null. Guest
 * registration is bridged through RegisterCallbackAdapter, which forwards each LoginListener event
 * to the RegisterCallback and changes only the success record.
 */
package app.cache.core;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import org.n.account.parts.api.Account;
import org.n.account.parts.api.AccountPartApi;
import org.n.account.parts.api.AuthFailure;
import org.n.account.parts.api.RegisterCallback;

import app.net.auth.HeaderCookieUtils;
import app.account.login.core.auth.ImageLoader2;
import app.account.login.login.exception.MessageException;
import app.ui.login.base.host.LoginListener;
import app.ui.login.base.result.Record;
import app.ui.login.base.manager.LoginManager;

public class AccountPartImpl implements AccountPartApi {
    public final Context context;
    public AccountPartImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkLocaleAndUpdate(Resources resources) {
        return ImageLoader2.checkLocale(resources, AppConfig.getLocale());
    }

    @Override
    public String composeCookieWithSession(String sessionId) throws AuthFailure {
        // Reads the current record before signing. A MessageException from signing is rethrown
        // wrapped in AuthFailure, so callers see only the API's declared exception type.
        Record current = LoginManager.getRecord(context);
        try {
            return HeaderCookieUtils.sign(context, current, sessionId);
        } catch (MessageException e) {
            throw new AuthFailure(e);
        }
    }

    @Override
    public String getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    @Override
    public Account getCurrentAccount() {
        // A new wrapper is built on every call, even when the record is null, so callers get a
        // non-null Account whose getters may return null.
        final Record record = LoginManager.getRecord(context);
        return new LoggedInAccount(record);
    }

    @Override
    public boolean isLogined()
    {
        return LoginManager.isLogined(context);
    }

    @Override
    public void registerGuest(@NonNull RegisterCallback callback) {
        LoginManager.register(context, new RegisterCallbackAdapter(callback));
    }

    @Override
    public boolean windowIsTranslucent() {
        return AppConfig.isTranslucent();
    }


    /**
     * Read-only view of a Record; the field is public and final and is set once at construction.
     */
    public static class LoggedInAccount implements Account{
        public final Record record;
        public LoggedInAccount(Record record) {
            this.record = record;
        }

        @Override
        public String getNickname() {
            return record == null?null:record.nickname;
        }
        @Override
        public String getSupaNo() {
            return  record == null?null:record.userId;
        }
    }

    /**
     * Forwards events to the RegisterCallback given at construction, passing retry counts, flags
     * and messages through unchanged.
     */
    public static class RegisterCallbackAdapter implements LoginListener {
        public final RegisterCallback callback;
        public RegisterCallbackAdapter(RegisterCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onLoginFailed(int retryCount, String message) {
            callback.onLoginFailed(retryCount, message);
        }

        @Override
        public void onPreLogin(int isFirstTry) {
            callback.onPreLogin(isFirstTry);
        }

        @Override
        public void onPrePrepare(int compulsory) {
            callback.onPrePrepare(compulsory);
        }

        @Override
        public void onPrepareFinish() {
            callback.onPrepareFinish();
        }

        @Override
        public void onLoginSuccess(Record newRecord){
            // A null record is passed on as null rather than wrapped, unlike getCurrentAccount,
            // which wraps even a null record.
            if(newRecord == null ){
                callback.onLoginSuccess(null);
            } else {
                callback.onLoginSuccess(new LoggedInAccount(newRecord));
            }
        }
    }

}
