/*
 * Decides whether the screen has a notch: each vendor check first matches Build.MANUFACTURER
 * case-insensitively, then asks that vendor's feature flag, system class or system property.
 * hasNotch ORs the four checks with short-circuit evaluation, so later checks are skipped once one
 * is true, and hasNotchSafeArea also requires that neither settings flag marks the notch hidden.
 * The reflective checks return false when their class or method is missing or the call throws.
 */
package app.device.notch

import android.content.Context
import android.os.Build

object NotchDetector {
    @JvmStatic
    fun hasNotch(cxt: Context): Boolean {
        // Below API 19 no vendor check runs and the answer is false.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            false
        } else isOppoNotch(cxt) || isVivoNotch(cxt) || isHuaweiNotch(cxt) || isXiaomiNotch()
    }

    @JvmStatic
    fun isVivoNotch(context: Context): Boolean {
        var ret = false
        if ("vivo".equals(Build.MANUFACTURER, ignoreCase = true)){
            try {
                val cl = context.getClassLoader()
                // A missing class or method, or a non-Boolean result, lands in the empty catch and
                // leaves ret false.
                val FtFeature = cl.loadClass("android.util.FtFeature")
                //获取要反射调用的方法和方法上的参数
                val get = FtFeature.getMethod("isFeatureSupport", Int::class.javaPrimitiveType!!)
                //反射调用方法
                ret = get.invoke(FtFeature,0x00000020) as Boolean
            } catch (e: Exception) {
            }
        }
        return ret
    }

    @JvmStatic
    fun isOppoNotch(context: Context): Boolean {
        if ("oppo".equals(Build.MANUFACTURER, ignoreCase = true)) {
            val pm = context.packageManager
            // No try surrounds this call, so any exception from the package manager reaches the
            // caller.
            return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
        }
        return false
    }


    fun isHuaweiNotch(context: Context): Boolean {
        var ret = false
        if ("huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
            try {
                //获取ClassLoader
                val cl = context.getClassLoader()
                //获取要反射的类
                val HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil")
                //获取要反射调用的方法和方法上的参数
                val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
                //反射调用方法
                ret = get.invoke(HwNotchSizeUtil) as Boolean
            } catch (e: Exception) {
            }
        }
        return ret
    }

    fun isXiaomiNotch(): Boolean {
        var result = false
        if ("xiaomi".equals(Build.MANUFACTURER, ignoreCase = true)){
            try {
                //获取要反射的类
                val cl = Class.forName("android.os.SystemProperties")
                //获取要反射调用的方法和方法上的参数
                val get = cl.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                //反射调用方法
                val ret = get.invoke(cl, "ro.miui.notch", 0)
                // Only a value of exactly 1 counts, and the default 0 passed to getInt covers an
                // unset property.
                result = (ret as Int) == 1
            } catch (e: Exception) {
                result = false
            }
        }
        return result
    }

    /** Whether the user has chosen in system settings to hide the notch behind a black bar. */
    @JvmStatic
    fun isNotchHidden(context: Context): Boolean {
        val resolver = context.contentResolver
        // Either flag equal to 1 counts as hidden, and a missing key reads as 0.
        return android.provider.Settings.Global.getInt(resolver, "force_black", 0) == 1 ||
            android.provider.Settings.Secure.getInt(resolver, "display_notch_status", 0) == 1
    }

    /** Whether the notch is shown, so content must keep clear of it. */
    @JvmStatic
    fun hasNotchSafeArea(context: Context): Boolean {
        return hasNotch(context) && !isNotchHidden(context)
    }
}
