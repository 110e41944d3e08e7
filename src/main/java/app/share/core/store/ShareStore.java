/*
 * Lazily created singleton whose constructor ignores its Context. The double-checked lock on a
 * volatile field creates it once, and getKey returns null.
 */
package app.share.core.store;

import android.content.Context;

public class ShareStore {

    public static volatile ShareStore instance = null;

    public ShareStore(Context context) {
    }

    public static ShareStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareStore.class) {
                if (instance == null) {
                    instance = new ShareStore(context);
                }
            }
        }
        return instance;
    }

    public String getKey() {
       return null;
    }


}
