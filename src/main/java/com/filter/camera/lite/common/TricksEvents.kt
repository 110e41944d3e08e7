package com.filter.camera.lite.common

/** Page events of the tricks screens. */
class TricksEvents {
    interface Listener {
        fun onResume()

        fun getCache()
    }
}
