package app.display.camera.filter.tricks;

import com.lanlevel.cameraaccts.R;

/**
 * View ids of the material tap rows.
 */
public final class Id {

    public static final int fl_icon_container = R.id.fl_icon_container;

    public static final int iv_icon = R.id.iv_icon;

    public static final int tv_title = R.id.tv_title;

    private Id() {
    }
}
