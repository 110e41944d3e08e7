package Encodings.coroutines;

/** Handle of a suspended call that its result is handed to. */
public interface Continuation<T> {
}
