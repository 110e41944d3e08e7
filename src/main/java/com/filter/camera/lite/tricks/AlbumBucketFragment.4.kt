package com.filter.camera.lite.tricks

import com.filter.camera.lite.ad.AdHelper

class AlbumBucketFragment : DelegateBase(), Listener, AdHelper.Disposable {

    @JvmField
    var count: Int = 0

    @JvmField
    val faces = ArrayList<Face>()

    companion object {
        @JvmField
        val ENABLED: Boolean = false

        private var available = false

        fun isAvailable(): Boolean = available
    }

    interface AdCallback {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdFailed()

        fun onAdClick()
    }

    fun showFirstAd() {
        launchJob {
            try {
                // Fill in the text from the current face while it is still blank
                if (getProcess()?.text().isNullOrEmpty()) {
                    getProcess()?.setText(getProcess()?.findFace(faceId)?.level?.toString() ?: "")
                }
                pickerState = loadPickerState()
                if (pickerState == null) {
                    showEmpty()
                    return@launchJob
                }
                val state = pickerState ?: return@launchJob
                // The empty view is shown only when items, groups and options are all null or
                // empty; any one with entries is enough to go on.
                if (state.items.isNullOrEmpty() && state.groups.isNullOrEmpty() && state.options.isNullOrEmpty()) {
                    showEmpty()
                    return@launchJob
                }
                // Without items, the tricks map for faceId is shown instead; an empty map or a
                // null selection ends in the empty view.
                if (state.items.isNullOrEmpty()) {
                    val tricks = getProcess()?.getTricks(faceId) ?: emptyMap()
                    if (tricks.isEmpty()) {
                        showEmpty()
                        return@launchJob
                    }
                    selection = getProcess()?.getSelection(faceId)
                    if (selection == null) {
                        showEmpty()
                        return@launchJob
                    }
                    // locked holds only when both options and groups have entries and the process
                    // is not applied; a null process counts as not applied, and showTricks
                    // receives !locked.
                    val locked = !state.options.isNullOrEmpty()
                            && !state.groups.isNullOrEmpty()
                            && !(getProcess()?.isApplied() ?: false)
                    (view as? TricksView)?.showTricks(
                        tricks,
                        state.tags ?: emptyList(),
                        state.title,
                        getProcess()?.isEditable() ?: false,
                        !locked,
                        showDetails,
                        true
                    )
                } else {
                    (view as? TricksView)?.showItems(state.items)
                    selection = getProcess()?.getSelection(faceId)
                    if (selection == null) {
                        showEmpty()
                        return@launchJob
                    }
                    // Falls back to index 0 when there is no process.
                    val index = getProcess()?.selectedIndex() ?: 0
                    (view as? TricksView)?.select(index)
                    finishPick()
                }
            } catch (e: Exception) {
            }
        }
    }

}
