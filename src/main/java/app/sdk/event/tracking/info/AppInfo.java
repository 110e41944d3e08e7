package app.sdk.event.tracking.info;

import com.lanlevel.cameraaccts.R;

/** The app an ad event is reported for: current is this app, named by its package. */
public final class AppInfo {
    public static final AppInfo current = new AppInfo(R.class.getPackage().getName());

    public final String name;

    public AppInfo(String name) {
        this.name = name;
    }
}
