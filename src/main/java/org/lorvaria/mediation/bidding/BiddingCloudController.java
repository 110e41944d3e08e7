package org.lorvaria.mediation.bidding;

import com.google.common.base.Optional;

/**
 * The preference order of a bidding round: which ad source, and which group (waterfall or bidding), comes first when
 * two sources are ranked against each other. A higher rank is preferred.
 */
public final class BiddingCloudController {

    /** The ad sources the mediation has adapters for, most preferred first. */
    public enum AdSourcePriority {
        PANGOLIN,
        GDTUNION,
        BAIDU,
        KWAD,
        GROMORE,
        AM,
        SSP,
        JD;

        /** The source of that name (case ignored), absent for a name that is not a source. */
        public static Optional<AdSourcePriority> fromName(String name) {
            for (AdSourcePriority priority : values()) {
                if (priority.name().equalsIgnoreCase(name)) {
                    return Optional.of(priority);
                }
            }
            return Optional.absent();
        }
    }

    /** The groups a source can take part from, most preferred first. */
    public enum TypePriority {
        PRIORITY_BIDDING_GROUP,
        PRIORITY_WATERFALL
    }

    private BiddingCloudController() {
    }

    public static Integer rankOf(AdSourcePriority priority) {
        return AdSourcePriority.values().length - priority.ordinal();
    }

    public static int typeRank(TypePriority priority) {
        return TypePriority.values().length - priority.ordinal();
    }
}
