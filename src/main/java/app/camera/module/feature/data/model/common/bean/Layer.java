package app.camera.module.feature.data.model.common.bean;

/** The layer a material is drawn on. */
public enum Layer {
    NORMAL
}
