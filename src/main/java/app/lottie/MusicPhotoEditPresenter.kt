/*
 * Runs a music template picker: it loads template groups off the main thread, turns the first
 * non-empty group into records, and for a chosen record downloads its archive, unpacks it and
 * applies its config before telling the view. Records in progress sit in downloadTasks, keyed by
 * the hash of their id. The download error path and both outcomes of parserConfig remove that key
 * and call onRecordDone on the main thread. The record last passed to selectMusic is kept so that,
 * of the finished jobs, only that one is also selected.
 */
package app.lottie

import android.util.SparseArray

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.api.Layer
import app.channel.AppInfo
import app.media.core.editor.template.data.repository.TemplateItem
import app.media.core.editor.template.data.repository.TemplateRepository
import app.mvp.impl.BasePresenter

class MusicPhotoEditPresenter : BasePresenter() {
    /**
     * Set by selectMusic; parserConfig compares ids against it, so a job that finishes after the
     * user picked another record is reported done but not selected.
     */
    private var record: MusicRecord? = null
    /**
     * Keyed by id.hashCode(), so two ids with equal hashes share one slot.
     */
    val downloadTasks = SparseArray<MusicRecord>()

    private val editView: MusicEditView?
        get() = getView() as? MusicEditView

    /**
     * Clears the shared TemplateRepository after the base presenter releases.
     */
    override fun release() {
        super.release()
        TemplateRepository.clear()
    }

    /**
     * If saveRecord throws, the slot is still freed and done is reported, but no selection
     * follows. Example: select A, then B before A finishes; A gets only onRecordDone, and B gets
     * onRecordSelected when its own job ends.
     */
    private fun parserConfig(bean: MusicRecord) {
        try {
            saveRecord(bean)
            runOnUI {
                downloadTasks.remove(bean.id.hashCode())
                editView?.onRecordDone(bean)
                if (record?.id == bean.id)
                    editView?.onRecordSelected(bean)
            }
        } catch (e: Exception) {
            runOnUI {
                downloadTasks.remove(bean.id.hashCode())
                editView?.onRecordDone(bean)
            }
        }
    }

    /** Runs a step that touches the view on the main thread, in this presenter's scope. */
    fun runOnScope(block: suspend CoroutineScope.() -> Unit) {
        runOnUI(block)
    }

    /** The record's package is unpacked: its config is read as after any other unpacking. */
    fun onUnzipSucceed(record: MusicRecord) {
        parserConfig(record)
    }

    /**
     * Extraction runs on the IO dispatcher; parserConfig then moves the view updates back to the
     * UI thread.
     */
    private fun unzipTemplate(bean: MusicRecord) {
        runOnIO {
            // Unpacks beside the archive, into a folder named after the template id
            Layer.INSTANCE.extract(bean.filePath)
            parserConfig(bean)
        }
    }

    fun loadData() {
        runOnUI {
            editView?.showLoading()
            try {
                // Template config is read on the IO dispatcher, and the coroutine resumes on the
                // main thread for the view calls.
                val templateConfig = withContext(Dispatchers.IO) { TemplateDataLoader().loadData() }
                val list = mutableListOf<MusicRecord>()
                for (key in templateConfig.keys) {
                    val items = templateConfig[key]
                    if (items.isNullOrEmpty()) continue
                    for (bean in items) {
                        // A template whose record cannot be built is skipped, and the rest of the
                        // group is still listed.
                        try {
                            list.add(createRecord(bean))
                        } catch (ignored: Exception) {
                        }
                    }
                    // only the first non-empty group is listed
                    break
                }
                editView?.hideLoading()
                // An empty list ends the same way as a load failure: loading is hidden and
                // onCancel is called.
                if (list.isEmpty()) {
                    editView?.onCancel()
                } else {
                    editView?.onRecordsLoaded(list)
                }
            } catch (e: Exception) {
                editView?.hideLoading()
                editView?.onCancel()
            }
        }
    }

    /**
     * Config is applied here at load time too, before any archive exists locally.
     */
    private fun createRecord(bean: TemplateItem): MusicRecord {
        val file = File(getTemplatePath(bean.templateId))
        val record = MusicRecord()
        record.id = bean.templateId
        record.title = bean.name
        record.cover = bean.cover
        record.sourceUrl = bean.url
        record.filePath = file.path
        saveRecord(record)
        return record
    }

    private fun getTemplatePath(templateId: String): String {
        val dir = File(AppInfo.getContext().filesDir, "music_template")
        // Example: id "abc" gives <filesDir>/music_template/abc.7z.
        return dir.path + File.separator + templateId + ".7z"
    }

    private fun downloadTemplate(data: MusicRecord) {
        // One download per template id. The slot is freed on success or on error, so the same
        // template can be retried later.
        if (downloadTasks[data.id.hashCode()] != null) return

        val url = data.sourceUrl
        if (url.isNullOrBlank()) return
        downloadTasks.put(data.id.hashCode(), data)
        editView?.onRecordUpdated(data)

        runOnIO {
            try {
                val file = File(data.filePath)
                file.parentFile?.mkdirs()
                if (file.exists()) {
                    file.delete()
                }
                val connection = URL(url).openConnection() as HttpURLConnection
                // contentLength is -1 when the server sends no length, and then no progress
                // updates are sent.
                val total = connection.contentLength
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                // Progress is kept in 0..99; the view only gets a finished state
                                // from onRecordDone, after extraction and parsing.
                                val progress = (done * 100 / total).toInt().coerceIn(0, 99)
                                // Example: 4096 of 8192 bytes gives 50; the last chunk gives 100,
                                // which is clamped to 99.
                                withContext(Dispatchers.Main) { editView?.onRecordStateChanged(data, progress) }
                            }
                            read = input.read(buffer)
                        }
                    }
                }
                // Unpacking starts only after both streams are closed by use.
                unzipTemplate(data)
            } catch (e: Exception) {
                runOnUI {
                    downloadTasks.remove(data.id.hashCode())
                    editView?.onRecordDone(data)
                }
            }
        }
    }

    private fun saveRecord(bean: MusicRecord): MusicRecord {
        LottieLoader.INSTANCE.applyConfig(bean, bean.id, null)
        return bean
    }

    fun selectMusic(data: MusicRecord) {
        record = data
        // With no local archive the record goes to the download path, which returns at once if a
        // download is running or there is no URL.
        if (data.filePath.isNullOrEmpty() || !File(data.filePath).exists()) {
            downloadTemplate(data)
        } else {
            val path = File(data.filePath).parent
            // Example: filePath /d/music_template/abc.7z gives folder /d/music_template/abc.
            val dir = path?.plus(File.separator) + data.id
            val config = File(dir, "config.json")
            // The unpacked folder exists but has no config.json, so the template is treated as
            // unsupported.
            if (File(dir).exists() && !config.exists()) {
                editView?.showResourceNotSupported()
            } else if (data.lottiePath.isNullOrEmpty() || !File(data.lottiePath).exists()) {
                editView?.onRecordStateChanged(data, 0)
                unzipTemplate(data)
            } else {
                editView?.onRecordSelected(data)
            }
        }
    }
}
