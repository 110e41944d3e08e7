package app.core.graphics.image.lut.loader.result.texture;

/**
 * What a filter texture load hands its listeners (FilterLoadListener.onLoad, TextureLoader.onLoaded).
 */
public class TextureResult {
}
