package valrirel;

/**
 * The camera screen opened when the new camera is switched off remotely, from the route
 * takephoto_v2 and the photo chooser: the same camera page, started with form_source only.
 */
public class CameraActivity2 extends CameraActivity {
}
