package app.studio.design.editor.template.edit;

import app.core.workspace.Workspace;
import app.studio.design.editor.drawing.layers.Layer;
import app.studio.design.editor.template.model.LayerSnapshot;
import app.studio.design.editor.template.model.TemplateData;

/**
 * The template being edited: its current data and the layer the edit is on.
 */
public class ActivityRef {
    public TemplateData current = TemplateData.empty();
    public Layer layer;

    /** The edited layer as it stands in the workspace, or null when it is not there. */
    public LayerSnapshot resolve(Workspace state) {
        return LayerSnapshot.bind(layer, state);
    }
}
