/*
 * Links a page, which it reaches through getViewHost() cast to DownloadListener2, to a
 * face-processing function that loadFace builds with FunctionFactory and keeps in imageProcess. A
 * photo enters through showBitmap. It passes a local face check in onStartFaceValueProcess and
 * then a server check in runFaceCheck, which fill faces and items. showFirstAd then loads a picker
 * state on the IO dispatcher and shows either tricks or items. onRetry, submitKeys and dispatch
 * build Request2 objects for imageProcess, and UrlCallback and ErrorCallback bring results back
 * through companion helpers such as openUrl, showError and logRequest. attemptCount, faces,
 * pathsByKey and resIdByKey are shared across these paths, and loadFace must run first because the
 * steps that use imageProcess do nothing while it is null.
 */
package com.filter.camera.lite.tricks

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import com.filter.camera.camera.isSwitchEnabled as isSwitchOn
import app.camera.order.ListenerRegistry
import app.gender.flow.AbsGeneralImageProcess
import app.gender.flow.AgeLabel as AdEventObserver
import app.gender.flow.GenderPickerState
import app.gender.flow.FunctionFactory
import app.gender.flow.Request2
import app.mvp.impl.BasePresenter
import com.filter.camera.common.pref.CommonSharedPrefs
import com.filter.camera.lite.ad.AdHelper
import com.filter.camera.lite.common.TricksEvents
import ads.consent.bridge.AdLogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.HashMap

/**
 * Each call to the page goes through an as? cast, so when the host is absent or not a
 * DownloadListener2 the call is skipped rather than throwing.
 */
class AlbumBucketFragment : EventTracker(), AdCallback, ListenerRegistry.Cleanable, ListenerRegistry.Listener2,
    PermissionResultCallback, TricksEvents.Listener, Listener, AdHelper.Disposable, GuideCallback {
    var pickerState: GenderPickerState?=null
    /**
     * Read by noFaceTip, isReady, dispatch and onRetry: addKey and resetState set it to 0, while
     * resetAndLoad, loadRequest without a result id and showFirstFaceError set it to -1.
     */
    @JvmField
    var attemptCount:Int=0
    var process: AbsGeneralImageProcess?=null
    @JvmField
    var observer: AdEventObserver?=null
    var title: String=""
    var name: String=""

    /**
     * The faces refreshItems shows; saveFaces copies them from faces after the server check, and
     * release empties them.
     */
    val items= arrayListOf<Face>()
    /**
     * Replaced whole by each successful runFaceCheck; submitKeys and onRetry pass it into every
     * Request2 they build.
     */
    @JvmField
    val faces = ArrayList<Face>()
    val cache= hashMapOf<String,String>()
    var goodsTags= hashMapOf<String, String>()
    @JvmField
    var keyValues: HashMap<String, String> = HashMap()
    @JvmField
    var adEventObserver: AdEventObserver? = null
    @JvmField
    var faceFusionResultLive: String = ""
    /**
     * Keyword per request key, written by addKey and exposed as keyMap, whose size decides in
     * refreshState between the list and the empty view.
     */
    val pendingKeys = HashMap<String, String>()
    @JvmField
    var count: Int = 0
    /**
     * Returned by noFaceTip once attemptCount is above 1, and only when non-empty.
     */
    @JvmField
    var apppPrivacyTip: String = ""
    @JvmField
    var adChecker: AdEventObserver? = null
    /**
     * Looked up by adChecker's number in onBottomAction; a missing entry passes null to trackSave.
     */
    @JvmField
    var choices: HashMap<String, String> = hashMapOf()

    /** 按键缓存的结果路径 */
    @JvmField
    val pathsByKey = HashMap<String, String>()

    /**
     * 按键缓存的资源ID
     */
    @JvmField
    var resIdByKey = HashMap<String, String>()

    /** 未检测到人脸时的提示语 */
    @JvmField
    var tipText = ""
    /**
     * Re-read from the switch on resume and on event code 6; only onResume makes its refresh
     * depend on it.
     */
    var canLoad =isSwitchOn()
    /**
     * Registers at construction; release is the only place in this class that unregisters.
     */
    init { ListenerRegistry.register(this)}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ListenerRegistry.Message2<*>?) {
        // event code 6: re-read the switch state and refresh
        if (event?.what() == 6){
            canLoad= isSwitchOn()
            // Unlike onResume, this refresh needs neither canLoad nor a non-empty items list.
            refreshItems()
        }
    }
    override fun onResume() {
        canLoad= isSwitchOn()
        // All three must hold: switch on, a list from an earlier check, and a loaded picker state;
        // otherwise the page keeps what it shows.
        if (canLoad&&items.isNotEmpty()&&pickerState!=null){
            refreshItems()
        }
    }
    /**
     * Empties items, the picker collections and cache, and drops observer and process;
     * imageProcess, faces and the per-key maps keep their contents.
     */
    override fun release() {
        super.release()
        ListenerRegistry.unregister(this)
        items.clear()
        pickerState?.let {
            // Each picker collection is nullable, and ?. skips the ones that are null.
            it.keys?.clear()
            it.choicesByLabel?.clear()
            it.choicesByKey?.clear()
            it.labels?.clear()
        }
        cache.clear()
        observer=null
        process=null
    }

    suspend fun runFaceCheck(context: Context, sourceBitmap: Bitmap) {
        // Does nothing, and reports neither success nor error, when imageProcess is null. On success
        // the list is replaced, not appended to, and listeners are told only after it holds the
        // whole result.
        imageProcess?.faceCheckProcess(context, sourceBitmap, {
            faces.clear()
            faces.addAll(it)
            notifyChanged()
        }, onError = { errCode, message ->
            setErrorCode(errCode)
            errorText = message
            (getViewHost() as? DownloadListener2)?.let { listener ->
                listener.addListener(NegatedStateTask(listener = listener,
                    fragment = this,
                    position = errCode))
            }
        })
    }

    /**
     * Reports the close with adEventObserver and the source string that loadFace stored.
     */
    override fun onCleared() {
        imageProcess?.trackClose(adEventObserver, faceFusionResultLive)
    }

    override fun onPermissionChild(callback: Boolean, permissions: MutableList<String>?) {
        imageProcess?.let {
            // The keyValues entry is looked up by adEventObserver's number, and a missing observer
            // or entry passes null; a host context that is not an Activity also passes null.
            it.launchEditor((getViewHost()?.context as? Activity), (callback), (permissions), keyValues[adEventObserver?.getNumber()], adEventObserver)
        }

    }

    fun refreshState() {
        (getViewHost() as? DownloadListener2)?.run {
            post {
                // The size is read inside the posted block: any pending key shows the list, and an
                // empty map shows the empty view.
                if (keyMap.size > 0) showList() else showEmptyView()
            }
        }
    }

    override fun getCache() {
        (getViewHost() as? DownloadListener2)?.dismiss()
    }

    fun onStartFaceValueProcess(bitmap: Bitmap?) {
        // A null photo is ignored; otherwise it is kept in checkBitmap so retryFaceCheck and
        // skipFaceCheck can reuse it.
        bitmap ?: return
        checkBitmap = bitmap
        val host = getViewHost()
        // Without a host context nothing runs, though checkBitmap is already set.
        val context: Context = host?.getContext() ?: return
        launchTask {
            (getViewHost() as? DownloadListener2)?.showProgress()
            val localCheck: Boolean? = imageProcess?.localFaceCheck(bitmap)
            // A false or null result, including a null imageProcess, opens the picker with retry
            // and skip actions and ends the task.
            if (localCheck != true) {
                GenderPickerState.show(
                    {},
                    { retryFaceCheck(context) },
                    {},
                    { skipFaceCheck(context) },
                )
                return@launchTask
            }
            // Past the local check, getValue true runs the server check, and false or null clears
            // faces and continues with none.
            if (imageProcess?.getValue() == true) {
                saveFaces(context, bitmap)
            } else {
                cancelFaces()
            }
        }
    }

    fun dispatch(request: Request2) {
        // Cases are tried in order. For example, an enabled request with attemptCount 0 that is
        // not from cache reaches the else branch, is marked cartoon and is submitted; a disabled
        // request is applied even if attemptCount is in the illegal set.
        when {
            !request.isEnabled() -> applyRequest(request)
            isBusy(attemptCount) -> resetState()
            request.fromCache() -> applyRequest(request)
            else -> {
                request.setCartoon(true)
                retryRequest(request)
            }
        }
    }

    fun submitKeys() {
        // Without a current template number there is nothing to submit.
        val currentKey = observer?.getNumber() ?: return
        val request = Request2().apply {
            checkVersion(true)
            setTemplateId(currentKey)
            setFaces(this@AlbumBucketFragment.faces)
            setObserver(this@AlbumBucketFragment.observer)
        }
        submitRequest(request)
    }

    fun addKey(request: Request2, value: String) {
        // Storing a keyword resets attemptCount and, through clearPending, the last error, so
        // noFaceTip returns null until another failure.
        attemptCount = 0
        pendingKeys[request.getKey()] = value
        val listener = getViewHost() as? DownloadListener2
        if (listener != null) {
            listener.addPendingKey { listener.showKeyword(value) }
        }
        clearPending()
    }

    fun deliverResult(allowed: Boolean, list: List<String>) {
        val activity = getViewHost()?.getContext() as? Activity
        when {
            // No activity, or one that is destroyed or finishing, reports page_close instead of
            // handing the result to the page.
            activity == null || activity.isDestroyed || activity.isFinishing -> imageProcess?.reportFail("page_close")
            else -> (getViewHost() as? DownloadListener2)?.onResult(allowed, list)
        }
    }

    fun bindCallback(callback: AdCallback) {
        // Passes the four callback methods to the picker in this order; which picker action runs
        // each one is decided by GenderPickerState.show.
        GenderPickerState.show(
            { callback.onAdDismiss() },
            { callback.onAdReady() },
            { callback.onAdError() },
            { callback.onAdShow() },
        )
    }

    fun showFirstAd() {
        // Any branch that finds no state, no items, groups and options together, no tricks, or no
        // selection ends in showEmpty.
        launchTask {
            try {
                // Fill in the text from the current face while it is still blank
                if (imageProcess?.text().isNullOrEmpty()) {
                    // A face that is not found gives an empty string.
                    imageProcess?.setText(imageProcess?.findFace(faceId)?.level?.toString() ?: "")
                }
                // Stored on the field so onResume and release see the same state; it is loaded on
                // Dispatchers.IO.
                pickerState = loadPickerState()
                if (pickerState == null) {
                    showEmpty()
                    return@launchTask
                }
                // Copied into a local val so the checks below work on one value of the mutable
                // field.
                val state = pickerState ?: return@launchTask
                if (state.items.isNullOrEmpty() && state.groups.isNullOrEmpty() && state.options.isNullOrEmpty()) {
                    showEmpty()
                    return@launchTask
                }
                if (state.items.isNullOrEmpty()) {
                    val tricks = imageProcess?.getTricks(faceId) ?: emptyMap()
                    if (tricks.isEmpty()) {
                        showEmpty()
                        return@launchTask
                    }
                    selection = imageProcess?.getSelection(faceId)
                    if (selection == null) {
                        showEmpty()
                        return@launchTask
                    }
                    // Example: options and groups both non-empty with isApplied false or null
                    // gives locked true, so showTricks gets false; an empty options list always
                    // gives false for locked.
                    val locked = !state.options.isNullOrEmpty()
                            && !state.groups.isNullOrEmpty()
                            && !(imageProcess?.isApplied() ?: false)
                    (getView() as? TricksView)?.showTricks(
                        tricks,
                        state.tags ?: emptyList(),
                        state.title,
                        imageProcess?.isEditable() ?: false,
                        !locked,
                        showDetails,
                        true
                    )
                } else {
                    (getView() as? TricksView)?.showItems(state.items)
                    selection = imageProcess?.getSelection(faceId)
                    if (selection == null) {
                        showEmpty()
                        return@launchTask
                    }
                    // Falls back to index 0 when imageProcess is null.
                    val index = imageProcess?.selectedIndex ?: 0
                    (getView() as? TricksView)?.select(index)
                    finishPick()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops; any other failure shows
                // the empty view and hides the loading.
                if (e is CancellationException) throw e
                showEmpty()
                finishPick()
            }
        }
    }


    // Stored tip after repeated attempts; the no-face tip after a reset.
    fun noFaceTip(): String? = when {
        // Example: attemptCount 2 with a stored tip returns it, while attemptCount 1 falls through
        // to null.
        attemptCount > 1 && apppPrivacyTip.isNotEmpty() -> apppPrivacyTip
        // Negative only after the -1 written by resetAndLoad, loadRequest or showFirstFaceError.
        attemptCount < 0 -> getViewHost()?.context?.getString(ClearCacheDialog.no_face_tip)
        else -> null
    }


    override fun isReady(): Boolean {
        // The log depends only on the config check and runs whatever attemptCount is.
        if (!AdError3.config.isValid()) {
            AdLogHelper.logEvent("新人变年轻预览页", null, "返回")
        }
        // Any non-zero count returns true; for example, count 1 gives no tip from noFaceTip but
        // still returns true.
        if (attemptCount != 0) {
            noFaceTip()?.let { (getViewHost() as? DownloadListener2)?.showTip(it) }
            return true
        }
        return false
    }

    override fun setShowing(showing: Boolean) {
        imageProcess?.updateShowing(showing)
    }

    fun resetAndLoad() {
        // -1 makes noFaceTip return the no-face string and makes isReady return true.
        attemptCount = -1
        (getViewHost() as? DownloadListener2)?.let { it.addListener(ActionTask(it)) }
    }


    /**
     * Replaces any earlier function with a new one of functionType, configures it from the
     * arguments and calls prepare last.
     */
    override fun loadFace(
        functionType: String,
        explainFuncs: Boolean,
        from: String,
        tip: String?,
        urlDownLoad: Boolean,
        isInternalSound: Boolean,
        maxProgress: Int,
        age: String,
        increase: String,
        isSoundEffectLock: Boolean,
    ) {
        // Stored before create so that setFrom, and later trackClose, trackSave and attach, all
        // receive the same value.
        this.faceFusionResultLive = from
        imageProcess = FunctionFactory.create(functionType).apply {
            this.setTip(tip ?: "")
            this.setMuted(urlDownLoad)
            this.setLocked(isInternalSound)
            this.setIndex(maxProgress)
            this.setAge(age)
            this.setShowing(explainFuncs)
            this.setFrom(faceFusionResultLive)
            this.setIncrease(increase)
            this.setFlag(isSoundEffectLock)
            this.prepare()
        }
    }

    override fun showBitmap(bitmap: Bitmap?) {
        val context = getViewHost()?.context ?: return
        if (needsPrivacyConsent(context)) {
            (getViewHost() as? DownloadListener2)?.onFaceReady()
            return
        }
        handleBitmap(bitmap)
    }


    override fun onBottomAction() {
        imageProcess?.trackSave(
            adChecker,
            faceFusionResultLive,
            choices[adChecker?.getNumber()]
        )
    }


    /**
     * Tries in order: a cached result path, then the illegal-code reset, then a reload by result
     * id, then the image operation.
     */
    override fun onRetry() {
        val key = observer?.getNumber() ?: return
        val cachedPath = pathsByKey[key]
        // A path that openUrl stored for this template starts the download with no new request.
        if (!cachedPath.isNullOrEmpty()) {
            val host = getViewHost()
            if (host is DownloadListener2) host.startDownload(cachedPath)
            return
        }
        if (isIllegalCode(attemptCount)) {
            if (isDebug) Log.e(
                "PhotoGuide->",
                "onRetry: isIllegalCode($attemptCount)"
            )
            val host = getViewHost()
            if (host is DownloadListener2) {
                host.reset()
                // Handler() uses the calling thread's looper; resumeDownload hides loading and
                // shows tipText 1000 ms after the reset.
                Handler().postDelayed({ resumeDownload(host, this) }, 1000)
            }
            return
        }
        val host = getViewHost()
        if (host is DownloadListener2) host.reset()
        // A missing result id falls through to the image-operation branch below.
        if (imageProcess?.hasGetResultProcess() == true) {
            val resId = resIdByKey[key]
            if (!resId.isNullOrEmpty()) {
                if (isDebug) Log.e(
                    "PhotoGuide->",
                    "onRetry: imageProcess?.hasGetResultProcess() resId?.isNotEmpty() == true"
                )
                val request = Request2()
                request.setTemplateId(key)
                request.setCartoon(true)
                request.setFaces(faces)
                request.setObserver(observer)
                loadRequest(request)
                return
            }
        }
        if (imageProcess?.hasImageOperateProcess() == true) {
            if (isDebug) Log.e(
                "PhotoGuide->",
                "onRetry: imageProcess?.hasImageOperateProcess()${observer?.getNumber()}"
            )
            if (observer != null) {
                observer?.let { bindObserver(it) }
            } else {
                val request = Request2()
                request.setTemplateId(key)
                request.setFaces(faces)
                request.setObserver(observer)
                queueRequest(request)
            }
        }
    }

    /** 提交一次人脸处理请求。 */
    fun loadRequest(request: Request2) {
        val host = getViewHost()
        val ctx = host?.getContext() ?: return
        // A missing result id is treated as no face: attemptCount becomes -1, the no-face tip is
        // stored and the empty-state task is queued.
        val resId = resIdByKey[request.getKey()]
        if (resId.isNullOrEmpty()) {
            attemptCount = -1
            tipText = ctx.getString(R.string.no_face_tip)
            checkEmpty()
            return
        }
        if (imageProcess?.hasGetResultProcess() == true) {
            // The result id becomes the request's output image in processFace when none is set.
            request.setResId(resId)
            processFace(ctx, request)
        }
    }

    /** 未检测到人脸时的提示，并记录是否为首次出现。 */
    fun showFirstFaceError(context: Context) {
        attemptCount = -1
        tipText = context.getString(R.string.no_face_tip)
        // Defaults to true, so only the call made while the key is unset reads true; it is then
        // saved as false and later calls pass false to FlagCallback.
        var showFlag = CommonSharedPrefs.loadBoolean(
            "sp_fusion_name",
            context,
            "key_first_face_error",
            true
        )
        if (showFlag) {
            CommonSharedPrefs.saveBoolean(
                "sp_fusion_name",
                context,
                "key_first_face_error",
                false
            )
        }
        val host = getViewHost()
        if (host is DownloadListener2) host.addListener(FlagCallback(host, showFlag))
    }

    /** 显示空白态提示。 */
    fun checkEmpty() {
        val host = getViewHost()
        if (host is DownloadListener2) host.addListener(EmptyCheckTask(host, this))
    }

    /** 判断是否为非法返回码。 */
    fun isIllegalCode(code: Int): Boolean = code == 407 || code == 409 ||
            code == 411 || code == 412 || code == 413 || code == 414 || code == 50000


    /** The code and message of the last failed face check or request. */
    @JvmField
    var errorCode: Int = 0
    /**
     * Set by runFaceCheck's error path and by showError, and cleared by clearPending.
     */
    var errorText: String = ""

    fun setErrorCode(code: Int) {
        errorCode = code
    }

    /** Nothing to pick: the page shows its empty view. */
    fun showEmpty() {
        (getViewHost() as? DownloadListener2)?.showEmptyView()
    }

    /** Shows the current list of faces on the page. */
    fun refreshItems() {
        (getViewHost() as? DownloadListener2)?.showFaces(items)
    }

    /** The face check replaced the faces: the page shows the new ones. */
    fun notifyChanged() {
        (getViewHost() as? DownloadListener2)?.showFaces(faces)
    }

    // Members the fragment's own calls above need, written from those calls.

    /** Templates with a pending keyword (addKey); the page lists them, or shows its empty view. */
    val keyMap: HashMap<String, String>
        get() = pendingKeys

    /** The photo of the last face check, kept for a retry. */
    private var checkBitmap: Bitmap? = null

    /** The face the page picked; null until the picker state has one. */
    var selection: Face? = null

    /** The function's chosen face index. */
    val faceId: Int
        get() = imageProcess?.selectedIndex ?: 0

    /** Whether the page's explanation shows (loadFace's explainFuncs, updated by setShowing). */
    val showDetails: Boolean
        get() = imageProcess?.showingState ?: false

    /** The local check again, on the same photo. */
    fun retryFaceCheck(context: Context) {
        // Runs again only if the context is still the host's current one, so a callback from an
        // earlier page is ignored.
        if (context === getViewHost()?.getContext()) onStartFaceValueProcess(checkBitmap)
    }

    /** Past the local check: the server's face check decides. */
    fun skipFaceCheck(context: Context) {
        // Does nothing if no photo was kept by onStartFaceValueProcess.
        val bitmap = checkBitmap ?: return
        launchTask { saveFaces(context, bitmap) }
    }

    /** The server checks the photo; the faces it found become the page's items. */
    suspend fun saveFaces(context: Context, bitmap: Bitmap) {
        runFaceCheck(context, bitmap)
        // items is copied from faces after runFaceCheck returns, replacing the earlier list.
        items.clear()
        items.addAll(faces)
        (getViewHost() as? DownloadListener2)?.hideLoading()
    }

    /** The function needs no faces: the page goes on without any. */
    fun cancelFaces() {
        faces.clear()
        notifyChanged()
        (getViewHost() as? DownloadListener2)?.hideLoading()
    }

    /** Queries the request's result and shows it, or the error path. */
    fun applyRequest(request: Request2) = launchRequest(request)

    /** A code the server refused the photo with. */
    fun isBusy(code: Int): Boolean = isIllegalCode(code)

    fun resetState() {
        // Zero clears the illegal-code state that dispatch checks.
        attemptCount = 0
        (getViewHost() as? DownloadListener2)?.reset()
    }

    fun retryRequest(request: Request2) = submitRequest(request)

    /** The function makes the request's result; the url or the error goes to the page. */
    fun submitRequest(request: Request2) {
        val context = getViewHost()?.getContext() ?: return
        // Set before the background work and cleared after imageOperation returns; isRunning reads
        // it.
        running = true
        launchInBackground {
            imageProcess?.imageOperation(context, request, UrlCallback(this@AlbumBucketFragment, request),
                ErrorCallback(this@AlbumBucketFragment, request))
            running = false
        }
    }

    /** A new keyword clears the last error. */
    fun clearPending() {
        errorCode = 0
        errorText = ""
    }

    /**
     * Null when imageProcess is null; otherwise whatever createPickerState builds.
     */
    suspend fun loadPickerState(): GenderPickerState? =
        withContext(Dispatchers.IO) { imageProcess?.createPickerState() }

    fun finishPick() {
        (getViewHost() as? DownloadListener2)?.hideLoading()
    }

    /** Shows the photo behind the page and starts its face check. */
    fun handleBitmap(bitmap: Bitmap?) {
        bitmap ?: return
        applyBitmap(bitmap)
        onStartFaceValueProcess(bitmap)
    }

    /** Binds the template to the function and submits its request. */
    fun bindObserver(observer: AdEventObserver) {
        imageProcess?.attach(observer, faceFusionResultLive)
        submitKeys()
    }

    fun queueRequest(request: Request2) = dispatch(request)

    /** Queries the result stored under the request's result id. */
    fun processFace(context: Context, request: Request2) {
        // An empty output image defaults to the result id set by loadRequest.
        if (request.getOutImg().isEmpty()) request.setOutImg(request.resId)
        launchTask {
            imageProcess?.loadFace(context, request, UrlCallback(this@AlbumBucketFragment, request),
                ErrorCallback(this@AlbumBucketFragment, request))
        }
    }

    /** The result path of the current template, if one is made. */
    fun fetchTitle(): String? = pathsByKey[observer?.getNumber()]

    /** The page the result path goes to. */
    fun getMaskParams(): Any? = getViewHost()

    companion object {
        private fun checkDebugFlag(): Boolean = build.config.flags.BuildConfig.DEBUG

        // Helpers the task classes (EmptyCheckTask, ErrorCallback, NegatedStateTask, UrlCallback,
        // ContextRunnable) call on the fragment they hold.
        @JvmStatic
        fun getItems(fragment: AlbumBucketFragment): List<Face> = fragment.items

        // Compares the position with the function's index; with no function the result is false.
        @JvmStatic
        fun isSelected(fragment: AlbumBucketFragment, position: Int): Boolean =
            fragment.imageProcess?.selectedIndex == position

        @JvmStatic
        fun setErrorCode(fragment: AlbumBucketFragment, code: Int) = fragment.setErrorCode(code)

        @JvmStatic
        fun showError(fragment: AlbumBucketFragment, message: String) {
            // Stored as well as shown, so the last message stays readable after the page closes
            // it.
            fragment.errorText = message
            (fragment.getViewHost() as? DownloadListener2)?.showMessage(message)
        }

        @JvmStatic
        fun logRequest(fragment: AlbumBucketFragment, request: Request2) {
            if (isDebug) Log.e("PhotoGuide->", "request failed: ${request.getKey()} ${fragment.errorCode}")
            // Reports the code as text, for example "0" when no code was set.
            fragment.imageProcess?.reportFail(fragment.errorCode.toString())
        }

        /** Keeps the result url of the request's template and shows it. */
        /** After a refused photo: the page drops its loading and shows the tip, if any. */
        @JvmStatic
        fun resumeDownload(host: DownloadListener2, fragment: AlbumBucketFragment) {
            host.hideLoading()
            if (fragment.tipText.isNotEmpty()) host.showTip(fragment.tipText)
        }

        @JvmStatic
        fun openUrl(fragment: AlbumBucketFragment, request: Request2, url: String) {
            // Caches the url under the request key so a later onRetry for the same template reuses
            // it.
            fragment.pathsByKey[request.getKey()] = url
            (fragment.getViewHost() as? DownloadListener2)?.onUrlReady(url)
        }

        /** Shows the picked faces on the page, or its empty view when there are none. */
        @JvmStatic
        fun showBuckets(fragment: AlbumBucketFragment, context: Context) {
            val listener = fragment.getViewHost() as? DownloadListener2 ?: return
            // Calls made with another context than the host's current one are ignored.
            if (fragment.getViewHost()?.getContext() !== context) return
            // Shows faces, not items, so this reflects the latest server check.
            if (fragment.faces.isEmpty()) listener.showEmptyView() else listener.showFaces(fragment.faces)
        }

        private val isReady = false
        fun isAvailable() = isReady

        @JvmField
        val ENABLED: Boolean = false

        fun isRunning(): Boolean = running

        fun isAdReady(): Boolean = adLoaded()

        // Inside the executed block it sets the current template's cached path on the page, if
        // any, and then calls finish.
        fun runWithCallback(listener: DownloadListener2, fragment: AlbumBucketFragment){
            listener.execute {
                fragment.fetchTitle()?.let { path->
                    (fragment.getMaskParams() as? DownloadListener2)?.setPath(path)
                }
                // Runs after setPath even when no path is cached.
                listener.finish()
            }
        }

        /** 调试开关 */
        @JvmField
        val isDebug = checkDebugFlag()

        /**
         * 调试开关。
         */
        fun isDebugEnabled(): Boolean {
            // Reads the build flag on each call, while isDebug keeps the value read once when the
            // companion is initialised.
            return checkDebugFlag()
        }
    }

    interface AppContext {
        fun onAdDismiss()
        fun onAdShown()
        fun onAdClicked()
        fun onAdLoaded()
    }

    interface EventListener {
        fun onReady()

        fun onLoadFailed()

        fun onAdDismiss()

        fun onAdDismissed()

    }

    /**
     * 广告事件回调: each implementer overrides the events it handles.
     */
    interface AdCallback {
        fun onAdDismiss() {}

        fun onAdShow() {}

        fun onAdShown() {}

        fun onAdClick() {}

        fun onAdError() {}

        fun onAdFailed() {}

        fun onAdReady() {}

        fun onAdReward() {}
    }
}

/** 首次人脸错误提示的监听。 */
internal class FlagCallback(host: DownloadListener2?, var showFlag: Boolean) :
    DownloadListener {

    /**
     * Hands the page to the base class when the callback is created.
     */
    init {
        setViewHost(host)
    }

    /**
     * Changes of result id are ignored by this listener.
     */
    override fun onResIdChanged(resId: String?) {}
}
