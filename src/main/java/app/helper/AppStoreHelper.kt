package app.helper

import app.cache.broadcast.AssetHelper

/**
 * App-store switches read from the cloud config.
 */
object AppStoreHelper {

    /** Whether the app-store homepage mode is on; off unless the cloud config sets 1. */
    @JvmStatic
    fun isAppstoreHomepageEnabled(): Boolean {
        return AssetHelper.getInt("appstore_homepage", 0) == 1
    }
}
