package com.filter.camera.lite.process

/** A processing task's owner; clear drops what the task holds. */
class ProcessTask {
    interface Cleanable {
        fun clear()
    }
}
