/*
 * Turns a text listing of subtitle candidates into Candidate objects and persists them. search
 * either parses rawData directly or, when it holds a decoded marker, follows the link inside it
 * with HttpFetcher, writes the fetched body to the given path and parses that. parseCandidates
 * splits the text into blocks. parseCandidate takes a score from each block's first line and a
 * resolved URL from the first later line that lacks a skip prefix, and repeated URLs are dropped.
 * save merges a list into an already stored file, and parseAndNotify reports a parse result to a
 * ResultCallback.
 */
package app.subtitles.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.StringDecoder;
import app.download3.EventLogger;

public class SubtitleSearcher {
    public SubtitleSearcher() {
        if (ThreadUtils.isMainThread()) {
            // Messages with what == 1 carry the base URL, the raw data and the callback.
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Object[] os = (Object[]) msg.obj;
                        SubtitleSearcher.dispatchResults(SubtitleSearcher.this, (String) os[0], (String) os[1], (ResultCallback) os[2]);
                    }
                }
            };
        }
    }

    public static void dispatchResults(SubtitleSearcher searcher, String baseUrl, String rawData, ResultCallback callback) {
        searcher.parseAndNotify(baseUrl, rawData, callback);
    }

    public final void parseAndNotify(String baseUrl, String rawData, ResultCallback callback) {
        List<Candidate> candidates = parseCandidates(baseUrl, rawData);
        if (callback != null) {
            // A null result, from empty input or text without the separator, and an empty list
            // both end in onEmpty.
            if (candidates != null && candidates.size() > 0) {
                callback.onResults(candidates);
            } else {
                callback.onEmpty();
            }
        }
    }

    public float maxScore(List<Candidate> candidates) {
        // Starts from 0, so a null or empty list, or one whose scores are all negative, yields 0.
        float max = 0.0f;
        if (candidates != null) {
            for (int i = 0; i < candidates.size(); i++) {
                Candidate c = candidates.get(i);
                if (c.getScore() > max) {
                    max = c.getScore();
                }
            }
        }
        return max;
    }

    public final String extractLink(String baseUrl, String rawData) {
        if (!TextUtils.isEmpty(rawData)) {
            // The decoded separator is used as a regular expression, and trailing empty segments
            // are dropped by split.
            String[] raws = rawData.split(StringDecoder.decode(""));
            if (raws.length > 1) {
                // Takes the second line of the second segment, which is the line after the one
                // holding the separator. If that segment has no newline, split returns one element
                // and indexing [1] throws ArrayIndexOutOfBoundsException.
                return UrlUtils.resolve(baseUrl, raws[1].split("\n")[1].trim());
            }
            return null;
        }
        return null;
    }

    public boolean save(Context context, @NonNull String filePath, List<Candidate> candidates) {
        String storageContent = toStorageString(candidates);
        if (!TextUtils.isEmpty(storageContent)) {
            String cachedContent = "";
            try {
                cachedContent = SubtitleStorage.read(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                EventLogger.logText(context, StringDecoder.decode("") + e.toString());
            }
            // With no readable cached content nothing is written, so save only rewrites a file
            // that already exists with content.
            if (TextUtils.isEmpty(cachedContent)) {
                return false;
            }
            // Keeps only the header text before the first separator. When the separator is absent
            // or sits at index 0, a new header is built from the highest score instead; for scores
            // 0.5 and 0.8 it ends in "0.8\n".
            int firstRawSep = cachedContent.indexOf(StringDecoder.decode(""));
            if (firstRawSep > 0) {
                cachedContent = cachedContent.substring(0, firstRawSep);
                if (!cachedContent.endsWith("\n")) {
                    cachedContent = cachedContent + '\n';
                }
            } else {
                cachedContent = StringDecoder.decode("") + String.valueOf(maxScore(candidates)) + '\n';
            }
            try {
                // The file becomes header, then one line per candidate, then a decoded trailer.
                return SubtitleStorage.write(filePath, cachedContent + storageContent + StringDecoder.decode(""));
            } catch (Exception e2) {
                e2.printStackTrace();
                EventLogger.logText(context, StringDecoder.decode("") + e2.toString());
                return false;
            }
        }
        // A null or empty list reaches this point, logs an event and reports failure.
        EventLogger.logText(context, StringDecoder.decode(""));
        return false;
    }

    public final boolean contains(List<Candidate> ls, Candidate c) {
        if (c != null && ls != null) {
            for (int i = 0; i < ls.size(); i++) {
                Candidate cad = ls.get(i);
                // Candidates are matched by URL only, and TextUtils.equals treats two null URLs as
                // equal.
                if (TextUtils.equals(cad.getUrl(), c.getUrl())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public synchronized List<Candidate> search(String originUri, String rawData, String startLine) {
        List<Candidate> rawCandidates = null;
        if (!TextUtils.isEmpty(rawData)) {
            if (rawData.contains(StringDecoder.decode(""))) {
                String link = extractLink(originUri, rawData);
                if (!TextUtils.isEmpty(link)) {
                    String body = new HttpFetcher().fetch(link);
                    try {
                        // The fetched body is stored under startLine, used as a file path, even
                        // when it is empty. A write error is only printed, and parsing continues.
                        SubtitleStorage.write(startLine, body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Relative URLs in the fetched body resolve against the followed link, not
                    // against originUri.
                    rawCandidates = parseCandidates(link, body);
                }
            } else {
                rawCandidates = parseCandidates(originUri, rawData);
            }
        }
        // Null when rawData is empty or no link could be extracted.
        return rawCandidates;
    }

    public final Candidate parseCandidate(@NonNull String baseUrl, @NonNull String rawData) {
        String[] kv = rawData.split("\n");
        if (kv.length >= 2) {
            for (int i = 1; i < kv.length; i++) {
                // Lines starting with the decoded prefix are skipped. The first other line becomes
                // the URL, and if every line is skipped the block yields null.
                if (!kv[i].startsWith(StringDecoder.decode(""))) {
                    Candidate c = new Candidate(UrlUtils.resolve(baseUrl, kv[i].trim()), parseScore(kv[0].trim()));
                    return c;
                }
            }
            return null;
        }
        return null;
    }

    public String toStorageString(List<Candidate> ls) {
        String storageStr = "";
        if (ls != null) {
            for (int i = 0; i < ls.size(); i++) {
                Candidate c = ls.get(i);
                // Each candidate becomes one line: a prefix, the score as Float text (for example
                // "0.8"), a separator, the URL and a newline.
                storageStr = storageStr + StringDecoder.decode("") + c.getScore() + StringDecoder.decode("") + c.getUrl() + '\n';
            }
        }
        return storageStr;
    }

    public final float parseScore(@NonNull String rawData) {
        String text = rawData;
        // One trailing character is removed when the text ends with the decoded suffix; text that
        // still fails to parse scores 0.
        if (text.endsWith(StringDecoder.decode(""))) {
            text = text.substring(0, text.length() - 1);
        }
        float f = 0.0f;
        try {
            f = Float.parseFloat(text);
        } catch (NumberFormatException unused) {
        }
        return f;
    }

    public final List<Candidate> parseCandidates(String baseUrl, String rawData) {
        if (!TextUtils.isEmpty(rawData)) {
            // Element 0, the text before the first separator, is ignored; each later element is
            // one candidate block.
            String[] array = rawData.split(StringDecoder.decode(""));
            if (array.length > 1) {
                List<Candidate> list = new ArrayList<>(array.length - 1);
                for (int i = 1; i < array.length; i++) {
                    Candidate candidate = parseCandidate(baseUrl, array[i]);
                    // When URLs repeat, the first occurrence wins and later blocks with that URL
                    // are dropped.
                    if (candidate != null && !contains(list, candidate)) {
                        list.add(candidate);
                    }
                }
                return list;
            }
            return null;
        }
        return null;
    }
}
