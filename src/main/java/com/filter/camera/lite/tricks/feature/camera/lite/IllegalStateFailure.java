package com.filter.camera.lite.tricks.feature.camera.lite;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import app.statusbar.core.ImmersiveBar;
import app.ui.base.LazyFragment;

/**
 * The tricks page's preview child, shown once a (cropped) photo is picked: it shows the photo of
 * the "image_path" argument. Its back button, like the system back, returns to the trick list
 * through the host.
 */
public final class IllegalStateFailure extends LazyFragment implements BackPressListener {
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
        this.setContentView(BitmapResult.fragment_tricks_preview);
    }

    @Override
    public void onViewCreated(@NotNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ImmersiveBar.apply(this, v.findViewById(ByteStringDecoder.statusBar));
        Bundle arguments = getArguments();
        String imagePath = arguments == null ? null : arguments.getString("image_path");
        if (imagePath != null && !imagePath.isEmpty()) {
            ((ImageView) v.findViewById(ByteStringDecoder.iv_preview_image)).setImageURI(Uri.parse(imagePath));
        }
        v.findViewById(ByteStringDecoder.iv_preview_back).setOnClickListener(clicked -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /** The preview has no inner step: the host takes back and shows the trick list again. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
