/*
 * Maps a region string to one of five AdConfig2 subclasses, so callers get a ready strategy object
 * through the static create method without naming the concrete types.
 */
package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.StringDecoder;

public final class Intrinsics {
    // Picks the strategy by name; unknown names get StickerView.
    public static final AdConfig2 create(String region) {
        // The switch on hashCode is only a first filter, and equals then confirms the match, so a
        // different string that shares a hash falls through break to the default. A null region
        // throws NullPointerException here.
        switch(region.hashCode()) {
            case 1018011361:
                if(region.equals(StringDecoder.decode(""))) {
                    return new ClickThrottle();
                }
                break;
            case 1294103254:
                if(region.equals(StringDecoder.decode(""))) {
                    return new Unit();
                }
                break;
            case 1307802003:
                if(region.equals(StringDecoder.decode(""))) {
                    return new LayerOperationListener();
                }
                break;
            case 1570040239:
                if(region.equals(StringDecoder.decode(""))) {
                    return new StickerView();
                }
                break;
            case 2128851821:
                if(region.equals(StringDecoder.decode(""))) {
                    return new StringUtils();
                }
        }

        return new StickerView();
    }
}
