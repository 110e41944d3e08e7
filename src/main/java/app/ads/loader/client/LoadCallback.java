package app.ads.loader.client;

/** The facade's banner loader: a feed ad of the banner's size, kept apart from the feed ads. */
final class LoadCallback extends ImageLoader2 {

    @Override
    public String getLogTag() {
        return "banner";
    }
}
