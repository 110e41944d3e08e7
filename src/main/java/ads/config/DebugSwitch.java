/*
 * Holds a debug setter that does nothing; loading the class runs one decrypt call whose result is
 * discarded.
 */
package ads.config;

import app.display.hdr.device.StringDecryptor;

public class DebugSwitch {
    // No-op.
    public static void setDebug(boolean debug) {
    }

    static {
        StringDecryptor.decrypt("NQJQJwkyLnIcAwgedDoDCB5WJw==");
    }
}
