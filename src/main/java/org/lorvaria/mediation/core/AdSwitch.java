package org.lorvaria.mediation.core;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

/**
 * The on/off switch of each ad placement: a placement is off when the app's ad-switch config
 * (cloud or asset) holds "0" for it; otherwise it is on.
 */
public final class AdSwitch {

    public enum State {
        ON,
        OFF
    }

    private AdSwitch() {
    }

    /** The state of the placement. */
    public static State getState(String placement) {
        if (placement == null) {
            return State.ON;
        }
        String value = AppInfo.getConfigValue(StringDecryptor.decrypt(""), placement, "1");
        return "0".equals(value) ? State.OFF : State.ON;
    }
}
