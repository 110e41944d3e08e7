/*
 * Supplies the device's default WebView user-agent string, computed once and cached in the
 * volatile ua field. getUserAgent calls init only while ua is null. On API 17 and later, init uses
 * WebSettings.getDefaultUserAgent. Otherwise it creates a temporary WebView, reads its settings
 * and destroys it.
 */
package org.lorvaria.ssplib.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import sdk.core.common.AppContext;

import app.display.hdr.device.StringDecryptor;

public class WebViews {

    public static final String TAG = StringDecryptor.decrypt("Ng9bAwQEHUo=");
    public static final boolean DEBUG = false;

	public static volatile String ua;

	public static String getUserAgent() {
		
		if (ua == null) {
			init();
		}
		return ua;
	}

	public static void init() {
		Context context = AppContext.getContext();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			ua = WebSettings.getDefaultUserAgent(context.getApplicationContext());
		} else {
			WebView webView = new WebView(context.getApplicationContext());
			ua = webView.getSettings().getUserAgentString();
			webView.destroy();
		}
	}

}
