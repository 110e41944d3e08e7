package app.update3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.pkginfo.PackageSnapshot;

/** A dialog that offers an update; its callbacks get the application context. */
public interface UpdatePrompter {

    Dialog show(Activity activity, PackageSnapshot snapshot);

    void setExtraCallback(Callback2<Context> callback);

    void setShowCallback(Callback2<Context> callback);

    void setPositiveCallback(Callback2<Context> callback);

    void setCancelCallback(Callback2<Context> callback);

    long getStartTime();
}
