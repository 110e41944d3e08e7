package app.module.home.main.tag;

/** What a home feed page tells the home tab: its feed scrolled, or came to rest. */
public interface FragmentCallback {
    void onFeedScrolled();

    void onFeedIdle();
}
