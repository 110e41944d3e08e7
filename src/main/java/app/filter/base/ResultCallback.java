package app.filter.base;

/**
 * Delivers either a result for an id or an integer error code.
 */
public interface ResultCallback<T> {
    public void onResult(int id, T res);

    public default void onError(int error) {
    }

    /** Progress of the chosen item's strength, where the caller reports it. */
    public default void onProgress(int progress) {
    }
}
