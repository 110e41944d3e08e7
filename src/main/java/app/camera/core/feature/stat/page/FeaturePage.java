package app.camera.core.feature.stat.page;

/**
 * The face features a picture from the camera can go to.
 */
public final class FeaturePage {

    private FeaturePage() {
    }

    public enum Type {
        GROW_OLD("old_fusion_v3"),
        GROW_YOUNG("younger_fusion_v3"),
        CHANGE_HAIR("change_hair"),
        SINGLE_FACE_CHANGE("face_fusion"),
        MANY_FACE_CHANGE("multi_face_fusion");

        /**
         * The feature's name, as the camera screen gets it in extra_type.
         */
        public final String type;

        Type(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
