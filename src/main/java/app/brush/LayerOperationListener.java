/*
 * Callbacks for layer events: additions, selection, visibility, masking, locking, transforms,
 * moves and removals. Each method passes the affected layer, which is non-null except in
 * onLayerChanged and onLayerAction. onAllLayersRemoved and faceFusionResultLive pass nothing, so
 * implementers get no layer there.
 */
package app.brush;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawing.layers.Layer;

public interface LayerOperationListener {
    void onLayerAdded(@NonNull Layer layer);

    void onLayerSelected(@NonNull Layer layer);

    void onLayerCleared(@NonNull Layer layer);

    void onLayerRemoved(@NonNull Layer layer);

    void onLayerHidden(@NonNull Layer layer);

    void onLayerModeChanged(@NonNull Layer layer);

    void onLayerFiltered(@NonNull Layer layer);

    void onLayerChanged(@Nullable Layer layer);

    void onAllLayersRemoved();

    void onLayerTransformed(@NonNull Layer layer);

    void onLayerFlipped(@NonNull Layer layer);

    void onLayerDragged(@NonNull Layer layer);

    void onLayerMoved(@NonNull Layer layer);

    void faceFusionResultLive();

    void onLayerMasked(@NonNull Layer layer);

    void onLayerActivated(@NonNull Layer layer);

    void onLayerLocked(@NonNull Layer layer);

    /**
     * The layer may be null here, and the int argument has no declared range.
     */
    void onLayerAction(int actionDown, @Nullable Layer layer);
}
