package app.update3;

import android.content.Context;

import java.lang.ref.WeakReference;

import core.config3.AppConfig;

public abstract class ContextCallback<T> implements Callback2<T> {

    public final WeakReference<Context> contextRef;

    public ContextCallback(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public final boolean call(T t) {
        Context context = this.contextRef.get();
        if (!AppConfig.isActive(context)) {
            return false;
        }
        onCall(context, t);
        return true;
    }

    public abstract void onCall(Context context, T t);

    public void safeCall(Context context, T item) {
        if (AppConfig.isActive(context)) {
            onCall(context, item);
        }
    }

    public boolean isAlive() {
        return AppConfig.isActive(this.contextRef.get());
    }
}
