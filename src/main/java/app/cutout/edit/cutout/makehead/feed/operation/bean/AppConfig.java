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

    public String getTitle() {
        return title;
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

    public void setEdgeState(EdgeState edgeState) {
        this.edgeState = edgeState;
    }

    public Layer getPreview() {
        return preview;
    }
}
