package app.core.model;

import android.app.Service;
import android.content.Intent;

/**
 * Runs the start requests of the app's background service. The service is kept, not yet usable as a Context
 * (it is handed over before its onCreate), and asks to be restarted when the system stops it.
 */
public final class ServiceController {

    public final Service service;

    public ServiceController(Service service) {
        this.service = service;
    }

    public int handleStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
