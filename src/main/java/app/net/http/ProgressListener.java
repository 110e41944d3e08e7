/*
 * Callback for transfer progress: URL, bytes read so far and total length.
 */
package app.net.http;

public interface ProgressListener {
    void onProgress(String url, long bytesRead, long contentLength);
}
