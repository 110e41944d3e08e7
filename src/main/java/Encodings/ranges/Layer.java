package Encodings.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

/** Int ranges that compiled Kotlin code builds (start inclusive, end exclusive). */
public final class Layer {

    private Layer() {
    }

    public static Iterable<Integer> until(final int start, final int end) {
        return () -> new IntIterator() {
            private int next = start;

            @Override
            public boolean hasNext() {
                return next < end;
            }

            @Override
            public int nextInt() {
                if (next >= end) {
                    throw new NoSuchElementException();
                }
                return next++;
            }
        };
    }

    public static Iterable<Integer> range(int start, int end) {
        return until(start, end);
    }
}
