package sdk.core.flow.report;

import app.analytics.dispatch.params.EventParams;

/**
 * Reports that an entrance of the app asked for an ad: the entrance's key, the ad unit it asked
 * and the ad kind ("N" native, "I" interstitial).
 */
public final class AdAnalyticsReporter {

    private AdAnalyticsReporter() {
    }

    public static void createNativeReport(String entranceKey, String unitId, String adKind) {
        new EventParams()
                .withCategory("ad_entrance")
                .withAction(adKind)
                .withLabel(entranceKey)
                .withExtra(unitId)
                .build()
                .dispatch();
    }
}
