package app.display.hdr.device.face.tools.hdr.score;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.filter.camera.lite.tricks.Face;

/**
 * A face result loader: loads the result for the observer's picture and keeps its state (the
 * error code and message, the saved file, the result pictures, or an empty result).
 */
public abstract class AdConfig2 {
    public Context context;
    public AdEventObserver observer;
    public IllegalStateFailure task;
    public int error;
    public String errorMessage = "";
    public String filePath = "";
    public boolean empty;
    public boolean destroyed;
    public final List<String> faces = new ArrayList<>();

    public abstract void startLoading();

    public abstract int getTypeCode();

    public abstract int getConfigInt();

    public abstract String describeFace(Face face);

    public final Context getContext() {
        return context;
    }

    public final AdEventObserver getObserver() {
        return observer;
    }

    public final IllegalStateFailure getTask() {
        return task;
    }

    /** 0 clears the error; a negative code tells the step that failed, a server code its answer. */
    public final void setError(int code) {
        error = code;
    }

    public final void setErrorMessage(String message) {
        errorMessage = message;
    }

    public final void setFilePath(String path) {
        filePath = path;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final boolean isDestroyed() {
        return destroyed;
    }

    /** The load ended without a result. */
    public void showEmpty() {
        empty = true;
        faces.clear();
    }

    /** The result pictures: the paths of the result with and without the watermark. */
    public void setFaces(List<String> paths) {
        empty = false;
        faces.clear();
        faces.addAll(paths);
    }

    public void release() {
        destroyed = true;
        IllegalStateFailure running = task;
        task = null;
        if (running != null) {
            running.cancel();
        }
    }
}
