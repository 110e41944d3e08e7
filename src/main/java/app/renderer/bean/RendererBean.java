package app.renderer.bean;

/**
 * The render settings a layer change is drawn with, handed from the edit pages through the
 * sticker edit view to the canvas.
 */
public class RendererBean {
}
