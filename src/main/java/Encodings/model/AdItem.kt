package Encodings.model

import android.os.Bundle
import app.channel.AppInfo

/** A reported ad-slot event: its name and the query it was asked with. */
class AdItem(val name: String, val query: String) {
    companion object {
        /** Builds the event and reports it. */
        fun create(name: String, query: String): AdItem {
            val bundle = Bundle()
            bundle.putString("query", query)
            AppInfo.logEvent(name, 0, bundle)
            return AdItem(name, query)
        }
    }
}
