package app.ads.bundle;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public class ClickThrottle {
    public static AppConfig listener;

    static {
        StringDecryptor.decrypt("");
    }

    public static void dispatch(int action, Bundle extras) {
        if (listener != null) {
            listener.onResult(action, extras);
        }
    }

    public static void setListener(AppConfig listener) {
        ClickThrottle.listener = listener;
    }

    public interface AppConfig {
        /**
         * 执行动作的回调
         * @param action 执行的动作
         * @param extras 额外参数
         */
        void onResult(int action, Bundle extras);
    }
}
