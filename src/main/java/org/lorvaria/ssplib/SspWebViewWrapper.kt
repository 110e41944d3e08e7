package org.lorvaria.ssplib

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of an ad's landing page. [prepare] loads the page ahead of the click, so that
 * the page opens at once.
 */
@SuppressLint("SetJavaScriptEnabled")
class SspWebViewWrapper(context: Context, attrs: AttributeSet?, adOffer: SspAdOffer?) : WebView(context, attrs) {

    private var mAdOffer: SspAdOffer? = adOffer

    fun setMAdOffer(adOffer: SspAdOffer?) {
        mAdOffer = adOffer
    }

    /** The url that [prepare] loaded, or null. */
    var preparedUrl: String? = null
        private set

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        webViewClient = WebViewClient()
    }

    fun prepare(url: String) {
        preparedUrl = url
        loadUrl(url)
    }

    override fun destroy() {
        mAdOffer = null
        super.destroy()
    }

    companion object {
        @JvmStatic
        fun isWebUrl(url: String?): Boolean {
            if (url == null) return false
            val lower = url.trim().lowercase()
            return lower.startsWith("http://") || lower.startsWith("https://")
        }
    }
}
