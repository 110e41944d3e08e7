/* Stand-in for the push SDK's offline message (com.wasp.sdk.jpush, not served): its extras as JSON text. */
package com.wasp.sdk.jpush;

public class JOfflineMessage {
    public String msgExtras;
}
