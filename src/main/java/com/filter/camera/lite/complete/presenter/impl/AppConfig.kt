package com.filter.camera.lite.complete.presenter.impl

import com.filter.camera.lite.complete.view.FeedPage
import com.filter.camera.lite.feed.model.FeedData

/** Presenter of the feed page: its view (pages), the loaded entries and the next page's cursor. */
class AppConfig(var pages: Any?) {
    private var nextFrom = 0L
    private val looks = ArrayList<FeedData>()

    companion object {
        fun delayFor(presenter: AppConfig): Long = presenter.nextFrom

        fun setLoading(presenter: AppConfig, loading: Long) {
            presenter.nextFrom = loading
        }

        fun addItems(presenter: AppConfig, items: List<FeedData>) {
            presenter.looks.addAll(items)
        }

        fun findPage(presenter: AppConfig): FeedPage? = presenter.pages as? FeedPage
    }
}
