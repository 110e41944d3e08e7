/*
 * Wraps one article of type C together with a replaceable listener, and exposes the article's
 * placement and source while subclasses supply price, region and load state. startLoader and load
 * build a report from the same fields: the article's title and placement id, the time since the
 * article's timestamp, and the subclass's price and region. They then call report on it, and
 * differ only in building an AppConfig or an AppEvent. The listener is the one piece of mutable
 * state: callers set it, and reset clears it.
 */
package app.ads.loader.core;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import ad.log.Clock;

import app.ads.loader.event.AppConfig;

import app.ads.loader.event.AppEvent;

import app.display.hdr.device.StringDecryptor;

public abstract class AdAdapter<T extends AdListener, C extends BaseArticle> {
    /**
     * Assigned once in the constructor after the null check, so it is never null for a constructed
     * adapter.
     */
    public final C article;
    /**
     * Starts null and may be null again after reset, so every caller must check it before invoking
     * it.
     */
    public T listener;

    public AdAdapter(C c) {
        // The Kotlin null check throws before the field is assigned, so no adapter is built around
        // a null article.
        Intrinsics.checkNotNullParameter(c, StringDecryptor.decrypt(""));
        this.article = c;
    }

    public final C getArticle() {
        return this.article;
    }

    public final T getListener() {
        return this.listener;
    }

    public final void setListener(T t) {
        this.listener = t;
    }

    public final String getPlacementId() {
        return this.article.getPlacementId();
    }

    public final String getSourceName() {
        return this.article.getSourceName();
    }

    public abstract Double getPrice();

    public abstract String getRegion();

    public abstract void getTimestamp();

    public abstract boolean isLoaded();

    /** An adapter taken back from the pool before it loaded lets go of its listener. */
    public void reset() {
        this.listener = null;
    }

    // 8130 marks the constructor arguments left at their defaults.
    public final void startLoader() {
        // The elapsed time is taken at call time, so two calls on one adapter report different
        // durations.
        new AppConfig(this.article.getTitle(), null, this.article.getPlacementId(), Clock.INSTANCE.elapsedSince(this.article.getTimestamp()), getPrice(), getRegion(), null, null, null, null, null, null, null, 8130, null).report();
    }

    public final void load() {
        new AppEvent(this.article.getTitle(), null, this.article.getPlacementId(), Clock.INSTANCE.elapsedSince(this.article.getTimestamp()), getPrice(), getRegion(), null, null, null, null, null, null, null, 8130, null).report();
    }

    /**
     * Hands the article to the caller's function and returns its result unchanged, rejecting a
     * null function first.
     */
    public final <R> R transform(Function1<? super C, ? extends R> invoker) {
        Intrinsics.checkNotNullParameter(invoker, StringDecryptor.decrypt(""));
        return invoker.invoke(this.article);
    }

    public final String getDescription() {
        // Joins title, placement id and source name with decrypted separators and closes with a
        // bracket, for use in log messages.
        return StringDecryptor.decrypt("") + this.article.getTitle() + StringDecryptor.decrypt("") + this.article.getPlacementId() + StringDecryptor.decrypt("") + this.article.getSourceName() + "]";
    }

    /** The network's own id of the loaded ad, as the loaders log it. */
    public final String getLogTag() {
        return getRegion();
    }

    /** The loaded ad's price (ecpm), as the loaders log it. */
    public final Double getScore() {
        return getPrice();
    }
}
