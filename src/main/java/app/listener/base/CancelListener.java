package app.listener.base;

import android.view.View;

/** Told when a shown guide is dismissed; view is what was tapped, or null. */
public interface CancelListener {
    void onCancel(View view);
}
