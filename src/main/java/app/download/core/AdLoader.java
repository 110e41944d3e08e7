package app.download.core;

import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.download3.hls.Playlist;
import app.subtitles.TrackJson;

/**
 * One download as LayerOperationListener probes it: its url and headers, the type and size the server answers
 * with, the file it goes to and, for an HLS playlist, its tracks; and how the probe ended.
 */
public class AdLoader {
    public long adId;
    public String url;
    public String sourceUrl;
    public String redirectUrl;
    public String tag;
    /** The type the download is known by; a playlist's type marks it as HLS. */
    public String host;
    public String mimeType;
    public String userAgent;
    public String etag;
    public String localUri;
    public String filePath;
    public long contentLength = -1L;
    public boolean resumable;
    public long resumeOffset;
    public int retryAfter;
    public List<Playlist.Segment> tracks;
    public List<Pair<String, String>> headers = new ArrayList<>();

    /** 200 once probed, else the error code, the server's status and its message. */
    public int status;
    public int httpStatus;
    public String errorMessage;

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    /** The server refused the request with the extra headers: the next attempt goes without them. */
    public void retry() {
        headers.clear();
    }

    /** A playlist was saved with no tracks known yet: its tracks are read from the saved file. */
    public void handleNoTracks() {
        try (InputStream in = new FileInputStream(new File(filePath))) {
            byte[] bytes = new byte[(int) new File(filePath).length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            Playlist playlist = TrackJson.codec.parseTrack(new String(bytes, 0, read, StandardCharsets.UTF_8));
            tracks = playlist == null ? new ArrayList<>() : playlist.segments;
        } catch (IOException e) {
            tracks = new ArrayList<>();
        }
    }

    public void completeTracks() {
        status = 200;
    }

    public void onError(int code, int httpStatus, String message) {
        status = code;
        this.httpStatus = httpStatus;
        errorMessage = message;
    }
}
