package app.camera.feature.module.cutout.model;

/** The host model of the camera's cutout edit page. */
public interface CutoutModel {
}
