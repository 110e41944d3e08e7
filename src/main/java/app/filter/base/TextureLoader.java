package app.filter.base;

import app.core.graphics.image.lut.loader.result.texture.TextureResult;
import app.core.common.feature.sticker.model.resource.edit.EditRendererBean;
import app.download2.sticker.resource.model.AppContext;

public interface TextureLoader {
    /**
     * Receives an id, a texture id, the url and the result.
     */
    default void onLoaded(int id, int textureId, String url, TextureResult res) {
    }

    /** A locked paid resource was tapped in a resource list: its position, page id and name. */
    default void onSelect(int position, int classifyId, String classifyName, AppContext item) {
    }

    /** The source, kind, colour and sticker the textures are made for. */
    void setTextureParams(int sourceId, int sourceType, String backgroundColor, EditRendererBean bean);
}
