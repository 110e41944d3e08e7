/*
 * Callbacks and queries for a face-layer editing component: selection clearing, layer changes,
 * dismissal, bitmap delivery, path selection, loaded faces, and lookups of paths and grades.
 */
package app.renratro.photo;

import android.graphics.Bitmap;

import java.util.List;

import com.filter.camera.lite.tricks.EditResult;
import app.mitetix.Grade;

public interface LayerOperationListener {
    void onSelectionCleared();

    void onLayerChanged(String path, boolean fromGrid, boolean canResetState);

    void onDismiss();

    Grade findGrade(String face);

    void onBitmapReady(Bitmap bitmap, String path, int index);

    void onPathSelected(String path);

    List<String> getPaths();

    void onFacesLoaded(List<EditResult> face);
}
