package com.filter.camera.base.mvp

/**
 * What a feed page asks of its presenter: the first load, a pull-down refresh, the next page, a
 * tab switch, its resume and pause, and a click on an item.
 */
interface IFeedPresenter {
    fun initTemplateFeed()

    fun refreshFeeds()

    fun loadFeeds()

    fun onTabChanged(position: Int)

    fun onResume()

    fun onPause()

    fun onItemClick(id: String)
}
