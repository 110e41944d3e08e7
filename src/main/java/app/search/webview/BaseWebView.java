/*
 * Extends WebView so that each instance configures itself during construction. initialize first
 * calls a one-String WebView method by reflection on API 11 to 16, then passes the settings to
 * WebCacheUtils.configure, then, on API 17 with accessibility enabled, calls an int-argument
 * AccessibilityManager method with 0 by reflection. Each step catches its own failures, so a
 * missing method or service does not abort the constructor. isPrivateBrowsingEnabled guards the
 * API 15 case where settings are null.
 */
package app.search.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import app.display.hdr.device.StringDecryptor;
import app.ui.dialog.util.WebCacheUtils;

public class BaseWebView extends WebView {
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the constructor, so a subclass constructor such as SecureWebView's runs
        // afterwards, and its settings replace any setting of the same name changed here.
        initialize();
    }

    /**
     * 检查是否启用隐私浏览模式
     * 在 API 15 上如果getSettings()为null，则返回false
     *
     * @return boolean 如果启用了隐私浏览模式返回true，否则false
     */
    @Override
    public boolean isPrivateBrowsingEnabled() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && getSettings() == null) {
            return false;
        }
        // 其余情况交由父类判断
        return super.isPrivateBrowsingEnabled();
    }

    /**
     * 在 API 11 至 16 上通过反射调用 WebView 的方法
     *
     * @return 处于该版本范围内返回true，否则返回false
     */
    public final boolean tryLegacySetting() {
        try {
            // HONEYCOMB is 11 and JELLY_BEAN_MR1 is 17, so the window is API 11 to 16: API 16
            // returns true and API 17 returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                invokeHiddenMethod(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // True only reports the version window. invokeHiddenMethod discards its own
                // exceptions, so true comes back even when the reflected call did nothing.
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 反射调用WebView中声明的、带一个String参数的方法
     *
     * @param methodName 要调用的方法名
     * @param value      传递给方法的参数
     */
    public final void invokeHiddenMethod(String methodName, String value) {
        try {
            // getDeclaredMethod searches only methods declared on WebView itself; an absent name
            // throws, and the catch turns the call into a no-op.
            Method method = WebView.class.getDeclaredMethod(methodName, String.class);
            // 检查方法是否存在
            if (method != null) {
                // 设置方法可访问，绕过访问控制检查
                method.setAccessible(true);
                // 调用方法，传入当前WebView对象和参数
                method.invoke(this, value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化视图
     */
    public final void initialize() {
        tryLegacySetting();
        try {
            // Throwable is caught so that even an Error from configure lets construction continue
            // to the accessibility step.
            WebCacheUtils.configure(getSettings());
        } catch (Throwable e) {
        }
        applyAccessibilityWorkaround();
    }

    /**
     * 在 Android 4.2 (API 17) 上，辅助功能开启时通过反射调用 AccessibilityManager 的方法
     */
    public final void applyAccessibilityWorkaround() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 获取上下文
            Context context = getContext();
            if (context != null) {
                try {
                    // 获取 AccessibilityManager 实例
                    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(StringDecryptor.decrypt(""));
                    // 判断辅助功能是否开启
                    if (!accessibilityManager.isEnabled()) {
                        return;
                    }
                    // 获取带一个int参数的方法
                    Method method = accessibilityManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
                    // 设置方法可访问
                    method.setAccessible(true);
                    // 以参数 0 调用该方法
                    method.invoke(accessibilityManager, 0);
                } catch (Exception e) {
                }
            }
        }
    }
}
