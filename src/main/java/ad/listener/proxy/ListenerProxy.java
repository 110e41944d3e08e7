/*
 * Invocation handler for a dynamic proxy that forwards every call reflectively to an
 * AdEventListener2 target. For one method name it first hands the Method to a dismiss listener.
 * After release clears both references, calls return null without reaching anything.
 */
package ad.listener.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.ads.listeners.AdEventListener2;

import app.cache.listener2.AdDismissListener;

import app.display.hdr.device.StringDecryptor;

/**
 * 监听器代理
 */
public class ListenerProxy implements InvocationHandler {
    public AdDismissListener dismissListener;
    public AdEventListener2 target;

    public ListenerProxy(AdEventListener2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The name match alone decides, so overloads sharing that name all trigger the dismiss
        // listener.
        if (method.getName().equals(StringDecryptor.decrypt(""))) {
            if (dismissListener != null) {
                dismissListener.onAdDismissed(method);
            }
        }
        if (target == null) {
            return null;
        }

        // Exceptions thrown by the target come back wrapped in InvocationTargetException.
        return method.invoke(target, args);
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public AdEventListener2 getTarget() {
        return target;
    }

    public void release() {
        setDismissListener(null);
        target = null;
    }
}
