/*
 * AdListener whose four callbacks all do nothing, used where a loader needs a listener but nothing
 * should react to its events.
 */
package app.ads2;

import app.ads.loader.core.AdListener;

public final class EmptyAdCallback implements AdListener {

    @Override
    public void onAdLoaded() {
    }


    @Override
    public void onAdDismissed() {
    }


    @Override
    public void onAdImpression() {
    }


    @Override
    public void onAdClicked() {
    }
}
