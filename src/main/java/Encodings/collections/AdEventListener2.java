package Encodings.collections;

import java.util.Iterator;

/** An iterator over int values without boxing (Kotlin's IntIterator). */
public abstract class AdEventListener2 implements Iterator<Integer> {

    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
