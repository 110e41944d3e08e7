package uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd;

/** A value with its position: the compiled code's name for kotlin's IndexedValue. */
public final class ubb8uba9ubb0ubcdubc7_2<T> {
    private final int index;
    private final T value;

    public ubb8uba9ubb0ubcdubc7_2(int index, T value) {
        this.index = index;
        this.value = value;
    }

    /** The position. */
    public int ராேராக்க() {
        return index;
    }

    /** The value. */
    public T ம்்ரா() {
        return value;
    }
}
