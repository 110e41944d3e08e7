package com.filter.camera.lite.tricks.feature.camera.lite;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.ByteStringDecoder;
import app.avatar.option.model.feature.cartoon.option.presenter.AppConfig;
import app.avatar.option.model.feature.cartoon.option.view.OptionView;
import app.statusbar.core.ImmersiveBar;
import app.ui.base.LazyFragment;

/**
 * The tricks page's preview child, shown once a (cropped) photo is picked: it shows the photo of
 * the "image_path" argument, and its transform button has the option presenter (which reads the
 * arguments the host wrote) send the photo to the face server; the picture that comes back takes
 * the photo's place. Its back button, like the system back, returns to the trick list through the
 * host.
 */
public final class IllegalStateFailure extends LazyFragment implements BackPressListener, OptionView {
    public @Nullable TrickListener listener;
    public @Nullable AppConfig presenter;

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
        AppConfig optionPresenter = new AppConfig();
        attach(optionPresenter);
        optionPresenter.init(arguments);
        presenter = optionPresenter;
        v.findViewById(ByteStringDecoder.tv_preview_transform).setOnClickListener(clicked -> {
            showLoading();
            optionPresenter.onStartGenerate();
        });
        v.findViewById(ByteStringDecoder.tv_preview_privacy).setOnClickListener(clicked -> optionPresenter.faceFusionResultLive());
    }

    @Override
    public void onLazyResume() {
        super.onLazyResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    /** The computed picture, by its URL, replaces the photo. */
    @Override
    public void showSuccess(String result) {
        View v = getView();
        if (v != null) {
            Glide.with(this).load(result).into((ImageView) v.findViewById(ByteStringDecoder.iv_preview_image));
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message == null ? getString(com.lanlevel.cameraaccts.R.string.tricks_transform_failed) : message);
    }

    /** The privacy step comes before the transform: its notice shows in the button's place. */
    @Override
    public void showPrivacyDialog() {
        showTip();
    }

    @Override
    public void showMain() {
        setStep(View.VISIBLE, View.GONE);
    }

    @Override
    public void showTip() {
        setStep(View.GONE, View.VISIBLE);
    }

    private void setStep(int transform, int privacy) {
        View v = getView();
        if (v != null) {
            v.findViewById(ByteStringDecoder.tv_preview_transform).setVisibility(transform);
            v.findViewById(ByteStringDecoder.tv_preview_privacy).setVisibility(privacy);
        }
    }

    @Override
    public void setTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /** The preview has no inner step: the host takes back and shows the trick list again. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
