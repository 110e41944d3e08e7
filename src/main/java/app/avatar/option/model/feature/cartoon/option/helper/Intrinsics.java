package app.avatar.option.model.feature.cartoon.option.helper;

/**
 * Makes the avatar generation of a face type.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static AdConfig2 create(String type) {
        return new AdConfig2(type);
    }
}
