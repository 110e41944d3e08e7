package app.core.face;

/** The face page shown over the cutout editor while a face is worked on. */
public class FaceFragment {
}
