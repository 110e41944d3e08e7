package sdk.core.flow.ad;

import java.util.EnumMap;
import java.util.Map;

import sdk.core.flow.type.AdType;

/**
 * How an AdInstance loads: the format and whether a loaded ad may be kept for a later show.
 * The ads themselves come from the network set for the format; by default that is the GroMore
 * mediation SDK.
 */
public final class AdLoader {

    /**
     * The ad network behind one format. It answers a load through ad.onNetworkLoaded or
     * ad.onNetworkFailed, and reports a shown ad's events through the ad's dispatch methods.
     */
    public interface Network {
        void load(AdInstance ad);

        void show(AdInstance ad);

        void destroy(AdInstance ad);
    }

    private static final Map<AdType, Network> networks = new EnumMap<>(AdType.class);

    public static synchronized void setNetwork(AdType type, Network network) {
        if (network == null) {
            networks.remove(type);
        } else {
            networks.put(type, network);
        }
    }

    public static synchronized Network getNetwork(AdType type) {
        Network network = networks.get(type);
        return network != null ? network : GroMoreNetwork.INSTANCE;
    }

    public final AdType type;
    public final boolean cacheable;

    AdLoader(Builder builder) {
        this.type = builder.type;
        this.cacheable = builder.cacheable;
    }

    public static final class Builder {
        final AdType type;
        boolean cacheable;

        public Builder(AdType type) {
            this.type = type;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
