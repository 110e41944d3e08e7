/*
 * Instance wrapper whose single method forwards text to AppConfig.encode.
 */
package app.deviceid;

import app.core.device.identity.util.AppConfig;

public class TextEncoder {
    
    public String encode(String input) {
        return AppConfig.encode(input);
    }
}
