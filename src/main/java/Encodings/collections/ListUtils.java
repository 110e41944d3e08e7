package Encodings.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * The list functions of the Kotlin standard library that compiled Kotlin code calls, under the
 * names this code base's files use.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** The element at index; throws when there is none (Kotlin's elementAt). */
    public static <T> T elementAt(List<? extends T> list, int index) {
        return list.get(index);
    }

    /** The element at index; throws when there is none. */
    public static <T> T getItem(List<? extends T> list, int index) {
        return list.get(index);
    }

    /** The element at index, or null when the index is outside the list. */
    public static <T> T getOrNull(List<? extends T> list, int index) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** The element at index, or null when the index is outside the list. */
    public static <T> T get(List<? extends T> list, int index) {
        return getOrNull(list, index);
    }

    /** The first element, or null for a null or empty list. */
    public static <T> T firstItem(List<? extends T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** The last element; throws for an empty list (Kotlin's last). */
    public static <T> T lastOf(List<? extends T> list) {
        return list.get(list.size() - 1);
    }

    /** A new list of the elements in iteration order (Kotlin's toList). */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    /** The value itself; null stays null. */
    public static <T> T orNull(T value) {
        return value;
    }

    public static <T> int indexOfElement(List<? extends T> list, T element) {
        return list.indexOf(element);
    }

    /** A new list of the elements in the comparator's order; the source is left as it is. */
    public static <T> List<T> sortedWith(Collection<? extends T> items, Comparator<? super T> comparator) {
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(comparator);
        return sorted;
    }
}
