/*
 * Wraps a MediaScannerConnection that connects as soon as it is constructed and reports each
 * completed scan's path to a listener. release disconnects and drops the listener, after which
 * scan does nothing.
 */
package app.camera.order;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public MediaScannerConnection connection;
    public String filePath;
    public ScanListener listener = null;

    public interface ScanListener {
        void onScanned(String str);
    }

    public MediaScanner(Context context, ScanListener l) {
        this.listener = l;
        this.connection = new MediaScannerConnection(context, this);
        this.connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (this.listener != null) {
            this.listener.onScanned(path);
        }
    }

    // Scans only when the connection is already established.
    public void scan(String path) {
        this.filePath = path;
        if (this.connection != null && this.connection.isConnected()) {
            this.connection.scanFile(this.filePath, (String) null);
        }
    }

    /**
     * A second call finds connection null and does nothing.
     */
    public void release() {
        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
            this.listener = null;
        }
    }
}
