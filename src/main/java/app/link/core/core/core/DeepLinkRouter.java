package app.link.core.core.core;

import ads.consent.bridge.EventReporter;

/**
 * The deep-link router's settings that the app installs at start-up: its event reporter and the
 * app context it asks whether links may be opened.
 */
public final class DeepLinkRouter {

    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    public EventReporter reporter;
    public AppContext context;

    private DeepLinkRouter() {
    }

    public void setReporter(EventReporter reporter) {
        this.reporter = reporter;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }
}
