package app.download3.hls;

import java.util.ArrayList;
import java.util.List;

/** An HLS media playlist: its segments in play order. */
public class Playlist {
    public final List<Segment> segments = new ArrayList<>();

    /** One media segment of the playlist: the url it is fetched from. */
    public static class Segment {
        public final String url;

        public Segment(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
