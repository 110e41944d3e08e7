/*
 * Opens an ad landing page in a full-screen web view. start() hands the offer over through the
 * static pendingOffer, since only the url travels in the Intent, and onCreate takes it and clears
 * it. A web view prepared ahead for the same url and not attached elsewhere is reused; otherwise a
 * new one is made. The page client logs a finished load or a main-frame failure, and onDestroy
 * detaches and destroys the view.
 */
package org.lorvaria.ssplib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import org.lorvaria.ssplib.webtrack.SspWebEventHepler

/**
 * Shows an ad's landing page: the page that [SspAdClickHelper.prepare] loaded ahead when it is
 * the same url, else a new web view. Reports the page's click and load results.
 */
class SspWebViewActivity : Activity() {

    private var webView: SspWebViewWrapper? = null
    private var adOffer: SspAdOffer? = null
    private val eventHelper = SspWebEventHepler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra(EXTRA_URL)
        // A missing or blank url leaves nothing to show, so the activity closes before touching
        // pendingOffer.
        if (url.isNullOrBlank()) {
            finish()
            return
        }
        val offer = pendingOffer
        // pendingOffer is cleared at once, so a later launch without an offer does not pick up
        // this one.
        pendingOffer = null
        adOffer = offer
        val preloaded = offer?.webViewPreloadWrapper
        // Requiring parent == null keeps a preloaded view that already sits in another layout from
        // being added a second time.
        val view = if (preloaded != null && preloaded.preparedUrl == url && preloaded.parent == null) {
            // Taking the view off the offer leaves this activity as the only holder of the view it
            // later destroys.
            offer.webViewPreloadWrapper = null
            preloaded
        } else {
            SspWebViewWrapper(this, null, offer)
        }
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                eventHelper.logWebLoadStatusEvents(adOffer, STATUS_LOADED, "")
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame errors count, so failed images or scripts inside the page are
                // not logged as a failed load.
                if (request?.isForMainFrame == true) {
                    eventHelper.logWebLoadStatusEvents(adOffer, STATUS_FAILED, error?.errorCode?.toString() ?: "")
                }
            }
        }
        val root = FrameLayout(this)
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        webView = view
        eventHelper.logWebClickEvents(offer, url)
        // A reused view that already loaded this url is not reloaded; a new view has no
        // preparedUrl, so it loads.
        if (view.preparedUrl != url || view.url == null) {
            view.loadUrl(url)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "ssp_web_url"
        private const val STATUS_LOADED = "loaded"
        private const val STATUS_FAILED = "failed"

        /** The offer of the page being opened, handed over to the activity. */
        @Volatile
        private var pendingOffer: SspAdOffer? = null

        @JvmStatic
        fun start(context: Context, url: String, adOffer: SspAdOffer?) {
            // pendingOffer is set before launching because onCreate reads it; a second start
            // before the first activity is created replaces it.
            pendingOffer = adOffer
            val intent = Intent(context, SspWebViewActivity::class.java).putExtra(EXTRA_URL, url)
            LaunchHelper.launchActivity(context, intent)
        }
    }
}
