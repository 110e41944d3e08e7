package app.photo.camera.editor.tricks;

/**
 * The helper a cartoon page is built with; the page runs its effect itself (see CartoonFragment),
 * so nothing is called on it.
 */
public class CartoonHelper {
}
