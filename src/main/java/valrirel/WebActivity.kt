package valrirel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.ui.BaseBindingActivity
import app.ui.DrawableIds
import app.ui.Layer
import app.ui.StringDecoder
import app.ui.binding.ActivityWebBinding
import app.view.click.ViewClickKt
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

/**
 * Hosts one web page full-screen under a toolbar with a close button, covers the page with a
 * loading view while it loads, and loads links meant for new windows into the same WebView.
 */
class WebActivity : BaseBindingActivity<ActivityWebBinding>() {
    companion object {
        /**
         * The URL goes in under the key "url", the same key initViews reads at the end, so the two
         * strings must stay identical.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "url" to url
                    )
                )
            }
            context.startActivity(intent)
        }
    }

    /**
     * Holds every WebView made for a popup window. None is added to the layout, so this list is
     * the only place onDestroy can reach them to destroy them.
     */
    private val popupWebViews = mutableListOf<WebView>()

    /**
     * Back first steps through the page history and only closes the screen when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        val webView = getBinding().webView
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        val binding = getBinding()
        val webView = binding.webView
        (webView.parent as ViewGroup).removeView(webView)
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        // Popup views are destroyed after the main view, then the list is emptied so they are not
        // kept alive.
        popupWebViews.forEach { it.destroy() }
        popupWebViews.clear()
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWebBinding =
        ActivityWebBinding.inflate(inflater)

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun initViews(binding: ActivityWebBinding, savedInstanceState: Bundle?) {
        // A translucent status bar in light mode gives dark status bar icons over the page.
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        binding.toolbar.apply {
            // setTitle("") leaves the title blank and returns the title view, which is styled
            // here.
            setTitle("").apply {
                setTextColor(
                    ContextCompat.getColor(
                        this@WebActivity,
                        Layer.nc_base_color_black
                    )
                )
                setTextSize(QMUIDisplayHelper.sp2px(this@WebActivity, 19))
            }
            setTitleGravity(Gravity.CENTER_VERTICAL)
            addLeftBackImageButton().apply {
                setImageResource(DrawableIds.nc_base_ic_close_black)
                // Unlike back, this button always closes the screen, even when the page has
                // history.
                setOnClickListener(ViewClickKt.createClickListener(200L) { finish() })
            }
        }
        val webView = binding.webView
        val settings = webView.settings
        //允许加载javascript
        settings.javaScriptEnabled = true
        //渲染优先级设为高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        //禁止定位
        settings.setGeolocationEnabled(false)
        //不支持缩放
        settings.setSupportZoom(false)
        //自适应屏幕
        settings.loadWithOverviewMode = true
        settings.builtInZoomControls = true // 是否显示缩放按钮，默认false
        settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        //根据内容调整大小
        settings.useWideViewPort = true
        //允许执行多窗口处理
        settings.setSupportMultipleWindows(true)
        settings.supportMultipleWindows()
        //允许网页访问存储文件
        settings.setAllowFileAccess(true)
        //启用插件
        settings.pluginState = WebSettings.PluginState.ON
        //支持JavaScript窗口自动打开
        settings.javaScriptCanOpenWindowsAutomatically = true
        //允许在网页中访问数据
        settings.setAllowContentAccess(true)
        //缩放文本
        settings.textZoom = 100
        //缓存模式
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        //数据库资源
        settings.setDatabaseEnabled(true)
        settings.setDomStorageEnabled(true)
        // The check is SDK above 17, so this runs on SDK 18 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.mediaPlaybackRequiresUserGesture = true
        }
        //安卓5以上按兼容模式处理http和https混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets an https page load some http content.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webView.webViewClient = object : QMUIWebViewClient(true, true) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Each finished page hides the loading view after 600 ms. onPageStarted shows it
                // again for every new page.
                binding.emptyView.postDelayed({ binding.emptyView.hide() }, 600)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Shows the loading view with the loading string and no further content.
                binding.emptyView.show(
                    true,
                    getString(StringDecoder.nc_base_loading),
                    null,
                    null,
                    null
                )
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            // The page gets a hidden WebView as its new window through WebViewTransport.
            // sendToTarget hands it back, and returning true reports that a window was created.
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // 新窗口中打开的链接在当前 WebView 中加载
                val newWebView = WebView(view.context)
                // Every popup is kept until onDestroy, so the list grows by one per window
                // request.
                popupWebViews.add(newWebView)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        // webView here is the main view from initViews, not the view parameter. So
                        // the popup's first navigation is loaded in the main page, and the popup
                        // shows nothing.
                        webView.loadUrl(request.url.toString())
                        return true
                    }
                }
                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }
        val uri = intent.extras?.getString("url")
        // A missing or empty URL loads nothing, and the loading view is never shown.
        if (!uri.isNullOrEmpty()) {
            webView.loadUrl(uri)
        }
    }
}
