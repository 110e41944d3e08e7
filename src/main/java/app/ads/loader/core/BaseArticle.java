package app.ads.loader.core;

import kotlin.jvm.internal.Intrinsics;

import util.text.event.model.Encryptor;

public class BaseArticle {
    public final Long duration;
    public final long time;
    public final String title;
    public final String url;
    public final String author;

    public final Long getDuration() {
        return this.duration;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getAuthor() {
        return this.author;
    }

    public BaseArticle(String str, String str2, String str3, long j, Long l) {
        Intrinsics.checkNotNullParameter(str, Encryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, Encryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str3, Encryptor.decrypt(""));
        this.title = str;
        this.url = str2;
        this.author = str3;
        this.time = j;
        this.duration = l;
    }

    /** The placement the request is for (the second argument of an ad request). */
    public final String getPlacementId() {
        return this.url;
    }

    public final String getPlacement() {
        return this.url;
    }

    /** The source (network) tag of the request. */
    public final String getSourceName() {
        return this.author;
    }

    public final long getTimestamp() {
        return this.time;
    }

    /** The pool key: one pool per source and placement. */
    public final String getKey() {
        return this.author + ':' + this.url;
    }

    /** The ad unit the loaders log the request under: its title. */
    public final String getName() {
        return this.title;
    }

    /** What the ad switch is looked up by: the placement. */
    public final String getState() {
        return this.url;
    }

    /** The source tag the loaders log the request with. */
    public final String getScore() {
        return this.author;
    }

    /** The load timeout in milliseconds, or null (a negative one means none). */
    public final Long getTimeout() {
        return this.duration;
    }
}
