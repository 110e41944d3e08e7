package app.cutout.core.feature.model.ad;

/** The cutout model's ads. */
public final class AdManager {
    private AdManager() {
    }

    /** A pending ad load of the cutout page. */
    public static class LoadRequest {
    }
}
