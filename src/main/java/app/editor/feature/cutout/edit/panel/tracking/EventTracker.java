package app.editor.feature.cutout.edit.panel.tracking;

import android.view.LayoutInflater;
import android.view.View;

/** A view shown beside the strip that follows the page's pause and resume. */
public interface EventTracker {
    View createView(LayoutInflater inflater);

    void onPause();

    void onResume();
}
