package app.gender.flow

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.beldarex.core.model.launch.StickerView
import com.filter.camera.lite.analytics.EventTracker
import com.filter.camera.lite.config.AppConfig
import app.net.http.ApiException
import com.filter.camera.lite.tricks.ConfigUtils
import com.filter.camera.lite.tricks.Face
import com.filter.camera.lite.tricks.FaceDetector
import com.filter.camera.lite.tricks.R
import com.filter.camera.lite.tricks.ResultLoader
import com.filter.camera.lite.tricks.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Base for one image function keyed by functionType. Subclasses supply decoding, event names,
 * delay and free-unlock counts. This class handles loading, unlock bookkeeping and event tracking.
 */
abstract class AbsGeneralImageProcess(val functionType: String) {

    private val isLocalMode = AppConfig.isFaceCheckEnabled()

    open var faces: List<Face>? = null
    open var selectedFace: Face? = null
    open var pickerState: GenderPickerState? = null
    private var remainingSlots = 0
    var isSaved = false
    var isPreview = false
    var faceChecked = false
    var isVipEnabled = false
    open var selectedIndex = 0
    private val pageKeys = ArrayList<String>()
    open val adEvents = ArrayList<AgeLabel>()
    var pageTitle = ""
    var pageId = ""
    var tag = ""
    var pageType = "0"
    var fromCache = false
    // The topic request of the age steps (FaceProcessor.loadTopic): its source and asked age, the
    // common list, and the offset from the face's age, counted down when reversed.
    var source = ""
    var topicName = ""
    var isCommon = false
    var isReverse = false
    var offset = ""

    // Names follow the overrides in DefaultFunction and AgeFunction (base use → override):
    // decode → process(Request2), pickFaceFor → getObserver, createGenderState → createPickerState,
    // getEventPrefix → getKey, getFreeCount → getMaxCount, getDelaySeconds → getWeight,
    // getMode → getVersion, getTitleRes → getSortOrder, needFaceCheck → getNeedFace,
    // isSupported → getActive, isAutoCheck → getRemote, isEditable → needsCache.
    @Throws(ApiException::class)
    abstract fun process(request: Request2): String?

    abstract fun getSortOrder(): Int

    abstract fun getKey(): String

    abstract fun getWeight(): Int

    abstract fun getActive(): Boolean

    abstract fun needsCache(): Boolean

    abstract fun getNeedFace(): Boolean

    abstract fun getObserver(faces: List<@JvmSuppressWildcards Face>?): AgeLabel?

    abstract fun getMaxCount(): Int

    abstract fun getVersion(): Int

    abstract fun getRemote(): Boolean

    abstract fun createPickerState(): GenderPickerState?

    open suspend fun imageOperation(
        context: Context,
        decoder: Request2,
        onResult: ((result: String) -> Unit)?,
        onError: ((code: Int, msg: String) -> Unit)?
    ) {
        try {
            val res = withContext(Dispatchers.IO) {
                // A null decode result is treated the same as an empty one.
                process(decoder) ?: ""
            }

            if (res.isEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }

            onResult?.invoke(res)
        } catch (e: ApiException) {
            deliverResult(context, e, onError)
        } catch (e: Exception) {
            onError?.invoke(-1, context.getString(R.string.no_face_tip))
        }
    }

    open suspend fun loadResult(
        context: Context,
        decoder: StringDecoder,
        onResult: ((result: String) -> Unit)?,
        onError: ((code: Int, msg: String) -> Unit)?
    ) {
        try {
            val data = withContext(Dispatchers.IO) {
                // The wait is skipped for immediate decoders. The product is a Long, so large
                // delays do not overflow Int.
                if (!decoder.isImmediate()) {
                    delay(getWeight() * 1000L)
                }
                // The query runs only after the wait and stays on the IO dispatcher.
                ResultLoader.query(decoder.getSource(), ConfigUtils.getTaskId(functionType)).execute()
            }

            if (data.isEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }

            // Only the first result's URL is used; the other items are ignored.
            val tricksInfo = data.getOrNull(0)?.getUrl()

            if (tricksInfo.isNullOrEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }

            onResult?.invoke(tricksInfo)
        } catch (e: ApiException) {
            deliverResult(context, e, onError)
        } catch (e: Exception) {
            onError?.invoke(-1, context.getString(R.string.no_face_tip))
        }
    }

    // 启动编辑器
    open fun launchEditor(
        originContext: Activity?,
        isBeta: Boolean,
        faceInfoList: List<String>?,
        position: String?,
        adBackupInfo: AgeLabel?
    ) {
        // Needs at least two entries. Index 1 is passed before index 0 to the handler.
        if (faceInfoList != null && faceInfoList.size > 1 && originContext != null &&
            !originContext.isFinishing && !originContext.isDestroyed
        ) {
            val bean = StickerView()
            // Item id "0" is tracked with the style "origin" instead of the resolved function
            // name.
            bean.style = if (adBackupInfo?.number == "0") "origin" else ConfigUtils.resolve(functionType)
            bean.eventKey = getKey() + "_fun"
            bean.position = position
            bean.isBeta = isBeta
            bean.functionType = functionType
            bean.from = 1
            ConfigUtils.getHandler()?.launchPuzzle(
                originContext,
                faceInfoList.getOrNull(1),
                faceInfoList.getOrNull(0),
                bean,
                functionType
            )
            trackSaveSuccess()
        } else {
            reportFail(
                when {
                    // A closed page takes priority as the reason, even when the list was valid.
                    originContext == null || originContext.isFinishing || originContext.isDestroyed -> "page_close"
                    faceInfoList != null && faceInfoList.size > 1 -> "watermark_fail"
                    else -> "original_image_fail"
                }
            )
        }
    }

    // 埋点：解锁
    open fun trackUnlock(adBackupInfo: AgeLabel?, pageKey: String?) {
        EventTracker.track(
            category = "ad_video_unlock",
            action = "fun_preview_page",
            label = ConfigUtils.resolve(functionType)
        )
        // The label is the subclass prefix plus an action suffix, for example prefix "x" gives
        // "x_unlock".
        val currentActionType = getKey() + "_unlock"
        val configType = if (adBackupInfo?.number == "0") "origin" else ConfigUtils.resolve(functionType)
        EventTracker.trackClick(
            category = "fun_preview_page",
            action = pageKey,
            label = currentActionType,
            style = adBackupInfo?.number,
            posId = configType
        )
    }

    // 埋点：点击保存
    open fun trackSave(
        adBackupInfo: AgeLabel?,
        pageKey: String?,
        pageType: String?
    ) {
        val currentActionType = getKey() + "_save"
        val configType = if (adBackupInfo?.number == "0") "origin" else ConfigUtils.resolve(functionType)
        EventTracker.trackClick(
            category = "fun_preview_page",
            action = pageKey,
            label = currentActionType,
            style = adBackupInfo?.number,
            feedType = pageType,
            posId = configType
        )
    }

    // 埋点：点击VIP
    open fun trackVip(
        adBackupInfo: AgeLabel?,
        pageKey: String?,
        pageType: String?
    ) {
        val currentActionType = getKey() + "_vip"
        val configType = if (adBackupInfo?.number == "0") "origin" else ConfigUtils.resolve(functionType)
        EventTracker.trackClick(
            category = "fun_preview_page",
            action = pageKey,
            label = currentActionType,
            style = adBackupInfo?.number,
            feedType = pageType,
            posId = configType
        )
    }

    // 埋点：关闭
    open fun trackClose(adBackupInfo: AgeLabel?, pageKey: String?) {
        val currentActionType = getKey() + "_close"
        val configType = if (adBackupInfo?.number == "0") "origin" else ConfigUtils.resolve(functionType)
        EventTracker.trackClick(
            category = "fun_preview_page",
            action = pageKey,
            label = currentActionType,
            style = adBackupInfo?.number,
            posId = configType
        )
    }

    // 埋点：列表点击
    open fun trackTapped(tapPosition: AgeLabel, key: String?) {
        val currentActionType = getKey() + "_list"
        val id = if (tapPosition.number == "0") "origin" else ConfigUtils.resolve(functionType)
        EventTracker.trackClick(
            category = "fun_preview_page",
            action = key,
            label = currentActionType,
            style = tapPosition.number,
            posId = id
        )
    }

    // 埋点：保存成功
    open fun trackSaveSuccess() {
        EventTracker.trackPage(
            category = "fun_preview_page",
            action = getKey() + "_save_success",
            funcName = ConfigUtils.resolve(functionType),
            scene = "save"
        )
    }

    // 埋点：保存失败
    open fun reportFail(reason: String) {
        EventTracker.trackPage(
            category = "fun_preview_page",
            action = "save_fail",
            label = reason,
            funcName = ConfigUtils.resolve(functionType),
            scene = "save"
        )
    }

    // 请求远程人脸数据成功
    open fun requestRemoteReview() {
        EventTracker.track(
            category = "fun_request",
            label = "remote_review",
            result = "ok"
        )
    }

    // 埋点：远程人脸审核
    open fun trackRemoteReview(code: Int) {
        EventTracker.track(
            category = "fun_request",
            label = "remote_review",
            result = code.toString()
        )
    }

    open fun requestLocalFaceSuccess() {
        EventTracker.track(
            category = "fun_request",
            label = "local_face",
            result = "ok"
        )
    }

    open fun trackLocalFaceFail() {
        EventTracker.track(
            category = "fun_request",
            label = "local_face",
            result = "error"
        )
    }

    // 处理服务端失败请求
    fun deliverResult(context: Context, data: ApiException, onError: ((code: Int, msg: String) -> Unit)?) {
        var code = data.code
        // A zero code is remapped to -1, so onError never receives 0 for a server failure.
        if (code == 0) {
            code = -1
        }
        // A null server message falls back to the no-face text.
        val msg = data.messageText ?: context.getString(R.string.no_face_tip)
        onError?.invoke(code, msg)
    }

    // 本地人脸检测
    suspend fun localFaceCheck(bitmap: Bitmap): Boolean {
        return try {
            val checked = withContext(Dispatchers.IO) {
                // Detection runs off the main thread. Any exception counts as a failed check and
                // returns false.
                FaceDetector.hasFace(bitmap)
            }
            if (!checked) {
                trackLocalFaceFail()
            } else {
                requestLocalFaceSuccess()
            }
            checked
        } catch (e: Exception) {
            trackLocalFaceFail()
            false
        }
    }

    // 远程人脸检测
    suspend fun faceCheckProcess(
        context: Context,
        bitmap: Bitmap,
        onResult: ((result: List<Face>) -> Unit)?,
        onError: ((code: Int, msg: String) -> Unit)?
    ) {
        try {
            val list = withContext(Dispatchers.IO) {
                FaceDetector.detectFaces(context, bitmap, functionType)
            }

            if (list.isEmpty()) {
                trackRemoteReview(-1)
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }

            requestRemoteReview()
            // faces is updated only on a non-empty success, so failures keep the previous list.
            faces = list
            onResult?.invoke(list)
        } catch (e: ApiException) {
            val code = e.code
            // Tracking uses the same mapping as deliverResult: a zero code is reported as -1.
            trackRemoteReview(if (code != 0) code else -1)
            deliverResult(context, e, onError)
        } catch (e: Exception) {
            trackRemoteReview(-1)
            onError?.invoke(-1, context.getString(R.string.no_face_tip))
        }
    }

    // 选择分组数据
    open fun pagesGroup(pages: List<Face>?): Map<String, List<AgeLabel>> {
        // When only one of the two maps has the current tag, that map wins outright. When both or
        // neither have it, the largest face decides. fromCache is true exactly when the getChoicesByKey
        // map is returned.
        if (!pickerState?.getChoicesByKey().isNullOrEmpty() && !pickerState?.getChoicesByLabel().isNullOrEmpty()) {
            if (pickerState?.getChoicesByKey()?.containsKey(tag) == true && pickerState?.getChoicesByLabel()
                    ?.containsKey(tag) == false
            ) {
                fromCache = true
                return pickerState?.getChoicesByKey() ?: emptyMap()
            }
            if (pickerState?.getChoicesByKey()?.containsKey(tag) == false && pickerState?.getChoicesByLabel()
                    ?.containsKey(tag) == true
            ) {
                fromCache = false
                return pickerState?.getChoicesByLabel() ?: emptyMap()
            }

            // Sorting ascending and then reversing puts the face with the largest width/height
            // difference first. For example, 100x80 gives 20 and 90x90 gives 0, so the 100x80 face
            // is chosen. Among equal differences, the last one in the input wins.
            val faces = pages?.sortedWith { a, b ->
                faceDistance(a).compareTo(faceDistance(b))
            }?.asReversed()

            selectedFace = (faces ?: emptyList()).getOrNull(0)

            return if (selectedFace?.isMale() == true) {
                fromCache = true
                pickerState?.getChoicesByKey() ?: emptyMap()
            } else {
                fromCache = false
                pickerState?.getChoicesByLabel() ?: emptyMap()
            }
        }

        // Only reached when either map is null or empty. Then the keys map is used if non-empty,
        // else the choices map.
        faceChecked = true

        return if (pickerState?.getChoicesByKey()?.isNotEmpty() == true) {
            fromCache = true
            pickerState?.getChoicesByKey() ?: emptyMap()
        } else {
            fromCache = false
            pickerState?.getChoicesByLabel() ?: emptyMap()
        }
    }

    fun faceDistance(face: Face): Int {
        val d = kotlin.math.abs((face.rect.right - face.rect.left) - (face.rect.bottom - face.rect.top))
        return d
    }

    // 当前人脸
    open fun pickFace(pages: List<Face>?): Face? {
        val sorted = pages?.sortedWith { a, b ->
            faceDistance(a).compareTo(faceDistance(b))
        }?.asReversed()
        return (sorted ?: emptyList()).getOrNull(0)
    }

    open fun addItem(item: AgeLabel?, isVisible: Boolean): Boolean {
        return isRemoteItem(item, isVisible)
    }

    fun addFaceItem(item: AgeLabel?, isVisible: Boolean): Boolean {
        // Visibility is checked before the null check, so a null item that is visible still
        // returns true. isRemoteItem returns false for null first.
        if (isVisible) return true

        if (item == null) return false

        // 如果此主题记录过就直接展示不需要解锁
        if (UserConfig.isPremium()) {
            // Premium users are recorded by key() and others by id(), both in the same pageKeys
            // list. A premium switch can therefore miss earlier records.
            if (pageKeys.contains(item.title)) {
                return true
            }

            // Only a first-time item consumes a slot; repeats are free. With 2 slots, the items A,
            // B, A, C give true, true, true, false.
            if (remainingSlots > 0) {
                remainingSlots--
                pageKeys.add(item.title)
                return true
            }

        } else {
            if (pageKeys.contains(item.number)) {
                return true
            }

            if (remainingSlots > 0) {
                remainingSlots--
                pageKeys.add(item.number)
                return true
            }
        }

        return false
    }

    fun isRemoteItem(item: AgeLabel?, isVisible: Boolean): Boolean {
        if (item == null) return false

        // 如果此主题记录过就直接展示不需要解锁
        if (pageKeys.contains(item.number) || isVisible) {
            return true
        }

        if (remainingSlots > 0) {
            remainingSlots--
            pageKeys.add(item.number)
            return true
        }
        return false
    }

    fun resetRemaining() {
        remainingSlots = getMaxCount()
    }

    open fun initRemaining() {
        // VIP users start from the subclass free count. Others resume the handler's stored count,
        // or 0 without a handler.
        remainingSlots = if (isVipEnabled) {
            getMaxCount()
        } else {
            ConfigUtils.getHandler()?.getCutCount() ?: 0
        }
    }

    fun unlockCount(): Int = if (UserConfig.isPremium()) 1 else UserConfig.getUnlockCount()

    fun getPageCount(): Int {
        // Its result is not used here.
        createPickerState()
        // In local mode this is adEvents.size - 1, which is -1 for an empty list.
        return if (isLocalMode) adEvents.size - 1 else 1
    }

    // 默认不处理
    fun onFaceCountChanged(count: Int) {}

    // 更新剩余解锁次数
    fun updateRemaining(isFirst: Boolean) {
        // A non-positive count is forced to 0 only on the first update. Otherwise it is stored
        // unchanged, including a negative value coming from getMaxCount or the handler.
        if (remainingSlots <= 0 && isFirst) {
            remainingSlots = 0
        }
        ConfigUtils.getHandler()?.setCutCount(remainingSlots)
    }

    // The page options the tricks fragment (AlbumBucketFragment.loadFace) sets before prepare.
    var tipText = ""
    var muteOption = false
    var lockOption = false
    var maxProgress = 0
    var soundLocked = false
    /** Whether the page's explanation shows; the fragment updates it while the page is shown. */
    var showingState = false

    fun setTip(tip: String) { tipText = tip }
    fun setMuted(muted: Boolean) { muteOption = muted }
    fun setLocked(locked: Boolean) { lockOption = locked }
    fun setIndex(maxProgress: Int) { this.maxProgress = maxProgress }
    fun setAge(age: String) { topicName = age }
    fun setShowing(showing: Boolean) { showingState = showing }
    fun updateShowing(showing: Boolean) { showingState = showing }
    fun setFrom(from: String) { tag = from }
    fun setIncrease(increase: String) { offset = increase }
    fun setFlag(soundLocked: Boolean) { this.soundLocked = soundLocked }

    /** Runs after the options are set: the unlock count starts from them. */
    fun prepare() = initRemaining()

    /** Which of the gender's two choice sets the preview shows; the switch flips it. */
    var isFaceEnabled = false

    /** Ready for a request once the face check has passed. */
    fun isReady(): Boolean = faceChecked

    fun hasFace(): Boolean = !faces.isNullOrEmpty()

    /** Gender of the chosen face; null while none is chosen. */
    fun isMale(): Boolean? = selectedFace?.isMale()

    /** Binds the tapped template and the page the function was opened from. */
    fun attach(observer: AgeLabel?, from: String) {
        tag = from
        if (observer != null && !adEvents.contains(observer)) adEvents.add(observer)
    }

    /** Queries the result of a request whose answer (outImg) the function already gave. */
    suspend fun loadFace(
        context: Context,
        request: Request2,
        onResult: ((result: String) -> Unit)?,
        onError: ((code: Int, msg: String) -> Unit)?
    ) = loadResult(context, StringDecoder(request.getOutImg(), false), onResult, onError)

    // What the tricks fragment (AlbumBucketFragment) asks of the function, by the names it calls.
    /** Whether the picked photo goes on to the server's face check after the local one. */
    fun getValue(): Boolean = getNeedFace()

    /** The page's text, filled from the picked face's level while blank. */
    private var levelText = ""
    fun text(): String = levelText
    fun setText(text: String) { levelText = text }

    /** The face with the given index among the checked faces. */
    fun findFace(index: Int): Face? = faces?.firstOrNull { it.index == index }

    /** The templates offered for that face, grouped as the picker state holds them. */
    fun getTricks(index: Int): Map<String, List<AgeLabel>> = pagesGroup(listOfNotNull(findFace(index)))

    /** Picks the face of that index, or else the largest one, as the page's selection. */
    fun getSelection(index: Int): Face? {
        selectedFace = findFace(index) ?: pickFace(faces)
        return selectedFace
    }

    /** Templates are open without unlocking for VIP users. */
    fun isApplied(): Boolean = isVipEnabled

    fun isEditable(): Boolean = needsCache()

    /** The function's result is queried by its result id (cartoon/remote functions). */
    fun hasGetResultProcess(): Boolean = getRemote()

    /** The function makes its result from the request itself. */
    fun hasImageOperateProcess(): Boolean = getActive()

    /** Drops the faces, picker state and templates when the page goes. */
    fun release() {
        faces = null
        selectedFace = null
        pickerState = null
        adEvents.clear()
    }
}
