package Encodings.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List helpers: an empty list and a list view of an array. */
public final class AdEventObserver {
    private AdEventObserver() {
    }

    public static <T> List<T> functionType() {
        return Collections.emptyList();
    }

    public static <T> List<T> asList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
