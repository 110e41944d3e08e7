package app.display.hdr.device.feed.adapter;

/**
 * Clicks the feed adapter (Layer) hands on: the sticker row's close, tag, action and title clicks,
 * and a template card's click (its tag) and position.
 */
public interface ConstructorMarker {
    void onCloseClick();

    void onTagClick(String tag);

    void onItemClick(String path);

    void onTitleClick(String path);

    void onFeedClick(String tag);

    void onPageSelected(int position);
}
