package ads.sdk.core.interstitial;

import android.view.ViewGroup;

/** Where an interstitial shows: the container view it is put into. */
public final class AdShowOptions {
    private final ViewGroup container;

    private AdShowOptions(ViewGroup container) {
        this.container = container;
    }

    public static final class Builder {
        private final ViewGroup container;

        public Builder(ViewGroup container) {
            this.container = container;
        }

        public AdShowOptions build() {
            return new AdShowOptions(container);
        }
    }
}
