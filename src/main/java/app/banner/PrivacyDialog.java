/*
 * Describes the privacy agreement dialog and a replaceable factory for it. The factory is kept in
 * ServiceRegistry's shared map under the DialogFactory class key. Both set and get hold the
 * registry's shared lock, so reads and writes from different threads see a consistent map.
 * instance() is a shortcut for HOLDER.get.
 */
package app.banner;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import java.util.Map;
import java.util.concurrent.locks.Lock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私协议弹窗通用接口。
 */
public interface PrivacyDialog {
    void show();

    boolean isShowing();

    void setOnShowListener(DialogInterface.OnShowListener listener);

    void setOnDismissListener(DialogInterface.OnDismissListener listener);

    public interface DialogFactory {
        /**
         * Receives the activity and two callbacks, one for agree and one for disagree; the factory
         * registered in AppInitializer passes them to PrivacyAgreementDialog unchanged.
         */
        PrivacyDialog create(
                ComponentActivity activity,
                Function0<Unit> doOnAgreed,
                Function0<Unit> doOnDisagreed
        );

        public static final class DialogFactoryHolder {

            private DialogFactoryHolder() {
            }

            public static final app.banner.PrivacyDialog.DialogFactory.DialogFactoryHolder INSTANCE = new
                    app.banner.PrivacyDialog.DialogFactory.DialogFactoryHolder();

            public final void set(app.banner.PrivacyDialog.DialogFactory impl) {
                Intrinsics.checkNotNullParameter(impl, "impl");
                Lock lock = ServiceRegistry.INSTANCE.getLock();
                // Uses the same ReentrantLock as ServiceRegistry.get and register, so this write
                // cannot interleave with their map access.
                lock.lock();
                try {
                    Map<Class<?>, Object> services = ServiceRegistry.INSTANCE.getServices();
                    // Replaces any earlier factory, so the last set wins.
                    services.put(app.banner.PrivacyDialog.DialogFactory.class, impl);
                } finally {
                    lock.unlock();
                }
            }

            public final app.banner.PrivacyDialog.DialogFactory get() {
                Lock lock = ServiceRegistry.INSTANCE.getLock();
                lock.lock();
                try {
                    Map<Class<?>, Object> services = ServiceRegistry.INSTANCE.getServices();
                    Object value = services.get(app.banner.PrivacyDialog.DialogFactory.class);
                    // A value of another type stored under this key is treated the same as a
                    // missing one.
                    app.banner.PrivacyDialog.DialogFactory v = value instanceof app.banner.PrivacyDialog
                            .DialogFactory ? (app.banner.PrivacyDialog.DialogFactory) value : null;
                    if (v == null) {
                        String name = app.banner.PrivacyDialog.DialogFactory.class.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "T::class.java.name");
                        // Thrown while the lock is held; the finally block still releases it.
                        throw new ServiceRegistry.ServiceNotRegisteredException(name);
                    }
                    return v;
                } finally {
                    lock.unlock();
                }
            }
        }

        public static final DialogFactoryHolder HOLDER = DialogFactoryHolder.INSTANCE;

        /**
         * Package-private, so only code in app.banner can use this shortcut.
         */
        static DialogFactory instance() {
            return HOLDER.get();
        }
    }
}
