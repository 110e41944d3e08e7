/*
 * Callbacks for a paged list: a page is selected, a page is released, and scrolling goes idle.
 */
package app.wallpaper.network;

import android.view.View;

public interface WallpaperItemListener {

    void onPageSelected(int mPosition, boolean isOrder, View view);

    void onPageRelease(boolean isNeedHide, int mPosition, View view);

    void onScrollIdle();

}
