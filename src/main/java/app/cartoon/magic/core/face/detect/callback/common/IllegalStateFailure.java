package app.cartoon.magic.core.face.detect.callback.common;

/**
 * The page's side of a face job: the text it shows while the job runs (read when the job starts,
 * cleared when the result arrives) and its failure display (photo, error code, message).
 */
public interface IllegalStateFailure {
    String getValue();

    void setValue(String value);

    void show(String path, int code, String message);
}
