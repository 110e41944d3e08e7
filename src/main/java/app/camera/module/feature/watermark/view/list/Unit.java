package app.camera.module.feature.watermark.view.list;

/** The kind of data a watermark shows. */
public enum Unit {
}
