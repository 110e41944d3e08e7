/*
 * Android Service that forwards each start request to a ServiceController holding this instance,
 * and answers binds with an empty LocalBinder.
 */
package org.gj;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.core.model.ServiceController;

public class Ogs extends Service {
    public final ServiceController serviceController = new ServiceController(this);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The controller's int result becomes the restart mode Android applies if the service is
        // killed.
        return serviceController.handleStartCommand(intent, flags, startId);
    }

    public static class LocalBinder extends Binder {
    }
}
