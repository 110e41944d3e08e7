package app.sticker.template.download

import android.content.Context
import android.text.TextUtils
import app.download.service.DownloadTask
import app.config3.StringCodec
import app.ui.camera.feature.edit.cutout.result.CutoutResult.FilterRef
import app.download.DownloadGuard
import com.beldarex.app.feature.material.local.path.EffectPaths
import app.ui.camera.feature.edit.cutout.result.CutoutResult as TemplateConfig
import com.beldarex.app.feature.project.template.config.TemplateParser
import app.download.task.AppContext as DownloadTaskListener
import app.download.task.MaterialDownloader as FileDownloader
import app.download2.sticker.resource.model.AppContext as EditRendererBean
import app.download2.sticker.resource.model.Layer as StickerKind
import app.sticker.download.StoragePaths
import app.cartoon.filter.download.BaseDownloadListener as FilterDownloadListener
import app.cartoon.filter.download.FilterKind
import app.channel.AppInfo
import com.store.app.data.local.db.StickerRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.zip.ZipInputStream

class TemplateDownloader {
    
    /**
     * With a value of 1, a failing download gets one more attempt. After that the template fails,
     * or a queued resource is skipped.
     */
    private val maxRetry = 1
    /**
     * Shared by the template download and the resource queue. It returns to 0 whenever a download
     * succeeds, the template is extracted, or a resource is skipped.
     */
    private var retryCount = 0
    private var downloadIndex = 0
    /**
     * DONE also serves as the idle state before any work and after reset.
     */
    private var state = AppContext.DONE
    private var callback: BitmapCallback? = null
    /**
     * The current template item. Its downloadUrl locates the zip that reset deletes, and it is
     * attached to the parsed config.
     */
    private var editRenderer: EditRendererBean? = null
    /**
     * Config parsed from the extracted folder; it stays null when parsing yields nothing.
     */
    private var sticker: TemplateConfig? = null

    /**
     * unzipFile launches on this scope, works on the IO dispatcher and returns to Main before
     * calling back.
     */
    val scope: CoroutineScope by lazy {
        MainScope()
    }
    val materialDownloader: FileDownloader by lazy {
        FileDownloader(AppInfo.getContext())
    }
    /**
     * Holds the id of the most recently started resource task.
     */
    private var downloadId = 0
    /**
     * Queue that collectTemplates fills and downloadNext works through in order.
     */
    private val toDownloadStickers = ArrayList<EditRendererBean>()

    /**
     * onUnzip is sent as (1, 1) for template steps and as (index, queue size) for each resource;
     * onProgress only carries template download progress.
     */
    interface BitmapCallback {
        fun onUnzip(progress: Int, total: Int)

        fun onProgress(progress: Int)

        fun onSuccess()

        fun onError()
    }

    enum class AppContext{
        DOWNLOAD_TEMPLATE, //从网络下下载模板包
        UNZIPPING, //解压
        DOWNLOAD_RESOURCE, //下载道具资源包
        DONE, //任务处理完成了。
        FAILED, //下载或解压失败。
    }
    
    fun getCallback(): BitmapCallback? {
        return callback
    }

    /**
     * Returns the instance to idle and deletes the current template's zip, so the same template is
     * downloaded again next time. The queue itself is cleared by collectTemplates, not here.
     */
    fun reset() {
        callback = null
        state = AppContext.DONE
        sticker = null

        retryCount = 0
        downloadIndex = 0
        // With no current template, this returns here and leaves the zip alone.
        val path = editRenderer?.downloadUrl ?: return
        val file = File(getZipPath(path))
        if (file.exists()) {
            file.delete()
        }
        editRenderer = null

    }

    /** The template shown now; a later download or reset starts from it. */
    fun setCurrent(item: EditRendererBean?) {
        editRenderer = item
    }

    fun setCallback(callback: BitmapCallback?) {
        this.callback = callback
    }

    /**
     * Fetches the queued item at downloadIndex. Each completion or final failure advances the
     * index and calls this again, so resources download strictly one after another. For example,
     * with three items, the third completion sets the index to 3, which is at least the size 3, so
     * DONE and onSuccess follow.
     */
    fun downloadNext(context: Context) {
        if (downloadIndex >= toDownloadStickers.size) {
            setState(AppContext.DONE)
            callback?.onSuccess();
            return;
        }
        val item =  toDownloadStickers[downloadIndex]
        // Online items are the filters queued by collectTemplates, whose id is the numeric filter
        // id as a string; their constructor's flag (isSelected) marks them.
        if (item.isSelected) {
            // Filter entries get their id from an Int via toString in collectTemplates or
            // addFilter, so it parses back.
            val filter = FilterKind.INSTANCE.find(item.id.toInt())
            if (filter == null){
                return
            }
            FilterKind.INSTANCE.startDownload(context, filter, object :  FilterDownloadListener(){
                override fun onStart(task: DownloadTask) {
                    startTime = System.currentTimeMillis()
                    url = "template"
                    callback?.onUnzip(downloadIndex,toDownloadStickers.size)
                    downloadId = task.id
                }

                override fun onProgress(progress: Int) {
                }

                // Reaching this means the filter's files are in place; only the queue advances
                // here.
                override fun process(configFile: File, filterFile: File) {
                    downloadIndex++
                    retryCount = 0
                    downloadNext(context)
                }

                override fun release() {
                }

                // The first failure retries the same index (retryCount 0→1). The second moves past
                // the item, so a failed resource is skipped and the run can still end in
                // onSuccess.
                override fun onError(task: DownloadTask) {
                    super.onError(task)
                    if (retryCount < maxRetry) {
                        retryCount++
                    } else {
                        downloadIndex++
                        retryCount = 0
                    }
                    downloadNext(context)
                }
            })
        } else {
            // The layer picks how the resource is stored: effects and masks by file name under
            // their type, everything else as a sticker by id.
            when (item.layer) {
                StickerKind.EFFECTS,StickerKind.MASK ->{
                    // 1610000 / 1620000: 特效 / 蒙版的素材类型
                    materialDownloader.download( item.filePath, getFileName(item.filePath), if (item.layer == StickerKind.EFFECTS) 1610000 else 1620000
                    , object: DownloadTaskListener{
                        override fun onStarted(task: DownloadTask) {
                            downloadId = task.id
                            callback?.onUnzip(downloadIndex,toDownloadStickers.size)

                        }

                        override fun onProgress(progress: Int) {
                        }

                        // Replaces the remote URL in filePath with the local file path, so the
                        // parsed config now points at the downloaded copy.
                        override fun onCompleted(task: DownloadTask) {
                            var targetFilePath = task.targetFilePath
                            item.isDownloaded = true
                            item.filePath = (targetFilePath)
                            downloadIndex++
                            retryCount = 0
                            downloadNext(context)
                        }

                        // Same rule as the filter branch: one retry of the same item, then skip
                        // it.
                        override fun onFailed(task: DownloadTask) {
                            if (retryCount < maxRetry) {
                                retryCount++
                            } else {
                                downloadIndex++
                                retryCount = 0
                            }
                            downloadNext(context)
                        }
                    })
                }
                else ->{
                    // Other resources are stickers, kept by id where StickerRepository finds them again.
                    materialDownloader.download(item.filePath, item.id, StickerRepository.STICKER_TYPE, object: DownloadTaskListener{
                        override fun onStarted(task: DownloadTask) {
                            downloadId = task.id
                            callback?.onUnzip(downloadIndex,toDownloadStickers.size)

                        }

                        override fun onProgress(progress: Int) {
                        }

                        override fun onCompleted(task: DownloadTask) {
                            var targetFilePath = task.targetFilePath
                            item.isDownloaded = true
                            item.filePath = (targetFilePath)
                            downloadIndex++
                            retryCount = 0
                            downloadNext(context)
                        }

                        override fun onFailed(task: DownloadTask) {
                            if (retryCount < maxRetry) {
                                retryCount++
                            } else {
                                downloadIndex++
                                retryCount = 0
                            }
                            downloadNext(context)
                        }
                    })
                }
            }
        }


    }

    /**
     * Folder where template archives are stored and extracted.
     */
    fun getDownloadFilePath2():String {
        // 700000: 模板的素材类型
        return StoragePaths.getDownloadFilePath(
            AppInfo.getContext(),
            700000
        )
    }
    fun getFilePath (url:String):String {
       return getDownloadFilePath2() + File.separator + getFileName(url)
    }

      /**
       * Returns true only when the URL starts with "http", its zip is already in the template
       * folder, and the zip's hash equals fileMd5. An empty fileMd5 skips the hash check.
       */
      fun isSticker( item: EditRendererBean?): Boolean {
        if (item == null) {
            return false
        }
        val url = item.downloadUrl
        if (url.isBlank() || !url.startsWith("http")) {
            return false
        }
        val zipFile = File(getZipPath(url))
        if (!zipFile.exists()) {
            return false
        }
        if (!TextUtils.isEmpty(item.fileMd5)) {
            val md5 = StringCodec.hash(zipFile)
            // A null hash is compared as "", so it fails against any non-empty expected value.
            if ((md5 ?: "") != item.fileMd5) {
                return false
            }
        }
        return true
    }
    /**
     * Takes the last path segment without its extension; "http://host.com/dir/name.zip" gives
     * "name". A blank URL comes back unchanged.
     */
    fun getFileName(url:String):String {
       var  fileName = url
        if (url.isNotBlank()) {
            fileName = url.substringAfterLast("/").substringBeforeLast(".")
        }
       return fileName
    }
    /**
     * Adds ".zip" to getFilePath's result; unzipFile strips it again to name the output folder.
     */
    fun getZipPath(url: String): String {
        return getFilePath(url) + ".zip"
    }

    fun getState(): AppContext {
        return state
    }

    fun setState(state: AppContext) {
        this.state = state
    }

    fun getSticker(): TemplateConfig? {
        return sticker
    }

    fun setSticker(sticker: TemplateConfig?) {
        this.sticker = sticker
    }

    /**
     * Extracts a zip that is already on disk, with no hash check and no download. If the file is
     * missing, it returns without changing state or calling back.
     */
    fun unzip(context: Context, path: String) {
        val zipFile = File(path)
        if (!zipFile.exists()) {
            return
        }
        setState(AppContext.UNZIPPING)
        callback?.onUnzip(1, 1)
        // deleteZip is false so the archive remains for isSticker and later calls to
        // downloadTemplate.
        unzipFile(zipFile.absolutePath, false, {
            setState(AppContext.DOWNLOAD_RESOURCE)
            setSticker(TemplateParser.parse(it))
            // The safe call lets a null parse result reach the FAILED branch below.
            sticker?.template = editRenderer
            if (sticker == null) {
                setState(AppContext.FAILED)
                callback?.onError()
                return@unzipFile
            }
            // A config that reports its resources as ready finishes without building the queue.
            if (sticker!!.resourcesReady) {
                setState(AppContext.DONE)
                callback?.onSuccess()
                return@unzipFile
            }
            collectTemplates(context, sticker)
            if (toDownloadStickers.size > 0) {
                downloadIndex = 0
                downloadNext(context)
            } else {
                setState(AppContext.DONE)
                callback?.onSuccess()
            }
        }, {
            setState(AppContext.FAILED)
            callback?.onError()
        })
    }

    /**
     * Handles three cases. A localPath is extracted directly. A missing zip is downloaded, and
     * then this method runs again. An existing zip is checked against its MD5 and extracted.
     * Re-entering after the download means the hash check also covers a freshly downloaded file.
     */
    fun downloadTemplate(context: Context, item: EditRendererBean) {
        // When the guard blocks this app's downloads, nothing changes and no callback fires.
        if (DownloadGuard.isBlocked(context.packageName)) {
            return
        }
        // Set before anything else so that reset and the parsed config both refer to this item.
        editRenderer = item
        if (!item.localPath.isNullOrBlank()) {
            unzip(context, item.localPath)
            return
        }
        val url = item.downloadUrl
        if (url.isBlank()) {
            return
        }

        val zipFile = File(getZipPath(url))
        if (!zipFile.exists()) {
                setState(AppContext.DOWNLOAD_TEMPLATE)
                materialDownloader.download(url,getFileName(url), 700000,object : DownloadTaskListener {
                override fun onStarted(task: DownloadTask) {
                    callback?.onUnzip(1, 1)
                }

                override fun onProgress(progress: Int) {
                    callback?.onProgress(progress)
                }

                override fun onFailed(task: DownloadTask) {
                    // Either downloads again or reports FAILED, depending on retryCount.
                    retryDownload(context, item)
                }

                override fun onCompleted(task: DownloadTask) {
                    task.targetFilePath
                    // On re-entry the zip now exists, so control moves on to the hash check.
                    downloadTemplate(context, item)
                }

            })
            return
        }
        // When hashing returns null, the empty string fails the comparison below unless fileMd5 is
        // empty.
        val md5 = StringCodec.hash(zipFile) ?: ""
        if (!TextUtils.isEmpty(item.fileMd5) && md5 != item.fileMd5) {
            // The mismatching zip is deleted, so the retry finds it missing and downloads it
            // again.
            zipFile.delete()
            retryDownload(context, item)
            return
        }
        // The queue that follows starts with a full retry allowance.
        retryCount = 0
        setState(AppContext.UNZIPPING)

        callback?.onUnzip(1, 1)
        unzipFile(zipFile.absolutePath, false, {
            setState(AppContext.DOWNLOAD_RESOURCE)
            setSticker(TemplateParser.parse(it))
            sticker?.template = editRenderer
            if (sticker == null) {
                setState(AppContext.FAILED)
                callback?.onError()
                return@unzipFile
            }
            if (sticker!!.resourcesReady) {
                setState(AppContext.DONE)
                callback?.onSuccess()
                return@unzipFile
            }
            collectTemplates(context, sticker)
            if (toDownloadStickers.size > 0) {
                downloadIndex = 0
                downloadNext(context)
            } else {
                setState(AppContext.DONE)
                callback?.onSuccess()
            }
        }, {
            setState(AppContext.FAILED)
            callback?.onError()
        })
    }

    /**
     * With maxRetry 1, the first failure raises retryCount from 0 to 1 and starts downloadTemplate
     * again. A second failure ends in FAILED and onError.
     */
    private fun retryDownload(context: Context, item: EditRendererBean) {
        if (retryCount < maxRetry) {
            retryCount++
            downloadTemplate(context, item)
        } else {
            setState(AppContext.FAILED)
            callback?.onError()
        }
    }

    /**
     * Extracts into a sibling folder named after the zip path minus ".zip". Any IOException stops
     * extraction and reports onError, and entries already written stay on disk. The archive is
     * deleted only after success with deleteZip set. Exactly one of the two callbacks runs, always
     * on Main.
     */
    fun unzipFile(zipPath: String, deleteZip: Boolean, onSuccess: (String) -> Unit, onError: () -> Unit) {
        scope.launch(Dispatchers.IO) {
            val zipFile = File(zipPath)
            val outDir = File(zipPath.removeSuffix(".zip"))
            val success = try {
                // The trailing separator keeps a sibling folder such as "name2" from passing the
                // prefix test meant for "name".
                val rootPath = outDir.canonicalPath + File.separator
                ZipInputStream(zipFile.inputStream()).use { zip ->
                    var entry = zip.nextEntry
                    while (entry != null) {
                        val target = File(outDir, entry.name)
                        // 防止压缩包条目写到解压目录之外
                        if (!target.canonicalPath.startsWith(rootPath)) {
                            throw IOException("Invalid zip entry: " + entry.name)
                        }
                        if (entry.isDirectory) {
                            target.mkdirs()
                        } else {
                            target.parentFile?.mkdirs()
                            // copyTo reads only the current entry's bytes, and the next nextEntry
                            // call moves past it.
                            FileOutputStream(target).use { zip.copyTo(it) }
                        }
                        entry = zip.nextEntry
                    }
                }
                true
            } catch (e: IOException) {
                false
            }
            if (success && deleteZip) {
                zipFile.delete()
            }
            withContext(Dispatchers.Main) {
                if (success) onSuccess(outDir.absolutePath) else onError()
            }
        }
    }

    /**
     * Queues a filter at most once per collection, using downloadedFilter to drop repeated ids.
     * The true flag makes downloadNext treat the entry as a filter. Null refs and ids unknown to
     * FilterKind are ignored.
     */
    fun addFilter(item: FilterRef?, downloadedFilter: MutableSet<Int>) {
        if (item != null) {
            val id = item.id
            val filter = FilterKind.INSTANCE.find(id)
            // 只收集没有在线路径的滤镜
            if (filter == null || !filter.onLineFilterPath.isNullOrEmpty()) {
                return
            }
            if (downloadedFilter.add(id)) {
                toDownloadStickers.add(EditRendererBean(id.toString(), true))
            }
        }
    }

    /**
     * Builds the queue from the global sticker, the first global filter, and the first item of the
     * first global sticker group. Then, for each path, it checks the first filter item, the first
     * item of the first sticker group, and the template resource. Items already on the device get
     * their filePath set to the local copy instead of being queued.
     */
    fun collectTemplates(context: Context, temp: TemplateConfig?) {
        if (temp == null) {
            return
        }
        downloadIndex = 0
        toDownloadStickers.clear()
        val global = temp.global
        if (global != null) {
            global.sticker?.let {
                val stickerBean = StickerRepository.getLoader(context, it.id)
                // An entry that is missing from the repository, or stored without a path, is
                // queued unless it already has a localPath.
                if (stickerBean?.filePath == null) {
                    if (TextUtils.isEmpty(it.localPath)) {
                        toDownloadStickers.add(it)
                    }
                } else {
                    it.filePath = stickerBean?.filePath ?: ""
                }
            }


        }

        //是否下载了
        val downloadedFilter: MutableSet<Int> = HashSet<Int>()


        //简单的滤镜
        val filters = temp.global?.filters
        if (filters != null && filters.isNotEmpty()) {
            val filter = filters[0]
            addFilter(filter, downloadedFilter)
        }

        val stickers2 = temp.global?.stickerGroup
        if (stickers2 != null && stickers2.isNotEmpty()) {
            val group = stickers2[0]
            if (group.items != null && group.items.isNotEmpty()) {
                addFilter(group.items[0], downloadedFilter)
            }
        }

        // Without paths, only the global entries collected above are queued.
        val paths = temp.paths ?: return
        for (group in paths) {
            //颜色滤镜
            if (group.items != null && group.items.isNotEmpty()) {
                // Applies the same test and deduplication as addFilter, inline.
                val id = group.items[0].id
                val filter = FilterKind.INSTANCE.find(
                    id
                )
                //只收集没有在线路径的滤镜
                if (filter != null && filter.onLineFilterPath.isNullOrEmpty()) {
                    if (downloadedFilter.add(id)) {
                        val filterItem = EditRendererBean(id.toString(), true)
                        toDownloadStickers.add(filterItem)
                    }
                }
            }

            val stickers1 = group.sticker
            if (stickers1 != null && stickers1.isNotEmpty()) {
                val stickerGroup = group.sticker[0]
                if (stickerGroup.items != null && stickerGroup.items.isNotEmpty()) {
                    addFilter(stickerGroup.items[0], downloadedFilter)
                }
            }

            //模板
            val template = group.template
            // Templates without an id or a filePath are neither downloaded nor rewritten.
            if (template == null || TextUtils.isEmpty(
                    template.id
                ) || TextUtils.isEmpty(group.template.filePath)
            ) {
                continue
            }
            // Effects and masks are found through EffectPaths. An existing file replaces filePath;
            // otherwise the item is queued and its filePath is updated after download.
            if (group.template.layer == StickerKind.EFFECTS || group.template.layer == StickerKind.MASK) {
                val path = EffectPaths.getPath(group.template.filePath)
                val file = File(path)
                if (file.exists()) {
                    group.template.filePath = file.absolutePath
                } else {
                    toDownloadStickers.add(group.template)
                }
                continue
            }
            val templateId = group.template.id
            val stickerBean = StickerRepository.getLoader(context, templateId)
            // If the repository has no record and the item has no localPath, the sticker is
            // queued. If a record exists, its stored path is used instead.
            if (stickerBean == null) {
                if (TextUtils.isEmpty(group.template.localPath)) {
                    toDownloadStickers.add(group.template)
                }
                continue
            }
            if (stickerBean.filePath != null) {
                group.template.filePath = stickerBean.filePath!!
            }
        }
    }

}
