package app.ads.bundle;

import android.os.Build;
import android.os.Bundle;

import app.display.hdr.device.StringDecryptor;

import java.io.Serializable;

public class UploadTask implements Serializable {
    public int action;
    public Bundle extras;

    public UploadTask(int action) {
        this.action = action;
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString(StringDecryptor.decrypt(""), Build.BRAND);
    }

    public void clearExtras() {
        extras = null;
    }

    public void send() {
        ClickThrottle.dispatch(action, extras);
    }

    public void finish() {
        // 这两个动作在发送前先执行onFinish
        if (action == 84029557 || action == 84029813) {
            onFinish();
        }
        send();
    }

    public void onFinish() {

    }
}
