package core.collections;

import java.util.ArrayList;
import java.util.Arrays;

/** List builders of the compiled Kotlin code, under this package's name. */
public final class CollectionBuilders {

    private CollectionBuilders() {
    }

    /** A new mutable list holding the elements in order. */
    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
