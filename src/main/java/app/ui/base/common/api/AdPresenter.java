package app.ui.base.common.api;

import android.content.Context;
import android.widget.FrameLayout;

/** An ad a screen puts into one of its containers (the album grid's shot ad, for one). */
public interface AdPresenter {
    void show(Context context, FrameLayout container);
}
