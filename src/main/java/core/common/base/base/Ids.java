package core.common.base.base;

/** The app's id resources under the name the account screens import. */
public final class Ids extends com.lanlevel.cameraaccts.R.id {
    private Ids() {
    }
}
