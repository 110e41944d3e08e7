package app.subtitles.http;

/**
 * One entry of a listing: its link, resolved against the listing's address, and its score.
 */
public class Candidate {
    private final String url;
    private final float score;

    public Candidate(String url, float score) {
        this.url = url;
        this.score = score;
    }

    public String getUrl() {
        return url;
    }

    public float getScore() {
        return score;
    }
}
