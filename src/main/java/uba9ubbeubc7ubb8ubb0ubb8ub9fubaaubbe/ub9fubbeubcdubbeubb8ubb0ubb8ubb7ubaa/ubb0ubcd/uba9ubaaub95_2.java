package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd;

/** Marks the synthetic constructors that take a defaults mask; always passed as null. */
public final class uba9ubaaub95_2 {
    private uba9ubaaub95_2() {
    }
}
