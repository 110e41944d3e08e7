/*
 * Stores the app id in a static field and registers it with the SDK. AppConfig.sendAuth reads that
 * field when it first creates its IWXAPI.
 */
package app.ui.login.host;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppContext {

    public static String appId;

    public static void register(Context context, String id) {
        appId = id;
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null, false);
        wxapi.registerApp(id);
    }

}
