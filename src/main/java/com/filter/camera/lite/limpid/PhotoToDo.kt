package com.filter.camera.lite.limpid

import androidx.annotation.Keep

import app.camera.order.MediaFiles

@Keep
data class PhotoToDo(
    val originalFilePath: String,
    val originalCacheFilePath: String,
    val uptimeMillis: Long
) {
    /**
     * Re-checks the disk on every call, because filePath is a getter rather than a stored value.
     */
    fun fileNotExist() = filePath.isEmpty()

    // First path that still exists on disk, or an empty string when neither does.
    val filePath: String
        get() = when {
            MediaFiles.fileExists(originalFilePath) -> originalFilePath
            MediaFiles.fileExists(originalCacheFilePath) -> originalCacheFilePath
            else -> ""
        }
}
