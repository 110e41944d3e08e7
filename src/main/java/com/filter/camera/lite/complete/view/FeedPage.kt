package com.filter.camera.lite.complete.view

import com.filter.camera.lite.feed.model.FeedData

/** The feed page the presenter fills. */
interface FeedPage {
    /** Whether more pages can be loaded, or the message of a failed load. */
    fun showState(hasMore: Boolean = false, errorMessage: String? = null)

    fun update(items: List<FeedData>, notify: Boolean)

    fun clearError()

    fun setPosition(position: Int)

    fun dismiss(page: Int)
}
