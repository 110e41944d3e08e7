package app.studio.camera.feature.cutout.view;

/** The view of the camera studio's cutout page. */
public interface CutoutView {
}
