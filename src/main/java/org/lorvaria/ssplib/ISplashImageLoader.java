package org.lorvaria.ssplib;

import android.widget.ImageView;

/** Loads the images of a splash ad; the app hands its own loader in. */
public interface ISplashImageLoader {
    void loadImage(String url, ImageView imageView);

    void cancel(String url, ImageView imageView);
}
