/*
 * Callback given an id, a texture id, a URL and a TextureResult after loading.
 */
package app.filter.base;

import app.core.graphics.image.lut.loader.result.texture.TextureResult;

public interface TextureLoader {
    void onLoaded(int id, int textureId, String url, TextureResult res);
}
