/*
 * Acts as a no-op function with no face, no remote call, no cache and an inactive state. Its
 * process returns an empty string, and getObserver and createPickerState hand out fresh blank
 * objects on every call.
 */
package app.gender.flow;

import java.util.List;

import com.filter.camera.lite.tricks.Face;

/**
 * 描述：默認的功能
 */

public final class DefaultFunction extends AbsGeneralImageProcess {
    public DefaultFunction(String functionType) {
        super(functionType);
    }
    @Override
    public AgeLabel getObserver(List<Face> faces) {
        return new AgeLabel();
    }

    @Override
    public boolean getActive() {
        return false;
    }

    @Override
    public boolean getRemote() {
        return false;
    }

    @Override
    public boolean getNeedFace() {
        return false;
    }

    @Override
    public boolean needsCache() {
        return false;
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public String getKey() {
        return "default";
    }

    @Override
    public String process(Request2 request) {
        // Ignores the request entirely, so no face or label is ever read here.
        return "";
    }

    @Override
    public GenderPickerState createPickerState() {
        return new GenderPickerState();
    }

    @Override
    public int getWeight() {
        return 1;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Caps this function at five, unlike AgeFunction, which takes its limit from DrmSession.
     */
    @Override
    public int getMaxCount() {
        return 5;
    }

}
