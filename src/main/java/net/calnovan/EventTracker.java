/*
 * Exposes the guide banner's drawable resource id through a static getter.
 */
package net.calnovan;

import app.update3.DrawableIds;

public class EventTracker {
    public static int getGuideBanner() {
        return DrawableIds.nox_guide_banner;
    }
}
