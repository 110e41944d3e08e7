/*
 * Zero-argument function that, on each call, opens the app-private shared preferences file
 * "template_share_pref" through the context from AppInfo.
 */
package app.api.core.module.data.repo.query;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.channel.AppInfo;

public final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    @Override
    public final SharedPreferences invoke() {
        return AppInfo.getContext().getSharedPreferences("template_share_pref", Context.MODE_PRIVATE);
    }

    public PrefsProvider() {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
    }
}
