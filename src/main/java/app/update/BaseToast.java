/*
 * Base class for update toasts that keeps at most one on screen. show cancels the toast from the
 * previous call, asks the subclass to build a new one and then remembers it.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.CallSuper;

import java.lang.ref.WeakReference;

import app.pkginfo.PackageSnapshot;
import app.update3.ImageLoadStarter;

public abstract class BaseToast implements ImageLoadStarter {
    /**
     * Held weakly so this shared static does not keep a finished toast and its view alive.
     */
    public static WeakReference<Toast> lastToast = new WeakReference<Toast>((Toast)null);

    public abstract Toast createToast(Context context, PackageSnapshot snapshot);

    @Override
    @CallSuper
    public void show(Context context, PackageSnapshot snapshot) {
        Toast toast = lastToast.get();
        if (toast != null) {
            toast.cancel();
        }
        toast = this.createToast(context, snapshot);
        lastToast = new WeakReference<>(toast);
        toast.show();
    }
}
