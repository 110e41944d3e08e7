/* Stand-in for the JD ad SDK (com.jd.ad.sdk, not served): only what the app's adapters call. */
package com.jd.ad.sdk.model;

/** One native request: placement id and image size. */
public class JadNativeSlot {
    private final String placementId;

    JadNativeSlot(String placementId) {
        this.placementId = placementId;
    }

    public static class Builder {
        private String placementId;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(placementId);
        }
    }
}
