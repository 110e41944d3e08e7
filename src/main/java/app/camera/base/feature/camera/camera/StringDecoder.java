package app.camera.base.feature.camera.camera;

import android.graphics.Rect;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The host of a drag overlay: it prepares, places and ends the drag of a sheet item. */
public interface StringDecoder {
    void prepareDrag();

    void fillViewRect(View view, Rect rect);

    void startDrag(View view, boolean animate, Function0<Unit> onStarted);

    void onDragFinished();

    boolean isDragging();
}
