package app.cache3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** The device account this app keeps under its own package name as account type. */
public final class AccountStore {

    private AccountStore() {
    }

    /** The account's name, or null while the app has none. */
    public static String getAccountName(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(context.getPackageName());
        return accounts.length == 0 ? null : accounts[0].name;
    }
}
