package app.core.common.feature.sticker.model.resource.edit;

/** A sticker a tab lists and hands to the editor to render. */
public class EditRendererBean {
    public String stickerId;

    public String getStickerId() {
        return stickerId;
    }
}
