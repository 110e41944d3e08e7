package app.common.base.data.face.recognition.result;

/**
 * One face found by face recognition, as listed per key in the grade pages' original recognition
 * result (GradeView.showFaceGrades). The pages pass these lists on without reading them.
 */
public final class IllegalStateFailure {
}
