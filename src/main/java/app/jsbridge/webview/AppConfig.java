package app.jsbridge.webview;

/**
 * What a web page's JS engine is set up from: the bridge builder (WebViewBridge) that holds the web
 * view, its activity, its clients and the plugins to register.
 */
public abstract class AppConfig {
}
