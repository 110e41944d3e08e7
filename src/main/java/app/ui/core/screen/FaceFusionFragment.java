package app.ui.core.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.R;

import app.camera.core.feature.util.FeaturePictureFragment;
import app.mitetix.Grade;
import app.mitetix.GradeView;
import app.renratro.photo.FaceGenerator;
import app.renratro.photo.FusionPresenter;

/**
 * A face fusion page on the camera screen (see FeaturePictureFragment): its presenter checks the
 * picture's faces with the face server and offers the fusion materials (or the age grades), the
 * generator asks the server for the fusion with the first one offered, and the page shows the
 * picture it made. Back is left to the camera screen, which returns to the camera.
 */
public class FaceFusionFragment extends FeaturePictureFragment implements GradeView {
    public final FusionPresenter presenter = new FusionPresenter();
    public final FaceGenerator generator = new FaceGenerator();
    /** The key of the material or grade the fusion was asked with. */
    public String requestKey;
    public String fusionType;

    public boolean handleBackPressed(boolean hardwareBack) {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        String path = picturePath();
        if (path == null) {
            return;
        }
        fusionType = getArguments().getString("extra_type");
        boolean multi = "multi_face_fusion".equals(fusionType);
        presenter.attachView(this);
        generator.attachView(this);
        if ("old_fusion".equals(fusionType) || "younger_fusion".equals(fusionType)) {
            presenter.loadGradeConfig(fusionType);
        } else {
            presenter.loadMaterials("", false, multi);
        }
        presenter.startFusion(BitmapFactory.decodeFile(path), fusionType, multi ? Math.max(getArguments().getInt("face_count"), 2) : 1);
    }

    @Override
    public void onDestroyView() {
        presenter.release();
        super.onDestroyView();
    }

    @Override
    public void showFaceGrades(int position, Map<String, List<IllegalStateFailure>> originalFaceRecognition, boolean isMale, List<EditResult> editResults) {
        for (List<IllegalStateFailure> materials : originalFaceRecognition.values()) {
            if (!materials.isEmpty()) {
                IllegalStateFailure material = materials.get(0);
                requestKey = material.getKey();
                generator.submitFusion(fusionType, editResults, material, "multi_face_fusion".equals(fusionType));
                return;
            }
        }
        showNoFace();
    }

    @Override
    public void showGrades(int position, List<Grade> grades, EditResult editResult) {
        if (grades.isEmpty()) {
            showNoFace();
            return;
        }
        Grade grade = grades.get(0);
        requestKey = grade.id;
        generator.save(fusionType, editResult, grade.isMale(), grade.getValue(), grade.id);
    }

    /** Several faces: the fusion takes the first ones, as many as the page asks for. */
    @Override
    public void showGradeList(List<EditResult> list) {
        presenter.onFacesSelected(list.subList(0, Math.min(list.size(), presenter.maxCount)));
    }

    @Override
    public void showSuccess() {
        String url = generator.resolvePath(requestKey);
        if (url == null) {
            showError(-1, null);
            return;
        }
        resultUrl = url;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (java.io.IOException e) {
            }
            Bitmap loaded = bitmap;
            main.post(() -> {
                if (loaded != null && pictureView != null) {
                    result = loaded;
                    pictureView.setImageBitmap(loaded);
                } else {
                    showError(-1, null);
                }
            });
        }, "fusion-result").start();
    }

    /** The local detector found no face. */
    @Override
    public void showError() {
        showError(-1, null);
    }

    @Override
    public void showError(int code, String message) {
        errorMessage = message != null && !message.isEmpty() ? message : null;
        showMessage(errorMessage);
    }

    @Override
    public void showNoFace() {
        showError(-1, null);
    }

    @Override
    public void showMessage(String message) {
        // As the face functions deliver a failure: the server's message, else the no-face tip.
        if (getContext() != null) {
            Toast.makeText(getContext(), message != null ? message : getContext().getString(R.string.no_face_tip), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void clearGrades() {
    }

    @Override
    public void setGradeTitle(int position, String title) {
    }

    @Override
    public void setGradeValue(int position, String value) {
    }

    @Override
    public void setMale(boolean male) {
    }

    @Override
    public void setSelectedIndex(int position) {
    }
}
