/*
 * Carries one ad event for the ROI statistics as plain public fields that callers set directly.
 * The getters only read the fields back; nothing is checked or copied.
 */
package app.stats.log;

import java.util.Map;

/** One ad event for the ROI statistics: which ad, where, how it ended, its price and extras. */
public class AdStatsTags {
    public String eventId;
    public String adId;
    public String placementId;
    public String operate;
    public String adType;
    public String resourceType;
    public String adn;
    /**
     * A Boolean, so besides true and false it can be left unset as null; unboxing a null from
     * getIfPrice throws.
     */
    public Boolean ifPrice;
    /**
     * Primitive, so an unset price reads as 0.0, not null.
     */
    public double price;
    public String unionType;
    public String thirdSdkVersion;
    public String firstChannel;
    public String secondChannel;
    /**
     * Null until set; getExtras hands out this same map, so changes made through it show here.
     */
    public Map<String, Object> extras;

    public String getEventId() {
        return eventId;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getOperate() {
        return operate;
    }

    public String getAdType() {
        return adType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getAdn() {
        return adn;
    }

    public Boolean getIfPrice() {
        return ifPrice;
    }

    public double getPrice() {
        return price;
    }

    public String getUnionType() {
        return unionType;
    }

    public String getThirdSdkVersion() {
        return thirdSdkVersion;
    }

    public String getFirstChannel() {
        return firstChannel;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
