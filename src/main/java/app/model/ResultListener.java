package app.model;

import android.os.Bundle;

/** Receives the parsed result of a request, with the request's extra arguments (may be null). */
public interface ResultListener<T> {
    void onResult(T result, Bundle args);
}
