package ad.listener.proxy;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ads.listeners.AdCallback;
import app.cache.listener2.AdDismissListener;
import app.display.hdr.device.StringDecryptor;

public class AdInvocationHandler implements InvocationHandler {
    public AdCallback callback;
    public AdDismissListener dismissListener;


    public AdInvocationHandler(AdCallback adCallback) {
        this.callback = adCallback;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        if (isCloseMethod(method) && dismissListener != null) {
            dismissListener.onAdDismissed(method);
        }

        if (callback == null) {
            return null;
        }

        return method.invoke(callback, args);
    }

    public void notifyAdEnd(Method method) {
        if (callback != null) {
            if (TextUtils.equals(method.getName(), StringDecryptor.decode(""))) {
                callback.onAdSkip();
            } else {
                callback.onAdTimeOver();
            }
        }
    }


    /**
     * Whether the method name matches one of the two dismiss callbacks.
     */
    public final boolean isCloseMethod(Method method) {
        return method.getName().equals(StringDecryptor.decode(""))
                || method.getName().equals(StringDecryptor.decode(""));

    }

    public void release() {
        setDismissListener(null);
        callback = null;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
