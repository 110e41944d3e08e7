package Encodings.util

import android.content.Context
import android.os.Environment
import java.io.File

/** Saved copies of edited images in the app's pictures folder. */
object ImageLoader2 {
    /** A new file path in the pictures folder, named by the time, with the given extension. */
    fun saveFile(context: Context, ext: String): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        return File(dir, "IMG_" + System.currentTimeMillis() + ext).absolutePath
    }

    /** Copies the file at from to to; false when from is no file. */
    fun copyTo(context: Context, from: String, to: String): Boolean {
        val source = File(from)
        if (!source.isFile) {
            return false
        }
        source.copyTo(File(to), true)
        return true
    }
}
