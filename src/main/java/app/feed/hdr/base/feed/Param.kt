package app.feed.hdr.base.feed

/** The picker page's title and whether the title bar shows it. */
data class Param(val title: String, val shown: Boolean = true) {

    /** The compiled form that Java callers use: the values, then the mask of those left out. */
    constructor(title: String, shown: Boolean, mask: Int, marker: Any?) :
        this(title, if (mask and 2 != 0) true else shown)
}
