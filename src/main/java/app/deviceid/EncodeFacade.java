/*
 * Instance wrapper that forwards string encoding and decoding to AppConfig.
 */
package app.deviceid;

import app.core.device.identity.util.AppConfig;
import app.core.device.identity.util.AppContext;

public class EncodeFacade {

    public String encode(String input) {
        return AppConfig.encode(input);
    }

    public String encodeBytes(byte[] data) {
        // flag 2 is passed through to the encoder unchanged
        return AppConfig.decode(AppContext.encode(data, 2));
    }

    public String decode(String input) {
        return AppConfig.decode(input);
    }
}
