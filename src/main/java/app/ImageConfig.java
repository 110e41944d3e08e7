package app;

/**
 * The image settings shared by the app: how filter ids are turned into file paths.
 */
public final class ImageConfig {
    public static final ImageConfig INSTANCE = new ImageConfig();

    public AppContext filterResolver;

    private ImageConfig() {
    }

    public void setFilterResolver(AppContext filterResolver) {
        this.filterResolver = filterResolver;
    }
}
