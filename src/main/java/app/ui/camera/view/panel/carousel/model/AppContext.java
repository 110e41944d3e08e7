/*
 * Holds the display data for one carousel item: title, subtitle and two drawable resource ids, a
 * main icon and an alternate one, read back through plain getters.
 */
package app.ui.camera.view.panel.carousel.model;

import androidx.annotation.DrawableRes;

public class AppContext {
    public String subtitle;
    public String title;
    @DrawableRes public int iconRes;
    @DrawableRes public int altIconRes;

    public void setIconRes(int resId) {
        this.iconRes = resId;
    }

    public void setTitle(String s) {
        this.title = s;
    }

    public void setSubtitle(String s) {
        this.subtitle = s;
    }

    public int getAltIconRes() {
        return altIconRes;
    }


    public int getIconRes() {
        return iconRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setAltIconRes(int i) {
        altIconRes = i;
    }

    /**
     * setIndex and setTag store nothing; their arguments are dropped.
     */
    public void setIndex(int i) {
    }

    public void setTag(String secondaryHdrDevicesCategory) {
    }
}
