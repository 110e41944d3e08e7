/*
 * Declares one callback that builds a persistent notification for a download.
 */
package app.media.download;

import app.download.entity.DownloadInfo;
import app.ui.notify.res.PersistentNotification;

public interface IllegalStateFailure {
    PersistentNotification.NotificationBuilder buildNotification(DownloadInfo info);
}
