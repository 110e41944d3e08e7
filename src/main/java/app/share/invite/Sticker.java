package app.share.invite;

import android.content.Context;

import com.facebook.FacebookSdk;

/**
 * Whether an invite can go through the Facebook share dialogs: they need the Facebook SDK set up.
 */
public final class Sticker {
    public final Context context;

    public Sticker(Context context) {
        this.context = context;
    }

    public static Sticker of(Context context) {
        return new Sticker(context);
    }

    /** The share dialog (Facebook) can be shown. */
    public boolean isSupported() {
        return FacebookSdk.isInitialized();
    }

    /** The message dialog (Messenger) can be shown. */
    public boolean isReady() {
        return FacebookSdk.isInitialized();
    }
}
