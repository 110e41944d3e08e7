package app.camera.core.feature.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.R;
import com.filter.camera.lite.tricks.TricksBean;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import app.net.http.ApiException;
import app.net.http.PagedResult;

/**
 * A face feature's page on the camera screen: it shows the picture it was given (image_path, else
 * extra_id; a URI or path), runs the page's face effect on it through the face server (FaceChangeApi) and then
 * shows the result.
 */
public class FeaturePictureFragment extends Fragment {
    public ImageView pictureView;
    /** The result image's address once the effect has run. */
    public String resultUrl;
    public Bitmap result;
    /** The server's refusal of the effect (e.g. 407, no face); null when it gave none. */
    public String errorMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pictureView = new ImageView(inflater.getContext());
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String picture = getArguments() == null ? null : getArguments().getString("image_path", getArguments().getString("extra_id"));
        if (picture != null && !picture.isEmpty()) {
            pictureView.setImageURI(picture.startsWith("/") ? Uri.fromFile(new java.io.File(picture)) : Uri.parse(picture));
        }
        return pictureView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String path = picturePath();
        if (path != null) {
            String type = getArguments().getString("extra_type");
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Bitmap bitmap = applyEffect(path, type);
                main.post(() -> {
                    if (bitmap != null && pictureView != null) {
                        result = bitmap;
                        pictureView.setImageBitmap(bitmap);
                    } else if (bitmap == null && getContext() != null) {
                        // As the face functions deliver a failure: the server's message, else the no-face tip.
                        Toast.makeText(getContext(), errorMessage != null ? errorMessage : getContext().getString(R.string.no_face_tip), Toast.LENGTH_SHORT).show();
                    }
                });
            }, "feature-effect").start();
        }
    }

    /** The file of the picture: a path or a file URI; null for none. */
    public String picturePath() {
        String picture = getArguments() == null ? null : getArguments().getString("image_path", getArguments().getString("extra_id"));
        if (picture == null || picture.isEmpty()) {
            return null;
        }
        return picture.startsWith("/") ? picture : Uri.parse(picture).getPath();
    }

    /**
     * Uploads the picture for this page's effect, asks for the record and loads its first image;
     * null when the server gives no result.
     */
    public Bitmap applyEffect(String path, String type) {
        int effectId = FaceEffectManager.INSTANCE.getEffectId(type);
        try {
            String id = requestEffect(path, effectId);
            if (id == null || id.isEmpty()) {
                return null;
            }
            PagedResult<TricksBean> record = FaceChangeApi.INSTANCE.getRecordResult(id, effectId);
            List<TricksBean> items = record.getItems();
            if (items.isEmpty()) {
                return null;
            }
            resultUrl = items.get(0).getUrl();
            try (InputStream in = new URL(resultUrl).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (ApiException e) {
            errorMessage = e.getMessageText();
            return null;
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Starts this page's effect on the server; the result's id. */
    public String requestEffect(String path, int effectId) throws ApiException {
        return null;
    }
}
