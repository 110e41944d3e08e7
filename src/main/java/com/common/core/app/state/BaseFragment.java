package com.common.core.app.state;

import app.album.image.GuideManager;

/** The new-user guide's state: whether it is on, and which phase it is in (0 before it, 1 on the guide screen). */
public final class BaseFragment {
    public static int phase;

    private BaseFragment() {
    }

    public static void setEnabled(boolean enabled) {
        GuideManager.guideEnabled = enabled;
    }

    public static void setPhase(int value) {
        phase = value;
    }
}
