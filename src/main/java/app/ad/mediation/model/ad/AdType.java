package app.ad.mediation.model.ad;

/**
 * The channel the ad strategies are fetched through, stored by its code in the strategy settings
 * (app.ad.mediation.cache.settings.AppConfig); no other channel is named in the app.
 */
public enum AdType {
    DEFAULT(0);

    public final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
