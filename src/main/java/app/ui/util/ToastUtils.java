/*
 * Static helpers that show short text toasts or a custom-layout toast, mostly from any thread.
 * Most entry points check the context and text, then go through showToastOnUi or the
 * three-argument showToast, which post showToastInternal onto the main thread with a bolts Task.
 * The gravity overload of showToast instead calls AppContext on the caller's thread.
 * showCustomToast inflates a layout and reuses the single Toast kept in the static toast field,
 * reached through setToast and getToast.
 */
package app.ui.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import bolts.Task;

import java.util.concurrent.Callable;

import app.ui.base.IdRes2;

/**
 * Toast提示工具类
 */
public class ToastUtils {

    /**
     * Shared by every showCustomToast call: it is created once and then only gets a new view and
     * duration, so a new custom toast reuses the same Toast object.
     */
    public static Toast toast;

    /**
     * 获取Application Context，为空时返回传入的Context
     */
    public static Context getAppContext(Context c) {
        // The context c must be non-null. The caller's context is returned only when
        // getApplicationContext gives null.
        Context appContext = c.getApplicationContext();
        if (appContext != null) {
            return appContext;
        }
        return c;
    }

    /**
     * 弹出Toast，此处使用Application context
     */
    public static void showToast(Context c, String text, int gravity, int xOffset, int yOffset) {
        // Null context or null/empty text returns without showing anything. Exceptions from
        // AppContext are swallowed, and nothing is posted to the UI thread.
        if (c == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context appContext = getAppContext(c);
        try {
            AppContext.showToast(appContext, text, Toast.LENGTH_SHORT, gravity, xOffset, yOffset);
        } catch (Exception ignore) {

        }
    }

    /**
     * 弹出Toast(run on UI Thread)
     * 此处使用Application context
     */
    public static void showToastOnUi(Context c, String text) {
        if (c == null) {
            return;
        }
        final Context appContext = getAppContext(c);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The callable runs on the main thread. The returned Task is dropped, so a failure inside
        // stays in that Task and never reaches the caller.
        Task.call(() -> {
            showToastInternal(appContext, text, Toast.LENGTH_SHORT);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 显示普通的Toast
     */
    public static void showToastInternal(Context c, String text, int duration) {
        try {
            Context applicationContext = c;
            // Only above API 29 is the context switched to the application context. On older
            // releases the given context is passed unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                applicationContext = getAppContext(c);
            }
            AppContext.getAppContext(applicationContext, text, duration);
        } catch (Exception ignore) {

        }
    }

    /**
     * Returns its argument so a caller can set and use the toast in one expression.
     */
    public static Toast setToast(Toast toast) {
        ToastUtils.toast = toast;
        return toast;
    }

    public static Toast getToast() {
        return toast;
    }

    /**
     * 弹出Toast
     */
    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The string is resolved on the caller's thread before posting. An unknown resId makes
        // getString throw there.
        showToastOnUi(context, context.getString(resId));
    }

    /**
     * 弹出自定义布局Toast
     */
    public static void showCustomToast(Context c, String text, final int layoutId) {
        // Unlike the other entry points there is no null check, so c must be non-null.
        final Context appContext = getAppContext(c);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final String message = text;
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LayoutInflater inflate = (LayoutInflater) appContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null root means the layout's own root layout params are not
                // applied.
                View layout = inflate.inflate(layoutId, null);
                TextView text = (TextView) layout.findViewById(IdRes2.toast);
                // If the layout has no view with IdRes2.toast, the toast is still shown, just
                // without the message.
                if (text != null) {
                    text.setText(message);
                }
                // The Toast is created only on the first call. Later calls replace its view, and
                // the duration is always forced to LENGTH_LONG.
                if (getToast() == null) {
                    setToast(new Toast(appContext));
                }
                getToast().setDuration(Toast.LENGTH_LONG);
                getToast().setView(layout);
                getToast().show();
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** 弹出Toast */
    public static void showToast(Context context, String text) {
        showToastOnUi(context, text);
    }

    /** 弹出失败提示 */
    public static void showErrorToast(Context context, String text) {
        // Same path as showToast(Context, String); no separate error styling is applied.
        showToastOnUi(context, text);
    }

    /** 弹出Toast，duration 为 Toast.LENGTH_SHORT 或 LENGTH_LONG */
    public static void showToast(Context context, String text, int duration) {
        // The duration is passed on unchecked to showToastInternal.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = getAppContext(context);
        Task.call(() -> {
            showToastInternal(appContext, text, duration);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void showShortToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
