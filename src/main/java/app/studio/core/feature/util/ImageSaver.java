package app.studio.core.feature.util;

import java.util.ArrayList;
import java.util.List;

import app.vip.base.pay.launcher.IllegalStateFailure;

/** Keeps the projects the studio has exported, newest last. */
public class ImageSaver {
    public static final ImageSaver state = new ImageSaver();

    public final List<IllegalStateFailure> pages = new ArrayList<>();

    /** Adds the project, as a new one or in place of the last. */
    public void pushPage(IllegalStateFailure page, boolean createNew) {
        if (!createNew && !pages.isEmpty()) {
            pages.set(pages.size() - 1, page);
        } else {
            pages.add(page);
        }
    }
}
