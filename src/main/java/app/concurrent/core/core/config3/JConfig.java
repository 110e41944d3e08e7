package app.concurrent.core.core.config3;

import android.content.Context;
import android.content.Intent;

import com.wasp.sdk.jpush.JCustomMessage;
import com.wasp.sdk.jpush.JNotificationMessage;
import com.wasp.sdk.jpush.JOfflineMessage;

/** The host's own handling of push messages, told before the app's reporting. */
public interface JConfig {
    void onCustomMessageArrived(Context context, JCustomMessage customMessage);

    void onNotifyMessageArrived(Context context, JNotificationMessage notificationMessage);

    void onNotifyMessageOpened(Context context, JNotificationMessage notificationMessage);

    void onOfflineMessageClicked(Context context, JOfflineMessage offlineMessage);

    void onMultiActionClicked(Context context, Intent intent);
}
