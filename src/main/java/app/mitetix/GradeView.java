package app.mitetix;

import java.util.List;
import java.util.Map;

import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;
import app.ui.loading.ViewHost;

/**
 * Screen contract for the grade pages. Calls that take a position address one entry by index;
 * loading and error calls take no position.
 */
public interface GradeView extends ViewHost {

    void showLoading();

    void hideLoading();

    void clearGrades();

    void setGradeTitle(int position, String title);

    void setGradeValue(int position, String value);

    void setMale(boolean male);

    void showGrades(int position, List<Grade> grades, EditResult editResult);

    void showError();

    /** A generated result is ready. */
    void showSuccess();

    /** Generating failed with the server's code and message. */
    void showError(int code, String message);

    /** The face was found but the effect's materials could not be loaded. */
    void showNoFace();

    void showGradeList(List<EditResult> list);

    void showFaceGrades(int position, Map<String, List<IllegalStateFailure>> originalFaceRecognition, boolean isMale, List<EditResult> editResults);

    void setSelectedIndex(int position);

}
