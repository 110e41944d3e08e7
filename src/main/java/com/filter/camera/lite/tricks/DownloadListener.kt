package com.filter.camera.lite.tricks

/**
 * A task the tricks fragment hands to its page (DownloadListener2.addListener): it is told the
 * page it runs on, and hears the stored result id of the template when it runs.
 */
interface DownloadListener : () -> Unit {
    fun setViewHost(host: DownloadListener2?) {}

    fun onResIdChanged(resId: String?)

    /** No result id is stored for the task's template yet. */
    override fun invoke() = onResIdChanged(null)
}
