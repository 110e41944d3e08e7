package com.filter.camera.lite.tricks.feature.camera.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import app.statusbar.core.ImmersiveBar;
import app.ui.base.LazyFragment;

/**
 * The tricks page's list child: its pick button asks the host (the TrickListener) for a photo, its
 * back button leaves the page. The host reads the chosen trick from onTap.
 */
public final class BasicFragment extends LazyFragment implements BackPressListener {
    public @Nullable TrickListener listener;

    public final void setListener(@Nullable TrickListener value) {
        listener = value;
    }

    public final TrickListener getListener() {
        return listener;
    }

    @Override
    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        this.setContentView(BitmapResult.fragment_tricks_list);
    }

    @Override
    public void onViewCreated(@NotNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ImmersiveBar.apply(this, v.findViewById(ByteStringDecoder.statusBar));
        v.findViewById(ByteStringDecoder.tv_pick_image).setOnClickListener(clicked -> {
            TrickListener callback = getListener();
            if (callback != null) {
                callback.onPickImage();
            }
        });
        v.findViewById(ByteStringDecoder.iv_preview_back).setOnClickListener(clicked -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    /** The list keeps no inner step: back always goes on to the host. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
