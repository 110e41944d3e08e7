package app.display.hdr.device.cutout.makehead.feed.model;

import camera.focus.EdgeState;
import app.display.hdr.device.deeplink.action.Layer;

/**
 * Holds a link string, an edge state or a layer, with a type that records which
 * of the two objects was set last (1 for the edge state, 2 for the layer).
 */
public class AppConfig {
    /**
     * Writing edgeState or layer directly, or calling setType, leaves type out of step with which
     * object was set last.
     */
    public int type;
    public String link;
    public EdgeState edgeState;
    public Layer layer;
    public boolean bypass;

    public AppConfig() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public EdgeState getEdgeState() {
        return edgeState;
    }

    public void setEdgeState(EdgeState edgeState) {
        this.edgeState = edgeState;
        this.type = 1;
    }

    public Layer getLayer() {
        return layer;
    }

    public void setLayer(Layer layer) {
        this.layer = layer;
        // The edge state is not cleared, so both may be non-null; check type to choose.
        this.type = 2;
    }

    public boolean isBypass() {
        return bypass;
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }
}
