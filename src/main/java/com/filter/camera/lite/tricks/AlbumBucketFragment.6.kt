package com.filter.camera.lite.tricks

import android.content.Context
import android.os.Handler
import android.util.Log
import com.filter.camera.common.pref.CommonSharedPrefs
import app.camera.order.ListenerRegistry
import app.gender.flow.Request2

class AlbumBucketFragment : EventTracker(), GuideCallback, ListenerRegistry.Listener2 {

    // ========== 成员变量 ==========
    @JvmField
    var attemptCount = 0

    /** 当前关联的观察者 */
    @JvmField
    var observer: AdEventObserver? = null

    /** 人脸数据列表 */
    @JvmField
    val faces: ArrayList<Face> = ArrayList()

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

    override fun onRetry() {
        val key = observer?.getKey() ?: return
        val cachedPath = pathsByKey[key]
        // A cached result path skips reprocessing entirely; the host only downloads it.
        if (!cachedPath.isNullOrEmpty()) {
            val host = getViewHost()
            if (host is DownloadListener2) host.startDownload(cachedPath)
            return
        }
        // Codes in the isIllegalCode set reset the host and resume after a delay instead of
        // reissuing a request.
        if (isIllegalCode(attemptCount)) {
            if (isDebug) Log.e(
                "PhotoGuide->",
                "onRetry: isIllegalCode($attemptCount)"
            )
            val host = getViewHost()
            if (host is DownloadListener2) {
                host.reset()
                // Handler() binds to the calling thread's Looper, so the resume runs on that
                // thread 1000 ms later.
                Handler().postDelayed({ resumeDownload(host, this) }, 1000)
            }
            return
        }
        val host = getViewHost()
        if (host is DownloadListener2) host.reset()
        // A stored resource ID lets the request be rebuilt in cartoon mode from the existing faces
        // list.
        if (imageProcess?.hasGetResultProcess() == true) {
            val resId = resIdByKey[key]
            if (!resId.isNullOrEmpty()) {
                if (isDebug) Log.e(
                    "PhotoGuide->",
                    "onRetry: imageProcess?.hasGetResultProcess() resId?.isNotEmpty() == true"
                )
                val request = Request2()
                request.setKey(key)
                request.setCartoonMode(true)
                request.setFaces(faces)
                request.setObserver(observer)
                loadRequest(request)
                return
            }
        }
        if (imageProcess?.hasImageOperateProcess() == true) {
            if (isDebug) Log.e(
                "PhotoGuide->",
                "onRetry: imageProcess?.hasImageOperateProcess()${observer?.getKey()}"
            )
            if (observer != null) {
                observer?.let { bindObserver(it) }
            } else {
                val request = Request2()
                request.setKey(key)
                request.setFaces(faces)
                request.setObserver(observer)
                queueRequest(request)
            }
        }
    }

    /** 提交一次人脸处理请求。 */
    fun loadRequest(request: Request2) {
        val host = getViewHost()
        // Without a host context nothing is submitted and attemptCount is left unchanged.
        val ctx = host?.getContext() ?: return
        val resId = resIdByKey[request.getKey()]
        if (resId.isNullOrEmpty()) {
            // -1 marks the no-face state; it is not in the isIllegalCode set, so a later retry
            // skips the delayed-resume branch.
            attemptCount = -1
            tipText = ctx.getString(R.string.no_face_tip)
            checkEmpty()
            return
        }
        if (imageProcess?.hasGetResultProcess() == true) {
            request.setResId(resId)
            processFace(ctx, request)
        }
    }

    /** 未检测到人脸时的提示，并记录是否为首次出现。 */
    fun showFirstFaceError(context: Context) {
        attemptCount = -1
        tipText = context.getString(R.string.no_face_tip)
        // Read before it is cleared, so the callback gets true only on the first no-face error and
        // false afterwards.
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

    companion object {
        /** 调试开关 */
        @JvmField
        val isDebug = checkDebugFlag()

        /**
         * 调试开关。
         */
        fun isDebugEnabled(): Boolean {
            // Unlike isDebug, which is fixed when the companion object loads, this re-evaluates on
            // every call.
            return checkDebugFlag()
        }
    }

    /** 广告回调接口定义 */
    interface AdCallback {
        fun onAdShown()

        fun onAdFailed()

        fun onAdReward()

        fun onAdDismiss()
    }
}

/** 首次人脸错误提示的监听。 */
internal class FlagCallback(host: DownloadListener2?, var showFlag: Boolean) :
    DownloadListener {

    init {
        setViewHost(host)
    }

    override fun onResIdChanged(resId: String?) {}
}

/** 空白态提示的监听。 */
internal class EmptyCheckTask(host: DownloadListener2, fragment: AlbumBucketFragment) :
    DownloadListener {

    init {
        setViewHost(host)
    }

    override fun onResIdChanged(resId: String?) {
    }
}
