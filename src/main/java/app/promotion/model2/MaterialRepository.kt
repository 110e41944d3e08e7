package app.promotion.model2

import android.content.Context

/**
 * The promotions by banner type as the feed, the play list and the unload page ask for them; the
 * loading and the cache are EventTracker's.
 */
object MaterialRepository {
    /** The cached promotions of the banner type. */
    fun getMaterials(type: Int): List<AdData> = EventTracker.getPromotionsByType(type)

    fun getAds(type: Int): List<AdData> = EventTracker.getPromotionsByType(type)

    fun getList(type: Int): List<AdData> = EventTracker.getPromotionsByType(type)

    fun fetch(type: Int): List<AdData> = EventTracker.getPromotionsByType(type)

    fun delay(type: Int): List<AdData> = EventTracker.getPromotionsByType(type)

    /** Asks the backend for the promotions of the banner type, on the calling thread. */
    fun fetchAds(context: Context, type: Int): List<AdData> = EventTracker.loadPromotionsForType(context, type)

    /** Reloads every banner type from the backend; callback gets whether the load ran. */
    fun load(context: Context, callback: ((Boolean) -> Unit)?) = EventTracker.forceLoadPromotions(context, callback)
}
