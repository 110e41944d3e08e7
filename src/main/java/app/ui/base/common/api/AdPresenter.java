package app.ui.base.common.api;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A screen's ad slot: shows its ad in the container the screen hands in.
 */
public interface AdPresenter {
    void show(@NonNull Context context, @NonNull FrameLayout container);
}
