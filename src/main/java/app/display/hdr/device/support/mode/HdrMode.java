/*
 * Maps codes 0 and 1 to NONE and HDR; fromValue returns NONE for any other code.
 */
package app.display.hdr.device.support.mode;

public enum HdrMode {
    NONE (0),
    HDR (1);

    public int value;

    HdrMode(int value) {
        this.value = value;
    }

    public static HdrMode fromValue(int value) {
        for (HdrMode mode : HdrMode.values()) {
            if (mode.value == value) return mode;
        }
        return HdrMode.NONE;
    }

}
