/*
 * Starts LoginSdk with the given context and a fresh EventReporterImpl reporter, rejecting a null
 * context before LoginSdk sees it.
 */
package app.collage.share.editor.layer.cache;

import android.content.Context;
import ads.consent.bridge.EventReporterImpl;
import app.Adjust.LoginSdk.LoginSdk;
import kotlin.jvm.internal.Intrinsics;

public final class LoginSdkInitializer {
    public static final LoginSdkInitializer INSTANCE = new LoginSdkInitializer();

    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LoginSdk.INSTANCE.init(context, new EventReporterImpl());
    }
}
