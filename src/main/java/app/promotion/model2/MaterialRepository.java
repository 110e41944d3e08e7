package app.promotion.model2;

import android.content.Context;

import java.util.List;

/**
 * The promotion materials of one banner type, as the feed, the play list and the material cards
 * read them: the cached list from the last promotion load, or a fresh load of that type.
 */
public final class MaterialRepository {

    public static final MaterialRepository INSTANCE = new MaterialRepository();

    private MaterialRepository() {
    }

    /** The cached materials of the banner type. */
    public List<AdData> getMaterials(int type) {
        return EventTracker.INSTANCE.getPromotionsByType(type);
    }

    /** The cached promotions of the banner type (the feed's ad cards). */
    public List<AdData> getAds(int type) {
        return EventTracker.INSTANCE.getPromotionsByType(type);
    }

    /** The cached list of the banner type. */
    public List<AdData> getList(int type) {
        return EventTracker.INSTANCE.getPromotionsByType(type);
    }

    /** Loads the banner type from the backend; call off the main thread. */
    public List<AdData> fetchAds(Context context, int type) {
        return EventTracker.INSTANCE.loadPromotionsForType(context, type);
    }
}
