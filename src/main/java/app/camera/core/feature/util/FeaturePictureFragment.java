package app.camera.core.feature.util;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A face feature's page on the camera screen: it shows the picture it was given (extra_id, a URI
 * or path) and tells the host through the callback whether the unlock guide should show.
 */
public class FeaturePictureFragment extends Fragment {
    public Function1<Boolean, Unit> callback;
    public ImageView pictureView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pictureView = new ImageView(inflater.getContext());
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String picture = getArguments() == null ? null : getArguments().getString("extra_id");
        if (picture != null && !picture.isEmpty()) {
            pictureView.setImageURI(picture.startsWith("/") ? Uri.fromFile(new java.io.File(picture)) : Uri.parse(picture));
        }
        return pictureView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guide is offered once the feature page is up, in grow-old mode only.
        if (callback != null) {
            callback.invoke(getArguments() != null && getArguments().getBoolean("grow_old"));
        }
    }
}
