/* Stand-in for the push SDK's callback (com.wasp.sdk.jpush, not served): the calls the app answers. */
package com.wasp.sdk.jpush;

import android.content.Context;
import android.content.Intent;

public interface JPushCallback {
    void onCustomMessageArrived(Context context, JCustomMessage customMessage);

    void onNotifyMessageArrived(Context context, JNotificationMessage notificationMessage);

    void onNotifyMessageOpened(Context context, JNotificationMessage notificationMessage);

    void onOfflineMessageClicked(Context context, JOfflineMessage offlineMessage);

    void onNotifyTokenArrived(Context context, String token);

    void onMultiActionClicked(Context context, Intent intent);
}
