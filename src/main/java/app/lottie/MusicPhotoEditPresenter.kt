/*
 * Loads the template list, keeps one MusicRecord per template and moves each chosen template
 * through download, extraction and config parsing before handing it to the view. loadData builds
 * the records off the main thread, and selectMusic decides for each record whether to download,
 * extract or select it at once. downloadTasks holds the records in flight, keyed by the hash of
 * their id, and blocks a second download of the same template. record remembers the latest
 * selection, so a template that finishes late is only reported as selected if it is still the
 * chosen one.
 */
package app.lottie

import android.util.SparseArray

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.api.Layer
import app.channel.AppInfo
import app.download.service.DownloadTask
import app.download.task.AppContext as DownloadCallback
import app.download.task.MaterialDownloader
import app.media.core.editor.template.data.repository.TemplateItem
import app.media.core.editor.template.data.repository.TemplateRepository
import app.mvp.impl.BasePresenter
import app.sticker.download.StoragePaths

class MusicPhotoEditPresenter : BasePresenter() {
    /**
     * Latest record passed to selectMusic, compared by id once parsing finishes.
     */
    private var record: MusicRecord? = null
    val downloadTasks = SparseArray<MusicRecord>()

    private val editView: MusicEditView?
        get() = getView() as? MusicEditView

    override fun release() {
        super.release()
        // Runs after the base release, so the repository is cleared last.
        TemplateRepository.clear()
    }

    private fun parserConfig(bean: MusicRecord) {
        try {
            saveRecord(bean)
            runOnUI {
                downloadTasks.remove(bean.id.hashCode())
                editView?.onRecordDone(bean)
                // A download that ends after the user picked another template is marked done but
                // not selected.
                if (record?.id == bean.id)
                    editView?.onRecordSelected(bean)
            }
        } catch (e: Exception) {
            // If applying the config throws, the entry is still dropped and the view is told it is
            // done, but nothing is selected.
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
                val templateConfig = withContext(Dispatchers.IO) { TemplateDataLoader().loadData() }
                val list = mutableListOf<MusicRecord>()
                for (key in templateConfig.keys) {
                    val items = templateConfig[key]
                    // Null and empty groups are skipped, so the break below is only reached on a
                    // group with items.
                    if (items.isNullOrEmpty()) continue
                    for (bean in items) {
                        try {
                            // A template whose record cannot be built is left out and the rest are
                            // still listed.
                            list.add(createRecord(bean))
                        } catch (ignored: Exception) {
                        }
                    }
                    // only the first non-empty group is listed
                    break
                }
                editView?.hideLoading()
                // An empty list is treated like a load failure and cancels the screen.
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

    private fun createRecord(bean: TemplateItem): MusicRecord {
        // The path is where the archive is expected to be and may not exist yet; selectMusic
        // checks that before using it.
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
        // For a templateId of a1 this gives the type directory followed by /a1.7z.
        return StoragePaths.getPathByType(AppInfo.getContext(), 1640000) + File.separator + templateId + ".7z"
    }

    private fun downloadTemplate(data: MusicRecord) {
        try {
            // An entry already in the map means this template is downloading, so a repeated tap
            // does nothing.
            if (downloadTasks[data.id.hashCode()] != null) return

            val url = data.sourceUrl
            if (url.isNullOrBlank()) return
            // The entry is added before the view update, so the view already sees the record as in
            // progress.
            downloadTasks.put(data.id.hashCode(), data)
            editView?.onRecordUpdated(data)

            val file = File(data.filePath)
            // A leftover archive from an earlier attempt is removed before downloading again.
            if (file.exists()) {
                file.delete()
            }

            val downloader = MaterialDownloader(AppInfo.getContext())
            downloader.download(url, data.id, 1640000, object : DownloadCallback {
                override fun onProgress(percent: Int) {
                    // Progress is kept in 0..99, e.g. a reported 100 shows as 99. The view only
                    // gets a finished state from onRecordDone, after extraction and parsing.
                    val progress = percent.coerceIn(0, 99)
                    runOnUI { editView?.onRecordStateChanged(data, progress) }
                }

                override fun onFailed(task: DownloadTask) {
                    runOnUI {
                        editView?.onRecordDone(data)
                        downloadTasks.remove(data.id.hashCode())
                    }
                }

                override fun onStarted(task: DownloadTask) {
                    runOnUI { editView?.onRecordStateChanged(data, 0) }
                }

                override fun onCompleted(task: DownloadTask) {
                    val path = task.getTargetFilePath()
                    // An empty target path is handled as a failed download.
                    if (path.isNullOrEmpty()) onFailed(task)
                    else {
                        data.filePath = path
                        unzipTemplate(data)
                    }
                }
            })
        } catch (e: Exception) {
            // When the setup throws, the entry is removed so the template can be tried again.
            downloadTasks.remove(data.id.hashCode())
        }
    }

    private fun saveRecord(bean: MusicRecord): MusicRecord {
        LottieLoader.INSTANCE.applyConfig(bean, bean.id, null)
        return bean
    }

    fun selectMusic(data: MusicRecord) {
        record = data
        if (data.filePath.isNullOrEmpty() || !File(data.filePath).exists()) {
            downloadTemplate(data)
        } else {
            val path = File(data.filePath).parent
            // For a filePath of /x/a1.7z this is /x/a1, and config.json is looked for inside it.
            val dir = path?.plus(File.separator) + data.id
            val config = File(dir, "config.json")
            // An extracted folder that exists without a config.json means the package cannot be
            // used.
            if (path?.isNotEmpty() == true && File(path).exists() && !config.exists()) {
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
