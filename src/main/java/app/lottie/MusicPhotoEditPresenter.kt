package app.lottie

import android.content.Context
import android.util.SparseArray

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.common.core.base.template.store.data.TemplateItem
import com.common.core.base.template.store.data.TemplateRepository
import com.common.core.base.util.download.Downloader
import com.common.core.base.util.file.StorageUtil
import com.common.core.mvp.contract.ITemplatePresenter
import app.mvp.impl.BasePresenter
import app.download.service.DownloadTask
import com.lanlevel.cameraaccts.R
import lib.app.core.AppContext

class MusicPhotoEditPresenter : BasePresenter(), ITemplatePresenter {
    private var record: MusicTemplateBean? = null
    private val downloadTaskArray = SparseArray<MusicTemplateBean>()

    override fun release() {
        super.release()
        // Clears the shared template repository when this presenter is released.
        TemplateRepository.clear()
    }

    private fun parserConfig(bean: MusicTemplateBean) {
        try {
            saveRecord(bean)
            launchUi {
                downloadTaskArray.remove(bean.id.hashCode())
                (getView() as? MusicPhotoEditView)?.onDownloadSuccess(bean)
                // Apply the template only if it is still the selected one. The user may have
                // picked another template while this one was downloading.
                if (record?.id == bean.id)
                    (getView() as? MusicPhotoEditView)?.applyTemplate(bean)
            }
        } catch (e: Exception) {
            // Any failure while saving still frees the slot and tells the view, so the item does
            // not stay in a downloading state.
            launchUi {
                downloadTaskArray.remove(bean.id.hashCode())
                (getView() as? MusicPhotoEditView)?.onDownloadFailed(bean)
            }
        }
    }

    private fun unzipTemplate(bean: MusicTemplateBean) {
        launchIo {
            ArchiveUtil.extract(bean.filePath)
            parserConfig(bean)
        }
    }

    override fun loadTemplateData() {
        launchUi {
            (getView() as? MusicPhotoEditView)?.showLoading()
            try {
                val templateConfig = withContext(Dispatchers.IO) { TemplateRepository.loadTemplates() }
                if (templateConfig.isNullOrEmpty()) {
                    (getView() as? MusicPhotoEditView)?.let {
                        it.hideLoading()
                        it.showEmpty()
                    }
                    return@launchUi
                }
                val list = mutableListOf<MusicTemplateBean>()
                for (key in templateConfig.keys) {
                    val items = templateConfig[key]
                    if (items.isNullOrEmpty()) continue
                    for (bean in items) {
                        try {
                            // A template that cannot be turned into a record is skipped instead of
                            // failing the whole list.
                            list.add(createRecord(bean))
                        } catch (ignored: Exception) {
                        }
                    }
                    // only the first non-empty group is listed
                    break
                }
                if (list.isEmpty()) {
                    (getView() as? MusicPhotoEditView)?.let {
                        it.hideLoading()
                        it.showEmpty()
                    }
                } else {
                    (getView() as? MusicPhotoEditView)?.let {
                        it.hideLoading()
                        it.showTemplates(list)
                    }
                }
            } catch (e: Exception) {
                (getView() as? MusicPhotoEditView)?.let {
                    it.hideLoading()
                    it.showEmpty()
                }
            }
        }
    }

    private fun createRecord(bean: TemplateItem): MusicTemplateBean {
        val file = File(getTemplatePath(bean.templateId))
        val record = MusicTemplateBean()
        record.name = bean.name
        record.cover = bean.cover
        record.setTemplateId(bean.templateId)
        record.url = bean.url
        record.filePath = file.path
        saveRecord(record)
        return record
    }

    private fun getTemplatePath(templateId: String): String {
        // The archive is named by template id, e.g. id "abc" gives "<dir>/abc.7z".
        return StorageUtil.getDir(AppContext.getContext(), 1640000) + File.separator + templateId + ".7z"
    }

    private fun downloadTemplate(ctx: Context, data: MusicTemplateBean) {
        try {
            // One download per template id. The slot is freed on success, on error or if starting
            // the download throws, so the same template can be retried later.
            if (downloadTaskArray[data.id.hashCode()] != null) return

            val url = data.url
            // A blank url returns before a slot is taken, so nothing stays marked as downloading.
            if (url.isBlank()) return
            downloadTaskArray.put(data.id.hashCode(), data)

            val file = File(data.id)
            if (file.exists()) {
                file.delete()
            }

            val downloader = Downloader(ctx)
            downloader.download(url, data.id, 1640000, object : TemplateDownloadListener(data) {
                override fun onProgress(progress: Int) {
                    var progress = progress
                    super.onProgress(progress)
                    // Progress is kept in 0..99, e.g. a reported 100 shows as 99. The view only
                    // gets a finished state from onDownloadSuccess, after extraction and parsing.
                    if (progress < 0) progress = 0
                    else if (progress >= 100) progress = 99
                    (getView() as? MusicPhotoEditView)?.onDownloadProgress(downloadTaskArray[bean.id.hashCode()], progress)
                }

                override fun onError(task: DownloadTask?) {
                    super.onError(task)
                    (getView() as? MusicPhotoEditView)?.onDownloadFailed(downloadTaskArray[bean.id.hashCode()])
                    downloadTaskArray.remove(data.id.hashCode())
                }

                override fun onStart(task: DownloadTask?) {
                    super.onStart(task)
                    (getView() as? MusicPhotoEditView)?.onDownloadProgress(bean, 0)
                }

                override fun onComplete(task: DownloadTask?) {
                    super.onComplete(task)
                    val path = task?.getTargetFilePath()
                    // An empty target path is treated as a failed download, which also frees the
                    // slot.
                    if (path.isNullOrEmpty()) onError(task)
                    else {
                        bean.filePath = path
                        unzipTemplate(bean)
                    }
                }
            })
        } catch (e: Exception) {
            downloadTaskArray.remove(data.id.hashCode())
        }
    }

    private fun saveRecord(bean: MusicTemplateBean): MusicTemplateBean {
        LottieLoader.load(bean, bean.id)
        return bean
    }

    override fun selectTemplate(data: MusicTemplateBean) {
        // Stored before any async work, so the check after download can tell whether this is still
        // the current choice.
        record = data
        val context = getView()?.getContext() ?: return
        if (data.filePath.isNullOrEmpty() || !File(data.filePath).exists()) {
            downloadTemplate(context, data)
        } else {
            val path = File(data.filePath).parent
            val dir = path?.plus(File.separator) + data.id
            val config = File(dir, "config.json")
            // The archive's folder exists but "<folder>/<id>/config.json" does not, so the
            // template is reported as unsupported and not applied.
            if (path?.isNotEmpty() == true && File(path).exists() && !config.exists()) {
                (getView() as? MusicPhotoEditView)?.showMessage(context.getString(R.string.music_picture_unsupport_template))
            } else if (data.jsonPath.isNullOrEmpty() || data.imageDir.isNullOrEmpty()) {
                (getView() as? MusicPhotoEditView)?.onDownloadProgress(data, 0)
                unzipTemplate(data)
            } else {
                if (!File(data.jsonPath).exists() || !File(data.imageDir).exists()) {
                    (getView() as? MusicPhotoEditView)?.onDownloadProgress(data, 0)
                    unzipTemplate(data)
                } else if (data.imageCount < 1) {
                    (getView() as? MusicPhotoEditView)?.onNoImage()
                } else {
                    (getView() as? MusicPhotoEditView)?.applyTemplate(data)
                }
            }
        }
    }
}
