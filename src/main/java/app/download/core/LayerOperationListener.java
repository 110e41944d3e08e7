/*
 * Runs one HTTP fetch for an AdLoader on its own thread. run picks the request URL and makes up to
 * seven connection attempts, following redirects by hand and retrying some 403 replies. On a 200
 * reply, finishDownload and readHeaders copy response headers into the loader. For downloads
 * matched by TrackJson.codec that have no tracks, saveBody also streams the body to
 * loader.filePath. The loader is shared mutable state: url, localUri, host, filePath,
 * contentLength and resume fields are rewritten along the way, and exceptions raised in run are
 * reported through loader.onError with a status code.
 */
package app.download.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.display.hdr.device.StringDecryptor;
import app.download3.AdEventListener2;
import app.download3.DownloadListener2;
import app.download3.DownloadManager2;
import app.download3.EventLogger;
import app.download3.FileNameUtils;
import app.download3.HttpException;
import app.download3.config.AppConfig;
import app.io.StreamCloser;
import app.subtitles.TrackJson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LayerOperationListener extends Thread {

    public Context context;
    public AdLoader loader;
    /**
     * Counts loop passes across the whole run. It is never reset, so redirects and 403 retries use
     * up the same budget of seven, and finishDownload reads a value above 1 as a sign that the
     * first request did not succeed directly.
     */
    public int attemptCount;
    /**
     * Holds the last HTTP response code and is passed to onError next to the exception's own code.
     * It stays 0 if the failure happens before any response arrives.
     */
    public int statusCode;
    /**
     * Set by readHeaders from the normalised response MIME type and read afterwards by
     * finishDownload.
     */
    public String contentType;
    public DownloadListener2 faceFusionResultLive;

    public LayerOperationListener(
                                  Context context,
                                  AdLoader loader,
                                  DownloadListener2 faceFusionResultLive) {

        this.loader = loader;
        this.context = context;
        this.faceFusionResultLive = faceFusionResultLive;
    }

    @Override
    public void run() {
        try {
            // The URL comes from TrackJson.codec only when it matches host and filePath. In that
            // case a non-empty sourceUrl is resolved by the codec; otherwise the first track's URL
            // is used, or an empty string when there are no tracks. Any other download starts from
            // an empty string.
            String result = TrackJson.codec.matchesAny(
                    loader.host,
                    loader.filePath
            ) ? TextUtils.isEmpty(
                    loader.sourceUrl) ?
                    loader.tracks != null && loader.tracks.size() > 0 ?
                            loader.tracks.get(0).getUrl()
                            : "" :
                    TrackJson.codec.resolve(loader.sourceUrl) :
                    "";
            if (TextUtils.isEmpty(result)) {
                result = loader.url.toString();
            }
            // The cleaned URL is written back to loader.url so that logging and file naming later
            // see the same address that was requested.
            result = result.replace(" ", StringDecryptor.decrypt(""));
            loader.url = result;

            URL url;
            try {
                url = new URL(result);
            } catch (MalformedURLException exception) {
                // A URL that cannot be parsed never reaches the network and is reported as status
                // 400.
                throw new HttpException(400, exception);
            }
            // Allows seven passes: attemptCount goes from 0 to 7, the eighth check fails, and
            // control falls through to the 497 error below.
            while (attemptCount++ < 7) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Redirects are followed manually below
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(AppConfig.getTimeoutMillis(context));
                    connection.setReadTimeout(AppConfig.getLoadTimeoutMillis(context));
                    applyHeaders(connection);

                    statusCode = connection.getResponseCode();
                    switch (statusCode) {
                        case HttpURLConnection.HTTP_OK:
                            if (loader.contentLength >= -1L) {
                                EventLogger.logBasic(context, loader.adId, loader.url, loader.tag);
                            }
                            // For codec-matched downloads, the body is saved here only when there
                            // are no tracks. finishDownload returns right after readHeaders for
                            // these, so saveBody writes to the filePath the loader already holds.
                            if (TrackJson.codec.matchesAny(loader.host, loader.filePath)) {
                                if (loader.tracks == null || loader.tracks.size() <= 0) {
                                    finishDownload(connection);
                                    saveBody(connection);
                                    loader.handleNoTracks();
                                }
                            } else {
                                // Other downloads only have their headers and target path set up
                                // here; the body is not read in this class.
                                finishDownload(connection);
                            }
                            loader.completeTracks();
                            return;
                        case HttpURLConnection.HTTP_MOVED_PERM:
                        case HttpURLConnection.HTTP_MOVED_TEMP:
                        case HttpURLConnection.HTTP_SEE_OTHER:
                        case 307:
                            String redirect = connection.getHeaderField(
                                    StringDecryptor.decrypt(""));
                            String newUrl = new URL(url, redirect).toString();
                            newUrl = newUrl.replace(" ", StringDecryptor.decrypt(""));
                            url = new URL(newUrl);
                            loader.redirectUrl = newUrl;
                            // Only a permanent redirect replaces loader.url. Other redirects are
                            // recorded in redirectUrl alone, and each redirect uses up one
                            // attempt.
                            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM) {
                                loader.url = url.toString();
                            }
                            break;
                        case 403:
                            // A 403 is retried on the same URL only when one of two request
                            // properties is set. Otherwise it is handled like a 503.
                            if (!TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))
                                    || !TextUtils.isEmpty(connection.getRequestProperty(StringDecryptor.decrypt("")))) {
                                loader.retry();
                                break;
                            }
                            // falls through
                        case 503:
                            // The Retry-After style value is stored before the exception is
                            // thrown, so the loader can read it in onError.
                            readRetryAfter(connection);
                            throw new HttpException(503, connection.getResponseMessage());
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            throw new HttpException(500, connection.getResponseMessage());
                        default:
                            HttpException.create(statusCode, connection.getResponseMessage());
                            return;
                    }
                } catch (IOException exception) {
                    EventLogger.logMessage(exception.getMessage());
                    throw new HttpException(495, exception);
                } finally {
                    // Each pass disconnects its own connection, including passes that redirect or
                    // throw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            throw new HttpException(497, StringDecryptor.decrypt(""));
        } catch (HttpException httpException) {
            // Reports the exception's code and the last HTTP code seen; unexpected throwables use
            // 491 instead.
            loader.onError(httpException.getStatusCode(), statusCode, httpException.getMessage());
            return;
        } catch (Throwable throwable) {
            loader.onError(491, statusCode, throwable.getMessage());
            return;
        }
    }

    /**
     * Headers from the loader are added only when both name and value are non-empty. A default
     * user agent is added only when the loader did not supply that header, and one fixed header is
     * then set, replacing any earlier value.
     */
    public final void applyHeaders(HttpURLConnection connection) {
        List<Pair<String, String>> headers = loader.getHeaders();
        for (Pair<String, String> header : headers) {
            if (TextUtils.isEmpty(header.second)) {
                continue;
            }
            if (TextUtils.isEmpty(header.first)) {
                continue;
            }
            connection.addRequestProperty(header.first, header.second);
        }
        String agent = connection.getRequestProperty(StringDecryptor.decrypt(""));
        if (agent == null) {
            agent = getUserAgent();
            connection.addRequestProperty(StringDecryptor.decrypt(""), agent);
        }
        connection.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Streams the response body into loader.filePath in 1024-byte chunks. Failing to obtain the
     * stream maps to 495, failing to open or write the file maps to 492, and all three streams are
     * closed whatever happens.
     */
    public final void saveBody(HttpURLConnection connection) {
        InputStream response;
        try {
            response = connection.getInputStream();
        } catch (IOException exception) {
            // rethrow lets the checked-looking HttpException escape a method with no throws
            // clause; writing throw in front of the call tells the compiler this line does not
            // complete.
            throw rethrow(new HttpException(495, exception));
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(response);
            outputStream = new BufferedOutputStream(new FileOutputStream(loader.filePath));
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } catch (FileNotFoundException exception) {
            throw rethrow(new HttpException(492, exception));
        } catch (IOException exception) {
            throw rethrow(new HttpException(492, exception));
        } finally {
            StreamCloser.close(response);
            StreamCloser.close(inputStream);
            StreamCloser.close(outputStream);
        }
    }

    /**
     * Must run after a 200 reply: it fills the loader from the headers, may change the extension
     * of localUri, and stores the path returned by AdError3.build as loader.filePath.
     */
    public final void finishDownload(HttpURLConnection connection) {
        readHeaders(connection);
        if (TrackJson.codec.matchesAny(
                loader.host,
                loader.filePath)) {
            return;
        }
        boolean enabled = DownloadManager2.getInstance(
                context.getApplicationContext()).enabled;
        String extension;
        // With && binding tighter than ||, the extension is replaced when the manager is enabled,
        // and either a retry or redirect happened with a host that differs from contentType or
        // localUri ends with a given suffix, and the MIME type maps to a non-empty extension that
        // is not one of two excluded values.
        if (enabled
                && (attemptCount > 1 && !TextUtils.equals(loader.host, contentType)
                || loader.localUri != null && loader.localUri.endsWith(StringDecryptor.decrypt("")))
                && !TextUtils.isEmpty(contentType)
                && (extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(contentType)) != null && extension.length() != 0
                && !StringDecryptor.decrypt("")
                .equals(extension) && !StringDecryptor.decrypt("").equals(extension)) {
            // Everything after the last separator is replaced by the extension. If the separator
            // is missing, index is -1 and localUri becomes the extension alone.
            int index = loader.localUri.lastIndexOf(StringDecryptor.decrypt(""));
            loader.localUri = loader.localUri.substring(
                    0,
                    index + 1)
                    + extension;
            loader.host = contentType;
        }
        if (TextUtils.isEmpty(
                loader.host) && !TextUtils.isEmpty(contentType)) {
            loader.host = contentType;
        }
        loader.filePath = AdError3.build(context,
                loader.url,
                loader.localUri,
                null,
                null,
                loader.host,
                loader.mimeType,
                loader.contentLength,
                faceFusionResultLive);
    }

    public final void readHeaders(HttpURLConnection connection) {
        contentType = AdEventListener2.normalizeMime(connection.getContentType());
        loader.etag = connection.getHeaderField(StringDecryptor.decrypt(""));
        // The length is parsed only when a certain header is absent. Only a positive value is
        // stored, so an unknown length of -1 leaves the loader's earlier value unchanged.
        long contentLength = -1;
        if (connection.getHeaderField(StringDecryptor.decrypt("")) == null) {
            contentLength = AdEventListener2.parseLongHeader(
                    connection,
                    StringDecryptor.decrypt(""),
                    -1L);
        }
        if (contentLength > 0) {
            loader.contentLength = contentLength;
        }
        String contentDisposition = connection.getHeaderField(StringDecryptor.decrypt(""));
        // A target is chosen only when the loader has none yet. The name is built from the URL,
        // the disposition header and the MIME type inside a directory that is created if missing.
        if (TextUtils.isEmpty(loader.localUri)) {
            String fileName = FileNameUtils.getFileName(loader.url, contentDisposition, contentType);
            String directory = AlbumBucketFragment.getDirectory(context);
            File folder = new File(directory);
            if (!folder.exists()) folder.mkdirs();
            loader.localUri = Uri.withAppendedPath(Uri.fromFile(folder), fileName).toString();
        }
        String value = connection.getHeaderField(StringDecryptor.decrypt(""));
        // The loader is marked resumable only when the header matches an expected value. In every
        // other case the resume offset is reset to 0 so the download starts from the beginning.
        if (StringDecryptor.decrypt("").equals(value)) {
            loader.resumable = true;
        } else {
            loader.resumable = false;
            loader.resumeOffset = 0;
            if (!TextUtils.isEmpty(loader.filePath)) {
                new File(loader.filePath);
            }
        }
        if (loader.contentLength == -1) {
            EventLogger.logIdPair(context, loader.adId, loader.url, loader.tag);
        }
    }

    public final String getUserAgent() {
        return loader.userAgent == null ? StringDecryptor.decrypt("") : loader.userAgent;
    }

    public final void readRetryAfter(HttpURLConnection connection) {
        // A missing header yields -1, and any negative value is clamped to 0.
        loader.retryAfter = connection.getHeaderFieldInt(StringDecryptor.decrypt(""), -1);
        if (loader.retryAfter < 0) {
            loader.retryAfter = 0;
        }
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
