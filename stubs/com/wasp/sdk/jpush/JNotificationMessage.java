/* Stand-in for the push SDK's notification message (com.wasp.sdk.jpush, not served). */
package com.wasp.sdk.jpush;

public class JNotificationMessage {
}
