package app.ads.db.dao;

import ad.mediation.cache.EventData;
import app.ads.db.model.AdStrategySpecification;
import DeepLinkRouter.ad.mediation.cache.StringDecryptor;

/** Selects the rows of the ad record table that belong to the event's keys. */
public class AdStrategyEventSpec extends AdStrategySpecification {

    public AdStrategyEventSpec(EventData adStrategyEvent) {
        super(adStrategyEvent);
    }

    @Override
    public String getTableName() {
        return StringDecryptor.decrypt("");
    }
}
