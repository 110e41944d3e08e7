package app.ui.complete

/** Where the save-complete page was opened from: the action type, its ad key and whether its reward was earned. */
data class CompleteSource(val type: Int, val adKey: String?, val isRewarded: Boolean)
