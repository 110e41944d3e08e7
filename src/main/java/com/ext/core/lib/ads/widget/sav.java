package com.ext.core.lib.ads.widget;

import android.content.Context;

import ads.nativecard.view.ClickThrottle;

/**
 * The normal short native card (NativeAdView's SHOT_NORMAL and SCENES_SHOT_SMALL): the short
 * card's layout and binding.
 */
public class sav extends ClickThrottle {
    public sav(Context context) {
        super(context);
    }
}
