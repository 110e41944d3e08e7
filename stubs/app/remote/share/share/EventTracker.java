// Stand-in for the push client's tracker (the push SDK that registers the device with the push server and hands
// received messages to the app's sender), which no file holds and no server here serves.
// No push connection is made: init and register take their arguments and do nothing more.
package app.remote.share.share;

import app.ui.notify.NotificationSender;

public final class EventTracker {

    private EventTracker() {
    }

    public static void init(String tokenPrefix, String channelCode, String tokenSuffix, String endpoint) {
    }

    public static void register(NotificationSender sender) {
    }
}
