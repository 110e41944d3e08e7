/*
 * Runs the unzip step on the IO dispatcher and reports the result through optional callbacks: the
 * returned directory's parent path when it exists, otherwise plain completion.
 */
package app.sticker.template.download

import java.io.File
import java.util.zip.ZipFile
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TemplateUnzipFileCoroutine(
    private val onParentDir: ((String) -> Unit)?,
    private val onFinished: (() -> Unit)?,
    private val zipPath: String,
    private val keepZip: Boolean,
) {
    suspend fun unzipFile() {
        // Receives the zip file opened by the unzip step so it can be closed here.
        val holder = Ref.ObjectRef<ZipFile?>()
        try {
            val parent = withContext(Dispatchers.IO) { unzipConfigFileAction(zipPath, holder, !keepZip) }
            if (parent.exists()) {
                // Passes the parent of the returned path, or an empty string when it has none.
                onParentDir?.invoke(parent.parent.orEmpty())
            } else {
                onFinished?.invoke()
            }
        } catch (e: Exception) {
            // On any exception the archive is deleted if present and completion is still reported.
            val f = File(zipPath)
            if (f.exists() == true) {
                f.delete()
            }
            onFinished?.invoke()
        } finally {
            holder.element?.let { try { it.close() } catch (e: Exception) {} }
        }
    }
}
