package app.camera.base.feature.render.data.renderer;

/** What the page's renderer draws, as the page was bound with it. */
public class EditRendererBean {
}
