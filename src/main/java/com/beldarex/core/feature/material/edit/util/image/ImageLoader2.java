package com.beldarex.core.feature.material.edit.util.image;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

import com.beldarex.core.feature.material.edit.renderer.model.EditRendererBean;

/** Puts a downloaded material's image into the image cache, so the editor shows it without decoding it again. */
public final class ImageLoader2 {
    public static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public void cacheImage(Context context, String filePath, EditRendererBean material) {
        if (filePath == null) {
            return;
        }
        Glide.with(context.getApplicationContext()).load(new File(filePath)).preload();
    }
}
