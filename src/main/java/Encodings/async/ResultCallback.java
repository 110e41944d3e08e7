package Encodings.async;

/** Handle of a suspended load that its result is handed to. */
public interface ResultCallback<T> {
}
