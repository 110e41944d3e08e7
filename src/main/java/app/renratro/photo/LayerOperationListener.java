package app.renratro.photo;

import android.graphics.Bitmap;

import java.util.List;

import com.filter.camera.lite.tricks.EditResult;
import app.mitetix.Grade;

/**
 * What the face fusion page asks of its presenter; getGradeByName, getKeyList are queries answered
 * by the implementer.
 */
public interface LayerOperationListener {
    void onRetry();

    void loadMaterials(String key, boolean fusionNeedOne, boolean multiFusion);

    void toggleFusion();

    Grade getGradeByName(String gradeName);

    void startFusion(Bitmap bitmap, String fusionType, int maxCount);

    void loadGradeConfig(String config);

    List<String> getKeyList();

    void onFacesSelected(List<EditResult> faces);
}
