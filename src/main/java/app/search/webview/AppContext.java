package app.search.webview;

/** The app's view ids under the short name the web permission dialog uses. */
public class AppContext extends com.lanlevel.cameraaccts.R.id {
}
