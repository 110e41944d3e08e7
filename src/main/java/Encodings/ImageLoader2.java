package Encodings;

/**
 * A value made on first use and kept (Kotlin's Lazy).
 */
public interface ImageLoader2<T> extends kotlin.Lazy<T> {
}
