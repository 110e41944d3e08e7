package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe;

/** A value computed on first use: the compiled code's name for kotlin's Lazy. */
public interface ubb0ubcd_2<T> extends kotlin.Lazy<T> {
}
