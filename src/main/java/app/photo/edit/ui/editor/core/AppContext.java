package app.photo.edit.ui.editor.core;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of an editor screen's presenter: it builds the screen's view from its layout and reports
 * back to the activity through the listener it is attached to.
 *
 * @param <L> what the activity hears from the presenter
 */
public abstract class AppContext<L> {
    public View rootView;
    public L listener;
    /** The page the editor was opened from, for the reports. */
    public String formSource;

    public void attach(L listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout once and wires it in onViewInflated; later calls hand back the same view.
     */
    public View createView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), null);
            onViewInflated();
        }
        return rootView;
    }

    public void loadPage(String formSource) {
        this.formSource = formSource;
    }

    /**
     * True when nothing in the editor took the back press, so the activity may leave.
     */
    public boolean onBackPressed() {
        return true;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Ends the presenter when its activity goes: its work stops and the listener is let go. */
    public void release() {
        onDestroy();
        listener = null;
    }

    public abstract int getLayoutResId();

    public abstract void onViewInflated();
}
