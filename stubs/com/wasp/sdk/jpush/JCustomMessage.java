/* Stand-in for the push SDK's custom (pass-through) message (com.wasp.sdk.jpush, not served). */
package com.wasp.sdk.jpush;

public class JCustomMessage {
    public String message;
}
