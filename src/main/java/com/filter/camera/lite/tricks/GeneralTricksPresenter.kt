/*
 * Presents the general tricks page, where each template tap is routed by the value stored in
 * resultMap: a retry screen, a loading screen plus a new request (sent at once or after an ad), or
 * a result that is shown or locked. Image work goes through imageProcess (loading faces, running
 * image operations, watermarking), and results come back through the callback objects and
 * onImageReady. The gender picker state is rebuilt on the IO dispatcher by getTapPosition and
 * toggled by refreshGenderPicker, which also flips faceProcess's face flag. Analytics events are
 * logged only when their setting or config check is off, and clear releases imageProcess and
 * removes the observer.
 */
package com.filter.camera.lite.tricks

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import app.channel.AppInfo
import com.filter.camera.ProviderRuntime
import com.filter.camera.camera.isAdSwitchOn
import com.filter.camera.camera.isSwitchEnabled
import ads.consent.bridge.AdLogHelper
import app.camera.order.ListenerRegistry
import app.gender.flow.AgeLabel
import app.gender.flow.AgeLabel as AdEventObserver
import app.gender.flow.GenderPickerState
import app.gender.flow.Request2
import app.payment.config.RemoteConfig
import com.filter.camera.lite.preview.PreviewPresenter
import com.filter.camera.lite.process.ProcessTask
import com.filter.camera.common.pref.CommonSharedPrefs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Presenter of the general tricks page. resultMap keeps one entry per template id, and that value
 * decides which screen switchTap shows.
 */
class GeneralTricksPresenter :
    EventTracker(),
    WatermarkProcessResult,
    ProcessTask.Cleanable,
    AdFlag,
    PreviewPresenter.Callback,
    TemplateTapListener,
    ListenerRegistry.Listener2,
    AdCallback,
    com.filter.camera.lite.flow.Cleaner.Cleanable {

    /**
     * 是否需要收集用户信息隐私协议的弹窗
     */
    companion object {

        /**
         * Determines whether to show a privacy consent dialog.
         */

        fun shouldRequestConsent(): Boolean = consentRequired()

        fun isNewYearEnabled() = isNewYearPreview()

        /**
         * Constant false, so every Log.e call guarded by it in switchTap is skipped.
         */
        val DEBUG: Boolean = false

        fun isBlocked(): Boolean {
            return checkBlocked()
        }
    }

    /**
     * Ad events: each implementer overrides the events it handles.
     */
    interface AdCallback {
        fun onAdDismiss() {}

        fun onAdShow() {}

        fun onAdClick() {}

        fun onAdError() {}

        fun onAdLoadFailed() {}

        fun onShowAd() {}

        fun onTimeout() {}

        fun onAdLoaded() {}
    }

    interface AdListener {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdClick()

        fun onAdFail()
    }

    var position: Int = 0

    var observer: AdEventObserver? = null

    var from: String = ""

    val faces = ArrayList<Face>()

    val labelCache = HashMap<String, String>()

    /**
     * Read once when the presenter is built; later changes to the switch are not seen through this
     * field.
     */
    var switchOn = isSwitchEnabled()

    /**
     * The ad path needs an active process and more faces than its max count; for example, with a
     * max of 2 and 3 faces a ShowAdCallback is added to the host and showDefault is skipped. If
     * the host is not a DownloadListener2, nothing is shown at all on that path.
     */
    fun showAdIfNeeded() {
        if (imageProcess?.getActive() == true &&
            faces.size > (imageProcess?.getMaxCount() ?: 1)
        ) {
            val host = getViewHost() as? DownloadListener2
            host?.addListener(ShowAdCallback(host, this))
            return
        }
        showDefault()
    }

    /**
     * Releases the processor first, then detaches the observer if one was set; a null observer
     * leaves nothing to remove.
     */
    override fun clear() {
        imageProcess?.release()
        observer?.let { removeObserver(it) }
    }

    /**
     * Without a view host context nothing happens; a ready processor runs the operation in the
     * background with success and failure callbacks that carry this presenter and the request,
     * otherwise the request goes to fallbackRequest.
     */
    fun imageOperation(params: Request2) {
        val context = getViewHost()?.getContext() ?: return
        if (imageProcess?.isReady() == true) {
            launchInBackground {
                imageProcess?.imageOperation(
                    context,
                    params,
                    SuccessCallback(this@GeneralTricksPresenter, params),
                    FailureCallback(this@GeneralTricksPresenter)
                )
            }
        } else {
            fallbackRequest(params)
        }
    }

    /**
     * Returns without work when there is no observer or it has no number; a non-zero key with no
     * entry in labelCache is also ignored.
     */
    override fun onImageReady(flag: Boolean, bitmap: Bitmap?) {
        val context = getViewHost()?.getContext()
        val key = observer?.getNumber() ?: return
        // Key "0" works on the bitmap itself; other keys use their cached value
        if (key == "0") {
            ImageProcessor.applyWatermark(bitmap, flag) { applyLabels(flag, it) }
        } else {
            labelCache[key]?.let {
                ImageProcessor.startWatermarkAsync(context, it, flag) { list -> applyLabels(flag, list) }
            }
        }
    }

    override fun bindProcess() {
        imageProcess?.attach(observer, from)
    }

    /** Latest gender-picker state. */
    @JvmField
    var genderPickerState: GenderPickerState? = null

    private var extraText = ""

    private var templateName = ""

    /**
     * Per template id: an empty string marks a failed request, a missing key means no request yet,
     * and any other value is the result passed to onUrlReady.
     */
    internal val resultMap = HashMap<String?, String?>()
    private var currentObserver: AdEventObserver? = null

    private lateinit var genderPicker : GenderPickerState

    var labelByKey: HashMap<String, String> = HashMap()
    val pendingKeys: HashMap<String, String> = HashMap()
    var adEventObserver: AdEventObserver? = null
    var faceFusionResultLive: String = ""
    var pickerState: GenderPickerState? = null
    var attemptCount = 0

    /**
     * Does nothing to the picker when genderPickerState is null; the analytics event is logged
     * only while the setting is disabled.
     */
    override fun refreshGenderPicker() {
        if (!AdError3.Settings.isEnabled()) {
            AdLogHelper.logEvent("\u65b0\u4eba\u53d8\u5e74\u8f7b\u9884\u89c8\u9875", null, "\u5207\u6362\u6027\u522b")
        }
        genderPickerState?.let { state ->
            // Flip the face state and pick the choice set that belongs to the previous state.
            val nextChoices: LinkedHashMap<String, List<AgeLabel>>? =
                if (faceProcess?.isFaceEnabled == true) {
                    faceProcess?.isFaceEnabled = false
                    genderPickerState?.choicesByLabel
                } else {
                    faceProcess?.isFaceEnabled = true
                    genderPickerState?.choicesByKey
                }
            (viewHost() as? DownloadListener2)?.applyGenderChoices(
                nextChoices,
                state.keys ?: emptyList(),
                state.selectedGender,
                faceProcess?.hasFace() ?: false,
                false,
                isGenderFlowEnabled(),
                false
            )
        }
    }

    /** demand to load a result*/
    fun loadResult(context: Context, request: Request2) {
        // Both callbacks receive the request so each outcome can be tied back to the request that
        // caused it.
        launchTask {
            imageProcess?.loadFace(
                context,
                request,
                OnResult(this@GeneralTricksPresenter, request),
                OnError(this@GeneralTricksPresenter, request)
            )
        }
    }

    /**
     * Without a view host context the method returns before saving or applying; otherwise it
     * stores true under key_user_privacy in the sp_play_game_name prefs before the bitmap is
     * applied.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        val appContext = viewHost()?.context ?: return
        CommonSharedPrefs.saveBoolean(
            "sp_play_game_name",
            appContext,
            "key_user_privacy",
            true
        )

        applyBitmap(bitmap)
    }

    override fun switchTap(tap: AdEventObserver) {
        imageProcess?.trackTapped(tap, templateName)
        // Stored before branching because the requests built below, including the one built later
        // in onShowAd, read currentObserver when they run rather than the tap itself.
        currentObserver = tap

        if (!AdError3.isReady()) {
            AdLogHelper.logEvent("新人变年轻预览页", null, "切换模板")
        }

        val resultPath = resultMap[tap.id]

        when (resultPath) {
            // an empty result marks an earlier request that failed
            "" -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 显示图片重试页面")
                }
                (getPresenter() as? DownloadListener2)?.onLoadFailed()
            }


            // no request made yet for this template
            null -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 之前未请求过")

                }
                (getPresenter() as? DownloadListener2)?.showLoading()

                // With the ad switch on, the request starts right away; otherwise it starts only
                // from onShowAd, and onTimeout hides loading and shows a toast without sending any
                // request.
                if (isAdSwitchOn()) {
                    val item = Request2().apply {
                        setCartoon(true)
                        setTemplateId(tap.id)
                        setFaces(faces)
                        setObserver(currentObserver)
                    }
                    launchRequest(item)

                } else {
                    showAd(object : AdCallback {
                        override fun onAdLoaded() {

                        }

                        override fun onAdDismiss() {
                            (getPresenter() as? DownloadListener2)?.showMessage("结果打开中,请稍后...")
                        }

                        override fun onShowAd() {
                            if (DEBUG) {
                                Log.e("PhotoGuide->", "onShowAd: 广告展示，请求三方接口")
                            }
                            launchRequest(Request2().apply {
                                setCartoon(true)
                                setTemplateId(tap.id)
                                setFaces(faces)
                                setObserver(currentObserver)
                            })
                        }

                        override fun onTimeout() {
                            if (DEBUG) {
                                Log.e("PhotoGuide->", "noAd: 超时，无广告")
                            }

                            (getPresenter() as? DownloadListener2)?.hideLoading()

                            ProviderRuntime.showToast(AppInfo.context, "生成失败，请再试一次", Toast.LENGTH_SHORT)
                        }
                    })
                }
            }


            else -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 有结果 已解锁")

                }
                // A null processor yields a null flag, which falls through to showLocked just like
                // false.
                val flag = imageProcess?.addItem(currentObserver, adSwitchOn);
                if (flag == true) {
                    (getPresenter() as? DownloadListener2)?.onUrlReady(resultPath)
                } else {
                    (getPresenter() as? DownloadListener2)?.showLocked()
                }
            }
        }

    }

    /**
     * Captured at construction and passed to addItem on every tap that already has a result.
     */
    private var adSwitchOn = isAdSwitchOn()

    /**
     * Empties the previous state's key and choice collections, then builds a new state on
     * Dispatchers.IO; CancellationException is rethrown so cancellation still reaches the caller,
     * while any other exception yields an empty GenderPickerState.
     */
    suspend fun getTapPosition(): GenderPickerState {
        try {
            this.pickerState?.let {
                it.getKeys()?.clear()
                it.getChoicesByLabel()?.clear()
                it.getChoicesByKey()?.clear()
            }
            return withContext(Dispatchers.IO) {
                imageProcess?.createPickerState()
                    ?: GenderPickerState()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return GenderPickerState()
        }
    }

    // Names the gender to switch to: an image known not to be male offers the male label.
    fun switchGenderText(): String {
        // Returns an empty string without a view host; when isMale is true or unknown (null), the
        // woman label is used.
        val ctx = viewHost()?.context ?: return ""
        val isMale = imageProcess?.isMale()
        val genderStr = if (isMale == false) ctx.getString(
            R.string.sex_man
        ) else ctx.getString(R.string.sex_woman)
        return String.format(
            ctx.getString(R.string.switch_gender),
            genderStr
        )
    }

    /**
     * The save is tracked with the label found under the observer's number; when there is no
     * observer or no entry, null is passed.
     */
    override fun onExpose() {
        val enabled = AdError3.config.isEnabled()
        if (!enabled) {
            AdLogHelper.logEvent(
                "\u65b0\u4eba\u53d8\u5e74\u8f7b\u9884\u89c8\u9875",
                null,
                "\u4fdd\u5b58\u56fe\u7247"
            )
        }
        imageProcess?.trackSave(
            adEventObserver,
            faceFusionResultLive,
            labelByKey[adEventObserver?.getNumber()]
        )
    }

    /**
     * Records the request key with an empty value, then registers an ActionTaskAlt on the host if
     * the host is a DownloadListener2.
     */
    fun addPendingKey(request: Request2) {
        pendingKeys[request.getKey()] = ""
        val host = viewHost() as? DownloadListener2
        host?.register(ActionTaskAlt(host))
    }

}
