package app.subtitles;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import app.download3.hls.Playlist;

/**
 * The HLS side of the downloaders: which downloads are HLS playlists, reading a playlist's segments, and joining
 * the fetched segment files into the download's file.
 */
public final class TrackJson {
    public static final TrackJson codec = new TrackJson();

    private TrackJson() {
    }

    /** @return true when the mime type or the file's name marks an HLS playlist */
    public boolean matchesAny(String mimeType, String path) {
        if (mimeType != null) {
            String mime = mimeType.toLowerCase(Locale.ROOT);
            if (mime.equals("application/vnd.apple.mpegurl") || mime.equals("application/x-mpegurl")) {
                return true;
            }
        }
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".m3u8");
    }

    /** @return the playlist's segments, or null when the text holds none */
    public Playlist parseTrack(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Playlist playlist = new Playlist();
        for (String line : text.split("\n")) {
            String value = line.trim();
            if (!value.isEmpty() && !value.startsWith("#")) {
                playlist.segments.add(new Playlist.Segment(value));
            }
        }
        return playlist.segments.isEmpty() ? null : playlist;
    }

    /** @return the playlist's first media sequence number (#EXT-X-MEDIA-SEQUENCE), 0 when it gives none */
    public int startIndex(String text) {
        for (String line : text.split("\n")) {
            String value = line.trim();
            if (value.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                try {
                    return Integer.parseInt(value.substring(value.indexOf(':') + 1).trim());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /** @return the url a playlist is fetched from, as its source gives it */
    public String resolve(String sourceUrl) {
        return sourceUrl.trim();
    }

    /**
     * Joins the fetched segment files (path.0, path.1, ...) into the file at path, in play order.
     *
     * @return false when a segment file is missing or the file can't be written
     */
    public boolean download(Context context, String path, List<Playlist.Segment> segments, String url, String headers) {
        try (OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[16384];
            for (int i = 0; i < segments.size(); i++) {
                File part = new File(path + "." + i);
                try (InputStream in = new FileInputStream(part)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                part.delete();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
