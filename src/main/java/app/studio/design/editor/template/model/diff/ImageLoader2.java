/*
 * Holds a template node change as three before/after pairs (resources, template data and layer
 * snapshot lists) and renders them as multi-line text.
 */
package app.studio.design.editor.template.model.diff;

import app.studio.design.editor.assets.store.templates.resource.Resource;
import app.studio.design.editor.template.model.LayerSnapshot;
import app.studio.design.editor.template.model.TemplateData;

import java.util.List;

public class ImageLoader2 {

    public Resource prev;
    public Resource next;

    public TemplateData prev2;
    public TemplateData next2;

    public List<LayerSnapshot> prevList;
    public List<LayerSnapshot> nextList;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("\nTemplateNode:");

        // Resource lines appear only when a resource is set, while the data and layer lines always
        // print, showing null when absent.
        if (prev != null) {
            sb.append("\n oldResource:");
            sb.append(prev.StickerHelper());
        }
        if (next != null) {
            sb.append("\n newResource:");
            sb.append(next.StickerHelper());
        }

        sb.append("\n oldData=").append(prev2);
        sb.append("\n newData=").append(next2);

        sb.append("\n\n oldLayers=").append(prevList);
        sb.append("\n\n newLayers=").append(nextList);

        return sb.toString();
    }

}
