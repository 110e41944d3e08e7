/*
 * Keeps one process-wide AppConfig in a static field. setListener replaces it and ignores the
 * Context it is given. getListener returns the current value, which is null until something is
 * set.
 */
package app.account.cancel;

import android.content.Context;
import android.widget.TextView;

// 回调控制器
public class CallbackHolder {
    // 监听单例
    public static AppConfig listener;

    // 设置监听器
    public static void setListener(Context context, AppConfig listener) {
        CallbackHolder.listener = listener;
    }

    // 获取监听器
    public static AppConfig getListener() {
        return listener;
    }

    // 监听配置
    public interface AppConfig {
        // 设置状态
        void setState(int state);
        // 绑定上下文与文本视图
        void bind(Context context, TextView textView);
    }
}
