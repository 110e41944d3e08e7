package app.subtitles.http;

import java.util.List;

/**
 * Told what SubtitleSearcher.parseAndNotify found: the entries, or that there were none.
 */
public interface ResultCallback {
    void onResults(List<Candidate> candidates);

    void onEmpty();
}
