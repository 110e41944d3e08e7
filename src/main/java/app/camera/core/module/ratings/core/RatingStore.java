package app.camera.core.module.ratings.core;

/** Whether the reward the user got for rating the app still holds. */
public final class RatingStore {
    public static final RatingStore instanse = new RatingStore();

    public volatile boolean valid;

    private RatingStore() {
    }

    public boolean isValid() {
        return valid;
    }
}
