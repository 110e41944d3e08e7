package app.feed.template.page;

/** Told when the template feed stops scrolling and when it scrolls. */
public interface FeedScrollListener {
    void onIdle();

    void onScrolling();
}
