/*
 * Independent static view and platform helpers with no shared state. Two overloads enlarge a
 * view's height by the status bar height taken from ImmersionBar. unregister uses reflection to
 * null out InputMethodManager fields that still point at views of a given context. Three checks
 * report a HarmonyOS brand, legacy storage access, and a lock-screen crop flag.
 */
package app.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.gyf.immersionbar.ImmersionBar;

public class ViewUtils {

    /**
     * 为Fragment中的视图高度加上状态栏的高度
     */
    public static void addStatusBarHeight(Fragment fragment, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            // A view with no params gets MATCH_PARENT width (-1) and WRAP_CONTENT height (-2).
            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        }
        // Throws ClassCastException if the view's existing params are not MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        int anInt = ImmersionBar.getStatusBarHeight(fragment);
        // This is not idempotent: each call adds the height again. For example, 120 px plus a 72
        // px bar gives 192, and a second call gives 264.
        params.height += anInt;
        view.setLayoutParams(params);
    }

    /**
     * 为视图高度加上状态栏的高度
     */
    public static void addStatusBarHeight(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(-1, -2);
        }
        // Same as the Fragment overload, but the bar height comes from a Context.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        int anInt = ImmersionBar.getStatusBarHeight(context);
        params.height += anInt;
        view.setLayoutParams(params);
    }

    /**
     * 修复输入框内存泄露
     */
    public static void unregister(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager input_Method_manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input_Method_manager == null) {
            return;
        }

        // Field names are matched case-insensitively against the runtime class's own declared
        // fields. Inherited fields are not searched.
        String[] strArr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field[] fields = input_Method_manager.getClass().getDeclaredFields();
        Field field = null;

        for (String keySet : strArr) {
            try {
                // Reset for each name so a match from the previous name is never reused.
                field = null;
                for (Field f : fields) {
                    if (f.getName().toLowerCase().compareTo(keySet.toLowerCase()) == 0) {
                        field = f;
                        break;
                    }
                }
                if (field == null) {
                    continue;
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object obj = field.get(input_Method_manager);
                if (!(obj instanceof View)) {
                    continue;
                }

                View view = (View) obj;
                // Only a view whose context is the very same object is cleared. Views of other
                // contexts are left in place.
                if (view.getContext() == context) {
                    field.set(input_Method_manager, null);
                }
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * 判断是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader classLoader = buildExClass.getClassLoader();
            // The brand is read only when the class's loader exists and has no parent. Otherwise
            // the result is false, as it is on any reflection failure.
            if (classLoader != null && classLoader.getParent() == null) {
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the app still sees storage the legacy way (before Android 10, or opted out). */
    public static boolean isScopedStorageDisabled() {
        // The short-circuit means isExternalStorageLegacy, which exists from API 29, is only
        // called on Q or later.
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
                || android.os.Environment.isExternalStorageLegacy();
    }

    /**
     * Whether the lock screen gets a picture cut to the screen instead of the whole picture with a crop
     * rect. No setting of the app turns it on.
     */
    public static boolean isLockCropEnabled() {
        return false;
    }
}
