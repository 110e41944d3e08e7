package app.wallpaper.network;

import android.view.View;

public interface WallpaperItemListener {

    void onItemClick(int mPosition, boolean isOrder, View view);

    void onItemStateChanged(boolean isNeedHide, int mPosition, View view);

    void onClose();

}
