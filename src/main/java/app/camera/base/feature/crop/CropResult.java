package app.camera.base.feature.crop;

/** What the crop page hands back: the id of the layer it cropped. */
public class CropResult {
    public String id;

    public String getId() {
        return id;
    }
}
