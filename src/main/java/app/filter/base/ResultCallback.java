package app.filter.base;

/**
 * Delivers either a result for an id or an integer error code.
 */
public interface ResultCallback<T> {
    public void onResult(int id, T res);

    public void onError(int error);
}
