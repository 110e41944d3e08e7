package app.ad.mediation.common.error.quota;

/**
 * Loads still allowed for the layer requests; a negative count means no quota is set.
 */
public class QuotaCounter {
    public static int count = -1;

    public static int getCount() {
        return count;
    }
}
