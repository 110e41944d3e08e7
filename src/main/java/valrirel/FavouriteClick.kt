/*
 * Forwards a favourite change to EventTracker.record; a non-numeric id throws
 * NumberFormatException first.
 */
package valrirel

import app.ad.flow.nativead.data.source.template.EventTracker

suspend fun updateFavourite(id: String, isFavourite: Boolean) =
    EventTracker.record(3, id.toInt(), isFavourite)
