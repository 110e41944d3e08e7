package app.cutout.edit.cutout.makehead.feed.operation.bean;

import app.cutout.edit.cutout.render.model.Layer;
import camera.focus.EdgeState;

/**
 * One row of the makehead operation list: the outline taken from an edge (type 1), a rendered head
 * (type 2) or the custom entry (type 3).
 */
public class AppConfig {
    public int type;
    public String title;
    public boolean selected;
    public EdgeState edgeState;
    public Layer preview;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public EdgeState getEdgeState() {
        return edgeState;
    }

    /** Makes this the outline row (type 1). */
    public void setEdgeState(EdgeState edgeState) {
        this.edgeState = edgeState;
        this.type = 1;
    }

    public Layer getPreview() {
        return preview;
    }

    /** Makes this a rendered-head row (type 2). */
    public void setPreview(Layer preview) {
        this.preview = preview;
        this.type = 2;
    }
}
