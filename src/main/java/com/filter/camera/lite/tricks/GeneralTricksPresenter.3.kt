package com.filter.camera.lite.tricks

import android.util.Log
import android.widget.Toast
import app.channel.AppInfo
import com.filter.camera.ProviderRuntime
import com.filter.camera.camera.isAdSwitchOn
import ads.consent.bridge.AdLogHelper
import app.camera.order.ListenerRegistry
import app.gender.flow.GenderPickerState
import app.gender.flow.Request2

/**
 * Presenter for template switching. resultMap keeps one entry per template id, and that value
 * decides which screen switchTap shows.
 */
class GeneralTricksPresenter : BasePresenter<DownloadListener2>(), TemplateTapListener, ListenerRegistry.Listener2 {


    private var extraText = ""

    private var templateName = ""

    private val faces = ArrayList<Face>()
    private val resultMap = HashMap<String?, String?>()
    private var currentObserver: AdEventObserver? = null

    private lateinit var genderPicker : GenderPickerState

    override fun switchTap(tap: AdEventObserver) {
        imageProcess?.switchTap(tap, templateName)
        // The observer is stored before any request is built, because both request paths read
        // currentObserver rather than tap.
        currentObserver = tap

        if (!AdError3.isReady()) {
            AdLogHelper.logInfo("新人变年轻预览页", null, "切换模板")
        }

        val resultPath = resultMap[tap.templateId]

        when (resultPath) {
            // an empty result marks an earlier request that failed
            "" -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 显示图片重试页面")
                }
                (getPresenter() as? DownloadListener2)?.showResult()
            }


            // no request made yet for this template
            null -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 之前未请求过")

                }
                (getPresenter() as? DownloadListener2)?.showLoading()

                // With the switch on, the request starts at once. Otherwise it waits until an ad
                // is shown, and a timeout ends loading with a toast instead of a request.
                if (isAdSwitchOn()) {
                    val item = Request2().apply {
                        setCartoon(true)
                        setTemplateId(tap.templateId)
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
                                setTemplateId(tap.templateId)
                                setFaces(faces)
                                setObserver(currentObserver)
                            })
                        }

                        override fun onTimeout() {
                            if (DEBUG) {
                                Log.e("PhotoGuide->", "noAd: 超时，无广告")
                            }

                            (getPresenter() as? DownloadListener2)?.dismissLoading()

                            ProviderRuntime.showToast(AppInfo.context, "生成失败，请再试一次", Toast.LENGTH_SHORT)
                        }
                    })
                }
            }


            else -> {
                if (DEBUG) {
                    Log.e("PhotoGuide->", "switchTap: 有结果 已解锁")

                }
                // A null imageProcess gives a null flag, which is treated as locked, just like
                // false.
                val flag = imageProcess?.addItem(currentObserver, adSwitchOn);
                if (flag == true) {
                    (getPresenter() as? DownloadListener2)?.openResult(resultPath)
                } else {
                    (getPresenter() as? DownloadListener2)?.showLocked()
                }
            }
        }

    }

    /**
     * This is read once when the presenter is built, unlike the isAdSwitchOn() call in switchTap,
     * which runs on every tap.
     */
    private var adSwitchOn = isAdSwitchOn()

    interface AdCallback {
        fun onShowAd()
        fun onAdDismiss()
        fun onTimeout()
        fun onAdLoaded()
    }

    companion object {
        /**
         * Kept false, so the debug log lines never run.
         */
        val DEBUG: Boolean = false
    }
}
