package com.filter.camera.lite.flow

/** Page exposure hook of a flow presenter. */
class Cleaner {
    interface Cleanable {
        fun onExpose()
    }
}
