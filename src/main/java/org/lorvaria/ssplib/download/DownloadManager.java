/*
 * Starts file downloads and remembers the id issued for each package name. The static methods only
 * delegate to the Companion instance, which holds the logic. initialization passes the SDK context
 * to Unit.init, and executeDownload builds, configures and starts a task through Unit.builder,
 * then returns the id it generated.
 */
package org.lorvaria.ssplib.download;

import java.util.LinkedHashMap;
import java.util.Map;

import org.lorvaria.ssplib.OnDownloadCompleteListener;
import org.lorvaria.ssplib.SspSdk;

import app.download.service.DownloadTask;
import app.download.service.Unit;

public final class DownloadManager {

    /**
     * Maps a package name to its most recent download id, so a later download for the same package
     * replaces the earlier entry.
     */
    public static final Map<String, Long> appIdMapper = new LinkedHashMap<>();

    public static final Companion Companion = new Companion();

    public static final long executeDownload(String downloadUrl, String savePath, String pkg, OnDownloadCompleteListener onDownloadCompleteListener) {
        return Companion.executeDownload(downloadUrl, savePath, pkg, onDownloadCompleteListener);
    }

    public static final void initialization() {
        Companion.initialization();
    }

    public static final Long queryDownloadId(String pkg) {
        return Companion.queryDownloadId(pkg);
    }

    public static final class Companion {
        public Companion() {
        }

        public final Map<String, Long> getAppIdMapper() {
            return DownloadManager.appIdMapper;
        }

        public final void initialization() {
            Unit.init(SspSdk.Companion.getContext$ssplib_1_6_6_glide4xRelease());
        }

        public final Long queryDownloadId(String pkg) {
            if (pkg == null) {
               // A null package gives 0, while an unknown package gives null from the map lookup,
               // so callers must handle both.
               return 0L;
            }
            return getAppIdMapper().get(pkg);
        }

        public final long executeDownload(String downloadUrl, String savePath, String pkg, OnDownloadCompleteListener onDownloadCompleteListener) {
            // The id is the URL's hash plus the current time in milliseconds: for example, hash
            // 100 at time 1000 gives 1100. It is not checked against earlier ids.
            long downLoadId = ((long) downloadUrl.hashCode()) + System.currentTimeMillis();
            getAppIdMapper().put(pkg, downLoadId);
            DownloadTask build = Unit.builder().url(downloadUrl);
            build.setPath(savePath);
            build.setListener(new DownloadManager$Companion$executeDownload$1(onDownloadCompleteListener, downLoadId, pkg));
            build.start();
            return downLoadId;
        }
    }

}
