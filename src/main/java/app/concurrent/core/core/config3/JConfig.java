package app.concurrent.core.core.config3;

import com.wasp.sdk.jpush.JPushCallback;

/** The host's own handling of push messages, told before the app's reporting. */
public interface JConfig extends JPushCallback {
}
