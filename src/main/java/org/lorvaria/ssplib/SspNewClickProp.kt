package org.lorvaria.ssplib

import java.util.concurrent.ConcurrentHashMap

/** Counts the clicks on each placement and remembers the last one. */
object SspNewClickProp {

    private val clicks = ConcurrentHashMap<String, Int>()
    private val lastClickTime = ConcurrentHashMap<String, Long>()

    fun onAdClicked(placementId: String) {
        clicks.merge(placementId, 1, Int::plus)
        lastClickTime[placementId] = System.currentTimeMillis()
    }
}
