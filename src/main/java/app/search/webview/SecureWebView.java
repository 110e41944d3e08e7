/*
 * Builds on BaseWebView by applying a fixed WebSettings profile after the base initialization has
 * run. JavaScript, DOM storage, database, form data and app cache are on, and pinch zoom is on,
 * with the on-screen controls hidden when either of two system features exists. File access and
 * file-URL cross-origin access are off, while mixed content uses compatibility mode and
 * third-party cookies are accepted from API 21. Version-dependent calls sit behind SDK checks or
 * try blocks, so one failure skips only its own group.
 */
package app.search.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import app.display.hdr.device.StringDecryptor;

public class SecureWebView extends BaseWebView {
    public SecureWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super returns, so these values win over the base initialization.
        // configureSettings is public and resets file access to false if it is called again.
        configureSettings(context);
    }

    /**
     * 地址为空时不加载
     */
    @Override
    public void loadUrl(String url) {
        // isEmpty is true for both null and "", so both are ignored silently, while a blank " "
        // still reaches the superclass.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        super.loadUrl(url);
    }

    /**
     * Overrides the false set in configureSettings, and the value holds only until
     * configureSettings runs again.
     */
    public void setWebViewFileAccess(boolean allow) {
        getSettings().setAllowFileAccess(allow);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void configureSettings(Context context) {
        WebSettings settings = getSettings();
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
        }
        settings.setDomStorageEnabled(true);//localStorage
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        PackageManager pm = context.getPackageManager();
        // The controls show only when both feature checks are false. If either feature is present,
        // the on-screen buttons are hidden but pinch zoom from setBuiltInZoomControls stays.
        settings.setDisplayZoomControls(!(pm.hasSystemFeature(StringDecryptor.decrypt("")) || pm.hasSystemFeature(StringDecryptor.decrypt(""))));
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        try {
            // These three calls share one try, so an exception from setAppCachePath also skips the
            // smooth-transition and database-path steps.
            settings.setAppCachePath(context.getCacheDir().toString());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.setEnableSmoothTransition(true);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Applies below KitKat (19) only; the path is the cache directory string with a
                // suffix from StringDecryptor.decrypt appended directly.
                settings.setDatabasePath(context.getCacheDir() + StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
        }
        try {
            // Greater than JELLY_BEAN means API 17 and up. Throwable is caught, so a
            // missing-method error is also absorbed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                settings.setMediaPlaybackRequiresUserGesture(true);
            }
        } catch (Throwable e) {
        }

        // 启用应用缓存
        settings.setAppCacheEnabled(true);
        // 设置地理位置数据库路径
        settings.setGeolocationDatabasePath(context.getFilesDir().toString());
        // 禁止文件访问
        settings.setAllowFileAccess(false);
        // 允许缩放
        settings.setSupportZoom(true);
        // 允许访问内容提供者
        settings.setAllowContentAccess(true);
        // 禁止JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        // 设置默认文本编码
        settings.setDefaultTextEncodingName(StringDecryptor.decrypt(""));
        // The two file-URL flags exist from API 16, hence the gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 禁止 file URL 的跨源访问
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // 禁用多窗口支持
        settings.setSupportMultipleWindows(false);

        // 以兼容模式允许混合内容，Android 5.0及以上版本有效
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception e) {
        }

        // 允许第三方Cookie，Android 5.0及以上版本有效
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Applies to this WebView instance only, not to other WebViews that share the
                // CookieManager.
                CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            }
        } catch (Exception e) {
        }
    }
}
