/*
 * Callbacks a trick list child uses to report a tapped item or an image-pick request.
 */
package com.filter.camera.lite.tricks.feature.camera.lite;

import org.jetbrains.annotations.NotNull;

import com.filter.camera.lite.tricks.feature.camera.AppConfig;

public interface TrickListener
{
    void onTap(@NotNull AppConfig appConfig);

    void onPickImage();
}
