package app.service;

import app.download3.DownloadJobService;
import app.download3.DownloadReceiver;

/**
 * The components the download module starts by class name: DownloadJobService runs the downloads (as the
 * started service and as the scheduled job), DownloadReceiver takes the refresh alarm of old platforms.
 */
public final class ServiceClasses {
    private ServiceClasses() {
    }

    public static Class<?> getDownloadServiceClass() {
        return DownloadJobService.class;
    }

    public static Class<?> getJobServiceClass() {
        return DownloadJobService.class;
    }

    public static Class<?> getJobClass() {
        return DownloadJobService.class;
    }

    public static Class<?> getAlarmClass() {
        return DownloadReceiver.class;
    }
}
