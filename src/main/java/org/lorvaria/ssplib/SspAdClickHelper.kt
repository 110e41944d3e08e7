/*
 * Handles a click on an SSP ad offer. determineClickType first sets the offer's clickType from
 * which URLs it carries, and isAppClickType, isWebClickType and canPrepare later read that value.
 * onClick tries the deep link first. Otherwise it falls back by click type to opening an installed
 * app, an app market page, a download (sometimes after an HTTP request that returns the real link
 * and a click id) or an in-app web view. Downloads update a notification, load its icon on a
 * background task, and launch the installer when complete; install callbacks report elapsed
 * seconds and dismiss the notification.
 */
package org.lorvaria.ssplib

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.lorvaria.ssplib.download.DownloadManager
import org.lorvaria.ssplib.util.ImageLoaderHelper
import org.lorvaria.ssplib.util.MarketUtil
import org.lorvaria.ssplib.util.Util

import app.channel.AppInfo
import app.channel.config3.util.PackageUtil
import app.display.hdr.device.StringDecryptor

object SspAdClickHelper {

    /**
     * Bound to the main looper so the delayed install-status check posted by openApkFile runs on
     * the main thread, whichever thread started the installer.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Picks clickType from a decrypted constant. The branches are tested in priority order:
     * download URL, then a click URL that isWebUrl accepts, then market deep link, then the rest.
     * Inside each branch, a non-blank deep link selects the first of two constants. Example: blank
     * download URL, a web click URL and a deep link land in the second branch and take its first
     * constant. A click URL that is not a web URL falls through to the market check.
     */
    fun determineClickType(adOffer: SspAdOffer) {
        val adDownloadUrl = adOffer.adDownloadUrl
        val adClickUrl = adOffer.adClickUrl
        val adDeepLink = adOffer.adDeepLink
        val appMarketDeepLink = adOffer.appMarketDeepLink

        when {
            // A download URL takes precedence even when a click URL or market deep link is also
            // set.
            !adDownloadUrl.isBlank() -> {//下载点击
                adOffer.clickType = if (!adDeepLink.isBlank()) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
            !adClickUrl.isBlank() && SspWebViewWrapper.isWebUrl(adClickUrl) -> {//web click url
                adOffer.clickType = if (!adDeepLink.isBlank()) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
            !appMarketDeepLink.isBlank() -> {//市场点击
                adOffer.clickType = if (!adDeepLink.isBlank()) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
            else -> {
                adOffer.clickType = if (!adDeepLink.isBlank()) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
        }
    }

    /**
     * Compares clickType against four decrypted constants; any match counts as an app-style click.
     */
    fun isAppClickType(adOffer: SspAdOffer): Boolean {
        return adOffer.clickType == StringDecryptor.decrypt("")
                || adOffer.clickType == StringDecryptor.decrypt("")
                || adOffer.clickType == StringDecryptor.decrypt("")
                || adOffer.clickType == StringDecryptor.decrypt("")
    }

    /**
     * Compares clickType against two decrypted constants; a match sends the click to the in-app
     * web view.
     */
    fun isWebClickType(adOffer: SspAdOffer): Boolean {
        return adOffer.clickType == StringDecryptor.decrypt("") || adOffer.clickType == StringDecryptor.decrypt("")
    }

    /**
     * Records the click for the placement before anything else. Macros are then replaced in the
     * download, click and deep-link URLs, but the market deep link is used as given. The deep link
     * is tried first; only if no deep-link attempt is made does the click-type fallback run.
     */
    fun onClick(context: Context, adOffer: SspAdOffer) {

        SspNewClickProp.onAdClicked(adOffer.adPlacementId)

        val applicationId = adOffer.adApplicationId
        val raw_downloadUrl = adOffer.adDownloadUrl
        val raw_clickUrl = adOffer.adClickUrl
        val raw_deepLink = adOffer.adDeepLink
        val marketDeepLink = adOffer.appMarketDeepLink

        val downloadUrl = adOffer.replaceUrlMacro(raw_downloadUrl)
        val clickUrl = adOffer.replaceUrlMacro(raw_clickUrl)
        val xdeepLink = adOffer.replaceUrlMacro(raw_deepLink)

        // Set once any deep-link attempt is made, whether it succeeds, fails or opens the web
        // view, and then suppresses the click-type fallback below.
        var isGoToDeepLink = false

        // Assigned exactly once on every branch. appInstallStatusText is filled only for non-web
        // deep links and stays empty otherwise.
        val openDeepLinkAppNames: String
        var appInstallStatusText: String = ""
        if (!xdeepLink.isBlank()) {
            adOffer.onGotoDeepLink()
            // A web-URL deep link is resolved only inside the offer's own package, because
            // onlyThirtPartApp is true. Without an application id, or with no matching activity in
            // that package, it opens in SspWebViewActivity instead.
            if (SspWebViewWrapper.isWebUrl(xdeepLink)) {
                val resolveDeepLink = if (!applicationId.isBlank()) resolveDeepLink(context, xdeepLink, applicationId, true)
                else null

                if (resolveDeepLink != null) {
                    val succeeded = openPackageDeepLink(context, resolveDeepLink)
                    if (succeeded) {
                        adOffer.onGotoDeepLinkSucceeded(false)
                        adOffer.onClickOperation(StringDecryptor.decrypt(""), true)
                    } else {
                        adOffer.onGotoDeepLinkFailed(false)
                        adOffer.onClickOperation(StringDecryptor.decrypt(""), false)
                    }
                    isGoToDeepLink = true
                }
                // Reached when the web deep link could not be resolved to the package, so the link
                // is shown in the in-app web view and reported with a false flag.
                if (!isGoToDeepLink) {
                    SspWebViewActivity.start(context, xdeepLink, adOffer)
                    adOffer.onClickOperation(StringDecryptor.decrypt(""), false)
                    isGoToDeepLink = true
                }
                openDeepLinkAppNames = ""
            } else {
                // The configured property is split by a decrypted separator into entries. The
                // entries drive scheme-to-name matching, the install status text and the
                // started-app report.
                val strings = SspProp.INSTANCE.getDeepLinkSchemeAppNameMatch.split(StringDecryptor.decrypt(""))
                openDeepLinkAppNames = matchDeepLinkWithAppName(xdeepLink, strings)
                appInstallStatusText = getAppInstallStatus(context, applicationId, strings)

                // Passing false allows a fallback resolution without a package restriction, so any
                // app that handles the scheme can be chosen.
                val resolveDeepLink = resolveDeepLink(context, xdeepLink, applicationId, false)

                // An unresolvable scheme link is reported as failed but leaves isGoToDeepLink
                // false, so the click continues through the click-type fallback.
                if (resolveDeepLink == null) {
                    adOffer.onGotoDeepLinkFailed(false)
                } else {
                    // resolveDeepLink already set an explicit component, so this returns that
                    // component; it is captured for getStartAppList.
                    val componentName = resolveDeepLink.resolveActivity(context.packageManager)
                    val succeeded = openPackageDeepLink(context, resolveDeepLink)
                    if (succeeded) {

                        adOffer.onGotoDeepLinkSucceeded(false)
                        val recentAppNames = getStartAppList(context, resolveDeepLink, componentName, strings)
                        adOffer.onClickOperation(StringDecryptor.decrypt(""), openDeepLinkAppNames, appInstallStatusText, recentAppNames, true)

                    } else {
                        //DeepLink启动失败
                        adOffer.onGotoDeepLinkFailed(false)
                        val recentAppNames = getStartAppList(context, resolveDeepLink, componentName, strings)
                        adOffer.onClickOperation(StringDecryptor.decrypt(""), openDeepLinkAppNames, appInstallStatusText, recentAppNames, false)
                    }
                    isGoToDeepLink = true

                }

            }

        } else {
            openDeepLinkAppNames = ""
        }

        // Fallback path, taken when there was no deep link, or when a custom-scheme deep link
        // could not be resolved.
        if (!isGoToDeepLink) {
            var isAppClick = true

            if (isAppClickType(adOffer)) {
                // Stays true unless the installed app was opened directly. While it is true, the
                // market and then the download are tried.
                var checkGooglePlayInstalled = true

                val hasApplicationId = !applicationId.isBlank()
                // If the app is already installed, it is launched and the result reported, and the
                // market and download steps are skipped.
                if (hasApplicationId && PackageUtil.isPackageInstalled(context, applicationId)) {
                    val succeeded = openApp(context, applicationId)
                    adOffer.onClickOperation(StringDecryptor.decrypt(""), openDeepLinkAppNames, appInstallStatusText, "", succeeded)
                    checkGooglePlayInstalled = false
                }
                if (checkGooglePlayInstalled) {
                    var processed = false
                    // Only a non-empty market deep link is tried; otherwise the flow goes straight
                    // to the download handling below.
                    if (!TextUtils.isEmpty(marketDeepLink)) {
                        adOffer.onGotoMarketDeepLink()
                        val message = MarketUtil.gotoMarketPage(context, applicationId, marketDeepLink)
                        if (MarketUtil.Message.SUCCESS == message) {
                            adOffer.onGotoMarketDeepLinkSucceeded()
                            adOffer.onClickOperation(StringDecryptor.decrypt(""), true)
                            // The install callback needs an application id. Elapsed time is in
                            // whole seconds: a click at 10_000 ms and install at 73_500 ms gives
                            // 63.
                            if (!TextUtils.isEmpty(applicationId)) {
                                val clickTime = System.currentTimeMillis()
                                SspAppInstallReceiver.INSTANCE.addInstallCallback(applicationId) {
                                    val spendTime = (System.currentTimeMillis() - clickTime) / 1000
                                    adOffer.onInstallFinished(spendTime, true)
                                }
                            }
                            processed = true

                        } else {
                            adOffer.onGotoMarketDeepLinkFailed()
                            adOffer.onClickOperation(StringDecryptor.decrypt(""), false)

                            // Records the failed market attempt with the market's error message,
                            // or a decrypted default when no message came back.
                            MarketUtil.clickLog(adOffer.uuid, applicationId,
                                    false, message?.errorMessage ?: StringDecryptor.decrypt(""))
                        }

                    }

                    // Not processed means there was no market link or the market page failed, so
                    // the offer's download URL is used.
                    if (!processed) {
                        // URLs with a decrypted prefix are first fetched by InnerRequesGDTUrltTask
                        // on a pool thread, which supplies the real download link; other URLs go
                        // straight to clickOffer.
                        if (downloadUrl.startsWith(StringDecryptor.decrypt(""))) {
                            val innerRequestGDTUrltTask = InnerRequesGDTUrltTask(downloadUrl,
                                    context, adOffer, hasApplicationId, applicationId)
                            innerRequestGDTUrltTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

                        } else {
                            clickOffer(context = context, adOffer = adOffer, hasApplicationId =
                            hasApplicationId, downloadUrl = downloadUrl, applicationId =
                                    applicationId, title = "", skipDoubleCheck = false)
                        }
                    }

                }
            } else if (isWebClickType(adOffer)) {
                // Web click types open the macro-replaced click URL, not the raw one.
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}$clickUrl")
                }
                SspWebViewActivity.start(context, clickUrl, adOffer)
                adOffer.onClickOperation(StringDecryptor.decrypt(""), openDeepLinkAppNames, appInstallStatusText, "", true)

            } else {
                // A click type that is neither app nor web is reported as a failed click operation
                // below.
                isAppClick = false

            }

            if (!isAppClick) {
                if (DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show()
                }

                adOffer.onClickOperation(StringDecryptor.decrypt(""), openDeepLinkAppNames, appInstallStatusText, "", false)
            }
        }
    }

    /**
     * Returns one decrypted constant when the package is installed and an entry equals the
     * application id exactly, and another when it is installed but not listed. A third is returned
     * when the package is not installed or the check throws.
     */
    private fun getAppInstallStatus(context: Context, applicationId: String,
                                    strings: List<String>): String {
        try {
            val packageInstalled = PackageUtil.isPackageInstalled(context, applicationId)
            if (packageInstalled) {
                return if (strings.contains(applicationId)) {
                    StringDecryptor.decrypt("")
                } else {
                    StringDecryptor.decrypt("")
                }
            }
        } catch (e: Exception) {
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}$e")
            }
        }
        return StringDecryptor.decrypt("")
    }

    /**
     * If any entry starts with the launched package name, a decrypted constant is returned.
     * Otherwise it queries the activities matching the intent with MATCH_DEFAULT_ONLY and collects
     * their non-blank package names. It returns the launched package if that package is among
     * them, else the list's toString, e.g. "[a.b, c.d]", or "[]" when empty.
     */
    private fun getStartAppList(context: Context, resolveDeepLink: Intent, componentName:
    ComponentName, strings: List<String>): String {
        var recentAppNames = ""
        var find = false

        for (key in strings) {
            // Prefix match: the package "com.a" also matches an entry starting "com.ab"; the first
            // matching entry ends the search.
            if (key.startsWith(componentName.packageName)) {
                recentAppNames = StringDecryptor.decrypt("")
                find = true
                break
            }
        }

        if (!find) {
            val queryIntentActivities = context.packageManager.queryIntentActivities(resolveDeepLink, PackageManager.MATCH_DEFAULT_ONLY)
            val stringList = java.util.ArrayList<String>()
            if (queryIntentActivities != null) {
                for (resolveInfo in queryIntentActivities) {
                    val activityInfo = resolveInfo.activityInfo
                    val name1 = activityInfo.packageName
                    if (name1 != null && !name1.isBlank()) {
                        stringList.add(name1)
                    }

                }

            }

            if (stringList.contains(componentName.packageName)) {
                recentAppNames = componentName.packageName
            } else {
                recentAppNames = stringList.toString()
            }
        }
        return recentAppNames
    }

    /**
     * GETs the URL on a pool thread and parses it into a GDTClickUrlResponse. A request error, an
     * empty body, an unparsable body or an unsuccessful response all yield null, and then nothing
     * happens beyond debug logging. On success the click id is stored on the offer, and the
     * returned dstlink is downloaded through clickOffer. The Context is held for the task's
     * lifetime.
     */
    class InnerRequesGDTUrltTask(private val url: String,
                                 val context: Context,
                                 val adOffer: SspAdOffer,
                                 val hasApplicationId: Boolean,
                                 val applicationId: String) : AsyncTask<Void, Any, GDTClickUrlResponse>() {

        /**
         * Only SspHttpRequestError is caught here; any other exception from the request escapes
         * the background method.
         */
        public override fun doInBackground(vararg params: Void?): GDTClickUrlResponse? {
            val responseJsonText = try {
                SspHttpRequest.INSTANCE.doGet(url)
            } catch (e: SspHttpRequestError) {
                // Sends code and message to onProgressUpdate on the main thread. That method casts
                // params[0] to Int and params[1] to String, so the argument order must stay as is.
                publishProgress(e.errorCode, e.errorMessage)
                return null
            }

            if (TextUtils.isEmpty(responseJsonText)) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                }
                return null
            }

            val gdtClickUrlResponse = GDTClickUrlResponse.fromJsonString(responseJsonText)

            if (gdtClickUrlResponse == null) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                }
                return null
            }

            if (!gdtClickUrlResponse.succeeded) {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                }
                return null
            }

            return gdtClickUrlResponse

        }

        public override fun onProgressUpdate(vararg params: Any?) {
            super.onProgressUpdate(*params)

            // Only the error path in doInBackground publishes progress, so these two casts match
            // what it passes.
            val errorCode = params[0] as Int
            val errorMessage = params[1] as String

            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}$errorCode${StringDecryptor.decrypt("")}$errorMessage\"")
            }
        }

        public override fun onPostExecute(result: GDTClickUrlResponse?) {
            super.onPostExecute(result)

            result?.let {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}${result}\"")
                }

                // The click id is recorded on the offer under a decrypted key before the download
                // starts, and only when it is non-empty.
                if (!TextUtils.isEmpty(result.clickid)) {

                    adOffer.setUrlMacroMap(StringDecryptor.decrypt(""), result.clickid)
                }

                // With an empty dstlink the click ends here with no download and no further
                // report.
                if (!TextUtils.isEmpty(result.dstlink)) {
                    clickOffer(context = context, adOffer = adOffer, hasApplicationId = hasApplicationId, applicationId = applicationId,
                            downloadUrl = result.dstlink, title = "", skipDoubleCheck = false)
                }

            }

        }
    }

    /**
     * Reports a successful click operation first. It then derives the extension and MIME type from
     * the URL and builds the target file. An installed app is opened; an already-downloaded file
     * with a known application id goes straight to install; otherwise a download starts unless one
     * is already running. A blank title falls back to the offer's adTitle.
     */
    fun clickOffer(context: Context, adOffer: SspAdOffer, hasApplicationId: Boolean,
                   downloadUrl: String, applicationId: String, title: String,
                   skipDoubleCheck: Boolean) {

        adOffer.onClickOperation(StringDecryptor.decrypt(""), true)

        val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(downloadUrl)

        val singleton = MimeTypeMap.getSingleton()
        val mimeTypeFromExtension = singleton.getMimeTypeFromExtension(fileExtensionFromUrl)

        val file = generateFilePath(context, applicationId, fileExtensionFromUrl)

        val fileTitle = if (!title.isBlank()) {
            title
        } else {
            adOffer.adTitle
        }

        when {
            hasApplicationId && PackageUtil.isPackageInstalled(context, applicationId) -> {
                if (DEBUG) {
                    Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                }
                val succeeded = openApp(context, applicationId)
                adOffer.onDownloadClickOpenApp(succeeded)
            }
            // Requires an application id because without one generateFilePath uses a random UUID
            // name, so an existing file could never be found.
            hasApplicationId && file.exists() -> {
                openApkFile(context, file, mimeTypeFromExtension, adOffer)
            }
            else -> {
                //检测任务是否创建，未创建，创建下载任务，否则，吐我
                if (!adOffer.isDownloading) {
                    // The confirmation screen is shown only for contentType 4 when double-check is
                    // enabled globally or for this position. skipDoubleCheck lets a caller skip
                    // it, while all calls here pass false.
                    if (!skipDoubleCheck && adOffer.contentType == 4 && isDoubleCheckEnable(adOffer.mPositionId)) {
                        if (DEBUG) {
                            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        }

                        DownloadDoubleCheckActivity.startActivity(context, adOffer, downloadUrl, fileTitle, file, mimeTypeFromExtension)

                    } else {
                        performRealDownload(context, adOffer, downloadUrl, fileTitle, file,
                                mimeTypeFromExtension)
                    }

                } else {
                    // A download is already running for this offer, so only a toast is shown and
                    // no second task is created.
                    if (DEBUG) {
                        Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    }
                    Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * True when the global pop switch is on, otherwise when the switch for this position id is on.
     */
    private fun isDoubleCheckEnable(positionId: String): Boolean {

        if (SspProp.INSTANCE.getDownLoadDoubleCheckPopEnable) {
            return true
        }

        if (SspProp.INSTANCE.getDownLoadPositionPopEnable(positionId)) {
            return true
        }

        return false
    }

    /**
     * Builds the target file under the external cache. For one brand, which is compared lowercased
     * against a decrypted constant, it uses the first entry of getExternalCacheDirs; otherwise it
     * uses externalCacheDir. The name is the application id, or a random UUID when that is null or
     * blank, plus ".ext" when an extension exists. Example: "com.x.y" with "apk" gives
     * "com.x.y.apk".
     */
    private fun generateFilePath(
            context: Context,
            applicationId: String?,
            fileExtensionFromUrl: String): File {
        val brand = Build.BRAND

        val fileParentDir = (if (brand.lowercase(Locale.getDefault()) == StringDecryptor.decrypt("")) {
            File(ContextCompat.getExternalCacheDirs(context)[0], StringDecryptor.decrypt(""))
        } else {
            File(context.externalCacheDir, StringDecryptor.decrypt(""))
        })

        // A plain file at the parent path would stop mkdirs from creating the subdirectory, so it
        // is removed first.
        if (fileParentDir.exists() && !fileParentDir.isDirectory) {
            fileParentDir.delete()
        }


        val file = File(fileParentDir, StringDecryptor.decrypt(""))
        if (!file.exists()) {
            // mkdirs also creates the parent directory when it is missing.
            file.mkdirs()
        }

        val fileName = if (applicationId == null || applicationId.isBlank()) UUID.randomUUID().toString() else applicationId

        val applicationFile = if (!fileExtensionFromUrl.isBlank()) {
            "$fileName.$fileExtensionFromUrl"
        } else {
            fileName
        }

        return File(file, applicationFile)
    }

    /**
     * Shows a toast, starts the download, reports download start, registers the completion
     * callback and starts the icon task. Any exception on the way is only logged, so the click
     * then ends silently. The listener captures clickTime, so the reported download time runs from
     * this call.
     */
    fun performRealDownload(
            context: Context,
            adOffer: SspAdOffer,
            downloadUrl: String,
            fileTitle: String,
            filePath: File,
            mimeTypeFromUrl: String?) {

        Toast.makeText(context, StringDecryptor.decrypt(""), Toast.LENGTH_SHORT).show()

        try {

            val clickTime = System.currentTimeMillis()

            val onDownloadCompleteListener = object : OnDownloadCompleteListener {

                override fun onDownloadComplete(downloadId: Long) {

                    NotificationHelper.updateRemoteViewProgress(downloadId, 200, "")

                    // Whole seconds from starting the download to completion, e.g. 125_900 ms
                    // gives 125.
                    val spendTime = (System.currentTimeMillis() - clickTime) / 1000
                    adOffer.onDownloadFinished(true, spendTime)

                    if (DEBUG) {
                        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    }

                    // When the URL gave no MIME type, it is looked up from the downloaded file's
                    // path instead.
                    var disposeMimeType = mimeTypeFromUrl
                    if (disposeMimeType == null || disposeMimeType.isBlank()) {
                        disposeMimeType = Util.getMimeType(filePath.absolutePath)
                    }

                    // Fills a missing application id from the downloaded file, so openApkFile can
                    // register an install callback for it.
                    if (adOffer.adApplicationId.isBlank()) {
                        adOffer.adApplicationId = Util.getPackageNameFromFilePath(context, filePath
                                .absolutePath)
                    }

                    openApkFile(context, filePath, disposeMimeType, adOffer)
                }

                // Download errors only show a toast naming the ad; no failure is reported to the
                // offer.
                override fun onError(downloadId: Long, error: Throwable) {
                    Toast.makeText(context.applicationContext, context.getString(R.string.ssp_ad_download_failed_arg1, adOffer.adTitle),
                            Toast.LENGTH_LONG).show()
                }

                override fun progress(downloadId: Long, downloaded: Int, total: Int) {
                    // Integer percent from float division: 3_000_000 of 12_000_000 bytes gives 25.
                    val percent = (downloaded / total.toFloat() * 100).toInt()
                    // Locale.CHINA fixes how the progress string is formatted, whatever the device
                    // locale.
                    val text = String.format(Locale.CHINA, StringDecryptor.decrypt(""), Util.getDownloadProgressT(downloaded.toLong()), Util.getDownloadProgressT(total.toLong()))
                    NotificationHelper.updateRemoteViewProgress(downloadId, percent, text)
                }

                // Left empty here; the copy registered with the receiver overrides it.
                override fun onRestart() {

                }
            }

            val downloadId = DownloadManager.executeDownload(
                    downloadUrl, filePath.absolutePath, adOffer.adApplicationId,
                    onDownloadCompleteListener)
            adOffer.onDownloadStart()

            SspFileDownloadReceiver.INSTANCE.addDownloadCallback(
                    context,
                    downloadId,
                    object : OnDownloadCompleteListener by onDownloadCompleteListener {
                        override fun onRestart() = openApkFile(context, filePath, mimeTypeFromUrl, adOffer)
                    },
                    { }
            )

            // The notification icon is loaded off the main thread; the notification starts only
            // once the bitmap is ready.
            InnerAsyncTask(adOffer, downloadId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        } catch (e: Exception) {
            if (DEBUG) {
                Log.w(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}${e.javaClass.simpleName}${StringDecryptor.decrypt("")}${e.message})")
            }
        }


    }

    /**
     * Loads the notification icon on a pool thread. It uses the bundled download icon when the
     * offer has no main image URL, else a 35 dp square image from ImageLoaderHelper. It uses the
     * application context from AppInfo rather than the caller's.
     */
    class InnerAsyncTask(val adOffer: SspAdOffer,
                         val downloadId: Long) : AsyncTask<Void, Unit, Bitmap?>() {
        public override fun doInBackground(vararg params: Void?): Bitmap? {
            val context = AppInfo.context

            val bitmap: Bitmap?
            if (adOffer.adMainImageUrl.isBlank()) {
                bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ssp_download_icon)
            } else {
                val iconSize = Util.dip2px(context, 35f)
                bitmap = ImageLoaderHelper.getImageBitmap(context, adOffer,
                        iconSize, iconSize)
            }


            return bitmap
        }

        public override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)

            // A null bitmap skips the start-download notification entirely.
            result ?: return

            NotificationHelper.startDownload(downloadId, adOffer.adTitle, result)
        }
    }

    private fun openApkFile(context: Context, file: File, mimeTypeArgs: String?, adOffer: SspAdOffer) {
        if (DEBUG) {
            Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}$file")
        }

        val uri: Uri

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val authority = SspSdk.fileProviderAuthority

            uri = FileProvider.getUriForFile(context, authority, file)

        } else {
            uri = Uri.fromFile(file)
        }

        var mimeType = mimeTypeArgs

        try {
            val intent = Intent()
            intent.action = StringDecryptor.decrypt("")
            // A null, blank or specific decrypted MIME type is replaced by the type for a
            // decrypted extension.
            if (mimeType == null || mimeType.isBlank() || mimeType == StringDecryptor.decrypt("")) {
                val singleton = MimeTypeMap.getSingleton()
                mimeType = singleton.getMimeTypeFromExtension(StringDecryptor.decrypt(""))
            }
            intent.setDataAndType(uri, mimeType)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            FrontActivity.startActivity(context, adOffer, intent)

            adOffer.onInstallStart()

            // Fires after SspProp.timerStamp seconds whether or not the install has finished,
            // reporting the unknown-source status at that moment.
            mHandler.postDelayed({
                adOffer.onInstallStatusCheck(AuthorityUtil.getUnKnownSourceApkStatus(context), StringDecryptor.decrypt("FQNUMB8="))
            }, TimeUnit.SECONDS.toMillis(SspProp.INSTANCE.timerStamp))

            // Install time is measured from this point, when the installer was launched.
            val downloadFinishTime = System.currentTimeMillis()

            if (!adOffer.adApplicationId.isBlank()) {
                // On install, reports the elapsed seconds and a second status check, then
                // dismisses the notification for the download id stored under this application id.
                SspAppInstallReceiver.INSTANCE.addInstallCallback(adOffer.adApplicationId) {
                    val spendTime = (System.currentTimeMillis() - downloadFinishTime) / 1000

                    adOffer.onInstallFinished(spendTime)

                    adOffer.onInstallStatusCheck(AuthorityUtil.getUnKnownSourceApkStatus
                    (context), StringDecryptor.decrypt("AxhWNAkCC0oh"))

                    val downloadId = DownloadManager.queryDownloadId(adOffer.adApplicationId)
                    NotificationHelper.dismissNotification(downloadId)
                }
            }


        } catch (e: Exception) {
            if (DEBUG) {
                Log.w(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}${e.javaClass.simpleName}${StringDecryptor.decrypt("")}${e.message})")
            }
        }
    }

    /**
     * Resolves with the unrestricted fallback allowed and reports the outcome with a true flag.
     * With a null adOffer, the callbacks are skipped and only the result is returned.
     */
    internal fun openWebDeepLink(context: Context, webDeepLink: String, adOffer: SspAdOffer?): Boolean {
        val intent = resolveDeepLink(context, webDeepLink, adOffer?.adApplicationId, false)
        if (intent != null) {
            val succeeded = openPackageDeepLink(context, intent)
            if (succeeded) {
                adOffer?.onGotoDeepLinkSucceeded(true)
                return true
            }
        }
        adOffer?.onGotoDeepLinkFailed(true)
        return false
    }

    /**
     * Preloads the click URL in a new SspWebViewWrapper stored on the offer, only when canPrepare
     * accepts the click type. It returns whether preloading started.
     */
    fun prepare(context: Context, adOffer: SspAdOffer): Boolean {
        if (DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
        if (canPrepare(adOffer)) {
            val webView = SspWebViewWrapper(context, null, null)
            webView.prepare(adOffer.adClickUrl)
            adOffer.webViewPreloadWrapper = webView
            return true
        } else {
            if (DEBUG) {
                Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            }

        }
        return false
    }

    fun canPrepare(adOffer: SspAdOffer): Boolean {
        return adOffer.clickType == StringDecryptor.decrypt("")
    }

    /**
     * Returns false for a blank name, for a package without a launch intent, or when starting the
     * activity throws.
     */
    private fun openApp(context: Context, packageName: String): Boolean {
        if (packageName.isBlank()) {
            return false
        }
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                if (DEBUG) {
                    Log.w(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}${e.javaClass.simpleName}${StringDecryptor.decrypt("")}${e.message})")
                }
            }

        }
        return false
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK to the caller's intent itself, so any context can start it. It
     * returns false on any exception, such as no activity handling the intent.
     */
    private fun openPackageDeepLink(context: Context, intent: Intent): Boolean {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)

            return true

        } catch (e: Exception) {
            if (DEBUG) {
                Log.w(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}${e.javaClass.simpleName}${StringDecryptor.decrypt("")}${e.message})")
            }
            return false
        }
    }

    /**
     * Builds an intent with a decrypted action and the parsed link. With a non-blank package name,
     * a copy restricted to that package is resolved first. If that fails and onlyThirtPartApp is
     * false, the unrestricted intent is resolved. The result carries an explicit component; null
     * means nothing matched. Example: a blank package with the flag true always gives null.
     */
    private fun resolveDeepLink(context: Context, deepLink: String, packageName: String?, onlyThirtPartApp: Boolean): Intent? {

        val rawIntent = Intent()
        rawIntent.action = StringDecryptor.decrypt("")
        rawIntent.data = Uri.parse(deepLink)

        val intent: Intent?
        if (packageName != null && !packageName.isBlank()) {
            // A copy is taken so rawIntent stays unrestricted for the fallback resolution.
            intent = Intent(rawIntent).setPackage(packageName)
        } else {
            intent = null
        }

        val componentName: ComponentName? = intent?.resolveActivity(context.packageManager)

        if (componentName != null) {
            // componentName can only be non-null when intent was non-null, so the !! holds here.
            return intent!!.setComponent(componentName)
        } else if (!onlyThirtPartApp) {
            val resolveInfo = rawIntent.resolveActivity(context.packageManager)
            if (resolveInfo != null) {
                return rawIntent.setComponent(resolveInfo)
            }
        }

        return null
    }

    /**
     * Takes the deep link's scheme and returns the third segment of the first entry that starts
     * with it and splits into exactly three parts; entries with other segment counts are skipped.
     * A missing scheme, no match or an exception gives a decrypted default. Matching is by prefix,
     * so entry order matters.
     */
    private fun matchDeepLinkWithAppName(raw_deepLink: String, strings: List<String>): String {

        try {
            val deepLinkUri = Uri.parse(raw_deepLink)
            val scheme = deepLinkUri.scheme

            if (scheme != null && !scheme.isBlank()) {
                for (key in strings) {
                    if (key.startsWith(scheme)) {

                        val segments = key.split(StringDecryptor.decrypt(""))

                        if (segments.size == 3) {
                            return segments[2]
                        }
                    }

                }
            }
        } catch (e: Exception) {
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), "${StringDecryptor.decrypt("")}$e")
            }
        }

        return StringDecryptor.decrypt("")
    }

}
