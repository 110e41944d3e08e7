package ad.listener.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ads.listeners.AdEventListener;
import app.cache.listener2.AdDismissListener;
import app.display.hdr.device.StringDecryptor;

public class SkipAdHandler implements InvocationHandler {

    public AdEventListener eventListener;
    public AdDismissListener dismissListener;

    public SkipAdHandler(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {

        if (method.getName().equals(StringDecryptor.decode(""))
                && dismissListener != null) {
            dismissListener.onAdDismissed(method);
        }

        if (eventListener == null) {
            return null;
        }

        return method.invoke(eventListener, args);
    }


    public AdEventListener getEventListener() {
        return eventListener;
    }

    public void release() {
        setDismissListener(null);
        eventListener = null;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
