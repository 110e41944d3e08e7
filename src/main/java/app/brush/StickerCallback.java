package app.brush;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawing.layers.Layer;

/**
 * Listener that an editor page hands to the sticker view, to hear about what happens to its
 * layers. Each page implements the events it cares about.
 */
public interface StickerCallback {

    /** The selected layer moved to another index; the layer may be null. */
    default void onLayerChanged(int index, @Nullable Layer layer) {
    }

    default void onSnapshotChanged() {
    }

    default void onStickerDoubleClick(@NonNull Layer layer) {
    }

    default void onStickerTapped(@NonNull Layer layer) {
    }

    default void onClicked() {
    }

    default void onLayerUpdated(@NonNull Layer layer) {
    }

    default void onStickerAdded(@NonNull Layer layer) {
    }

    /** The layer's copy control was used: the page adds a copy of it. */
    default void onAdd(@NonNull Layer layer) {
    }

    /** The layer was deleted from the view. */
    default void onRemove(@NonNull Layer layer) {
    }

    // The sticker editing events of the template editor's page (app.calrilia.template.editor).

    default void onEditSticker(int orientation, @Nullable Layer layer) {
    }

    default void onRefresh(@NonNull Layer layer) {
    }

    default void onFinish() {
    }

    default void onAlign(@NonNull Layer layer) {
    }

    default void onAddSticker(@NonNull Layer layer) {
    }

    default void onDeleteSticker(@NonNull Layer layer) {
    }

    default void onFlipSticker(@NonNull Layer layer) {
    }

    default void onBringToFront(@NonNull Layer layer) {
    }

    default void onRotateSticker(@NonNull Layer layer) {
    }

    default void onScaleSticker(@NonNull Layer layer) {
    }

    default void onCancel(@Nullable Layer layer) {
    }

    default void onDrawSticker(@NonNull Layer layer) {
    }

    default void onLongPressSticker(@NonNull Layer layer) {
    }

    default void onMoveSticker(@NonNull Layer layer) {
    }

    default void onDone() {
    }

    default void onSelectSticker(@NonNull Layer layer) {
    }

    default void onTapSticker(@NonNull Layer layer) {
    }

    default void onStickerOrderChanged(@NonNull Layer layer) {
    }
}
