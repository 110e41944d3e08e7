package app.display.hdr.device.Encodings

/** What the saved page shows under the picture: nothing, a banner ad or a feed. */
enum class FeedType {
    NONE, AD, FEED
}
