package app.promotion.model2

/**
 * The promotion loader's settings: the url of the promotion list and the minutes after which a
 * cached list is fetched again.
 */
object ImageLoader2 {
    val database: String
        get() = PageConfig.promotionInfoUrl()

    val accessCollector: Int
        get() = PageConfig.requestIntervalTime()
}
