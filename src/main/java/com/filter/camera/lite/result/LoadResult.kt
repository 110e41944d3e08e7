package com.filter.camera.lite.result

/**
 * One page of a feed: its items, the cursor the next page is asked from (loading) and whether
 * this page was the last one (isEmpty).
 */
class LoadResult<T>(private val values: List<T>, val loading: Long, val isEmpty: Boolean) {
    val hasItems: Boolean
        get() = values.isNotEmpty()

    fun items(): List<T> = values
}
