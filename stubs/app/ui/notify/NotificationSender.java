// Stand-in for the push client's notification sender (what the push SDK calls to post a received message),
// which no file holds. No push messages arrive here, so it posts nothing.
package app.ui.notify;

public class NotificationSender {
}
