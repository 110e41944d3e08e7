package Encodings.model

import android.os.Bundle
import app.channel.AppInfo

/** Reported ad-slot events. */
object AdItem {
    /** Reports the named ad-slot event with the query it was asked with. */
    fun create(name: String, query: String) {
        val bundle = Bundle()
        bundle.putString("query", query)
        AppInfo.logEvent(name, 0, bundle)
    }
}
