/*
 * Static holders for an HDR mode, which starts as NONE, and a text value.
 */
package app.cache.config2;

import app.display.hdr.device.support.mode.HdrMode;

public class Placeholder {
    public static HdrMode hdrMode = HdrMode.NONE;
    public static String text;
}
