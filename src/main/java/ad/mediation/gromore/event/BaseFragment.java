/*
 * Base for events that each own an AdConfig2 built from an integer id. Calling start passes that
 * config to IllegalStateFailure.load. Whenever the config's onEvent runs, the subclass writes its
 * fields into the config's bundle before AdConfig2's own handling.
 */
package ad.mediation.gromore.event;

import android.os.Bundle;

import ad.common.stats.bundle.AdConfig2;
import ad.common.stats.bundle.IllegalStateFailure;

public abstract class BaseFragment {
    public final AdConfig2 adConfig;

    public BaseFragment(int i) {
        adConfig = new AdConfig2(i) {
            @Override
            public void onEvent() {
                // Lets the subclass fill the bundle before the base handling runs.
                BaseFragment.this.fillBundle(bundle);
                super.onEvent();
            }
        };
    }

    public final void start() {
        IllegalStateFailure.load(this.adConfig);
    }

    public abstract void fillBundle(Bundle bundle);
}
