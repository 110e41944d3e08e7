/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, not served): only what the app's adapters call. */
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

/** Options for GDT ads inside a GroMore request. */
public class GMAdSlotGDTOption {
    public final FrameLayout.LayoutParams nativeAdLogoParams;

    GMAdSlotGDTOption(Builder b) {
        nativeAdLogoParams = b.nativeAdLogoParams;
    }

    public static class Builder {
        FrameLayout.LayoutParams nativeAdLogoParams;

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            nativeAdLogoParams = params;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption(this);
        }
    }
}
