package app.usertag.core;

/** Sent inside the app after the user's tags have been saved anew. */
public final class TagBroadcast {
    public static final String ACTION = "app.usertag.core.TagBroadcast.ACTION";

    private TagBroadcast() {
    }
}
