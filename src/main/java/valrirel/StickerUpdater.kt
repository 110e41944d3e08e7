package valrirel

import android.content.Context
import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.calrilia.template.editor.spiral.menu.custom.SpiralDownloadListener
import app.cartoon.filter.download.FilterDownloader
import app.channel.AppInfo
import app.download.service.DownloadTask
import app.download.task.DownloadTaskListener
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure
import java.io.File
import java.util.zip.ZipFile

/**
 * Fetches the editor's materials into their folders. A spiral comes as a zip holding config.json
 * and its two pictures (back.png under the subject, front.png over it), unpacked into its folder;
 * an effect or mask is one file kept as fetched. Listener calls: start, progress, the pictures of a
 * spiral, then completion (error on failure).
 */
object StickerUpdater {
    private val tasks = HashMap<String, DownloadTask>()
    private var generation = 0

    /** Group tabs in the order the server listed them. */
    @JvmStatic
    fun order(type: EditCategory, map: LinkedHashMap<String, List<IllegalStateFailure>>): List<String> = ArrayList(map.keys)

    /** The folder of a material, under the app's files. */
    @JvmStatic
    fun getPath(directory: String?): String = File(File(AppInfo.getContext().filesDir, "material"), directory ?: "").path

    /** Stops the running fetches; their late answers no longer reach a list that was reset. */
    @JvmStatic
    fun reset() {
        generation++
        for (task in tasks.values) {
            task.pause()
        }
        tasks.clear()
    }

    @JvmStatic
    fun update(context: Context, item: IllegalStateFailure, listener: SpiralDownloadListener) {
        listener.setError(item)
        val folder = File(getPath(item.directory))
        folder.mkdirs()
        val spiral = item.type == EditCategory.SPIRAL
        val gen = generation
        val target = File(folder, if (spiral) "material.zip" else File(item.fileUrl ?: "").name.ifEmpty { item.id })
        FilterDownloader(context).download(item.fileUrl ?: "", target.path, object : DownloadTaskListener {
            override fun onStart(task: DownloadTask) {
                if (gen != generation) return
                tasks[item.id] = task
                listener.onStart(task)
            }

            override fun onProgress(progress: Int) {
                if (gen == generation) listener.onProgress(progress)
            }

            override fun onSuccess(task: DownloadTask) {
                if (gen != generation) return
                tasks.remove(item.id)
                if (spiral) {
                    try {
                        unzip(target, folder)
                    } catch (e: Exception) {
                        listener.onError(task)
                        return
                    } finally {
                        target.delete()
                    }
                    listener.onFilesReady(File(folder, "config.json"), File(folder, "back.png"), File(folder, "front.png"))
                }
                listener.onSuccess(task)
            }

            override fun onError(task: DownloadTask) {
                if (gen != generation) return
                tasks.remove(item.id)
                listener.onError(task)
            }
        })
    }

    private fun unzip(zip: File, folder: File) {
        ZipFile(zip).use { file ->
            for (entry in file.entries()) {
                val out = File(folder, entry.name)
                if (entry.isDirectory) continue
                file.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
            }
        }
    }
}
