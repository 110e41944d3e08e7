package app.filter.base;

import app.core.graphics.image.lut.loader.result.texture.TextureResult;
import app.download2.sticker.resource.model.AppContext;

public interface TextureLoader {
    /**
     * Receives an id, a texture id, the url and the result.
     */
    void onLoaded(int id, int textureId, String url, TextureResult res);

    /** A locked paid resource was tapped in a resource list: its position, page id and name. */
    void onSelect(int position, int classifyId, String classifyName, AppContext item);
}
