package com.filter.camera.lite.tricks

import app.gender.flow.AgeLabel
import app.ui.loading.ViewHost

/** The tricks page: its tricks by group, or its plain items, and the picked one. */
interface TricksView : ViewHost {
    fun showTricks(
        tricks: Map<String, List<AgeLabel>>,
        tags: List<String>,
        title: String,
        editable: Boolean,
        unlocked: Boolean,
        showDetails: Boolean,
        animate: Boolean,
    )

    fun showItems(items: List<AgeLabel>)

    fun select(index: Int)
}
