package app.share.common.module.config;

import android.content.Context;

import app.net.client.client.header.AppContext;

/** The share module's view of the client settings. */
public final class ConfigLoader {

    public final Context context;

    public ConfigLoader(Context context) {
        this.context = context;
    }

    public static ConfigLoader with(Context context) {
        return new ConfigLoader(context);
    }

    public String getSecret() {
        return AppContext.get().getSecret();
    }

    /** Kept in the app's "config" preferences under "salt"; null until set. */
    public String getSalt() {
        return this.context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("salt", null);
    }
}
