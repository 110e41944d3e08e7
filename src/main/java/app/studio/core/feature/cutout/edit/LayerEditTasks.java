package app.studio.core.feature.cutout.edit;

import java.util.HashMap;
import java.util.Map;

import app.drawing.layers.Layer;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

/**
 * The layer edits a cutout page has open, each under a task id: the element picked for the task,
 * shown by the preview bound to it, lands on its layer of the editor canvas when submitted.
 */
public class LayerEditTasks {
    public final Map<String, EdgeState> elements = new HashMap<>();
    public StickerEditView3 editor;
    public LayerEditPreview preview;

    public void attach(StickerEditView3 editor, LayerEditPreview preview) {
        this.editor = editor;
        this.preview = preview;
    }

    public void bind(EdgeState element, String taskId) {
        elements.put(taskId, element);
        if (preview != null) {
            preview.show(taskId, element);
        }
    }

    /** Ends the task; keep leaves its element bound for a later submit. */
    public void cancelTask(String taskId, boolean keep) {
        if (!keep) {
            elements.remove(taskId);
        }
    }

    /** The layer with this id takes the element as its own and is redrawn; the task ends. */
    public void submit(int layerId, String taskId, EdgeState element) {
        elements.remove(taskId);
        if (editor == null || element == null) {
            return;
        }
        for (Layer layer : editor.getLayersList()) {
            if (layer.getLayerId() == layerId) {
                layer.setEdgeState(element);
                editor.updateLayer(layer);
                return;
            }
        }
    }
}
