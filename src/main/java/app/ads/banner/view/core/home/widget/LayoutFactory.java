/*
 * Chooses a banner layout style from one ShareContext.isSameModel check on NIPAI and HUAHAI. The
 * result is 2 when that check is true and 1 otherwise, and createLayout builds a StyledLayout for
 * that style.
 */
package app.ads.banner.view.core.home.widget;

import android.content.Context;

import app.ads.banner.view.core.home.widget.layout.StyledLayout;
import app.display.hdr.device.ShareContext;

public final class LayoutFactory {

    public static final int getStyle() {
        return (ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI) ? 2 : 1);
    }

    public static final BaseLayout createLayout(Context context) {
        if (getStyle() == 2) {
            return new StyledLayout(context, 2);
        } else {
            return new StyledLayout(context, 0, 2, null);
        }
    }
}
