/*
 * Static helpers over collections and iterables: empty checks, picking exactly one match,
 * concatenation, maximum by key, indexed iteration, filtering and summing doubles. Most of them
 * walk their input once with a plain loop and build fresh lists rather than changing the input.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Consumer;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns the one element that matches the predicate, scanning the whole collection.
     */
    @NonNull
    public static <T> T findSingle(@NonNull Collection<? extends T> collection, @NonNull Predicate<T> predicate) {
        Preconditions.checkNotNull(collection);
        Preconditions.checkNotNull(predicate);
        T single = null;
        boolean found = false;

        for (T element: collection) {
            if (predicate.apply(element)) {
                // A second match throws IllegalArgumentException at once. For example, with [1, 2,
                // 3] and "is odd", the check fails when it reaches 3.
                if (found) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }

                single = element;
                found = true;
            }
        }

        // When nothing matches, including an empty collection, NoSuchElementException is thrown.
        if (!found) {
            throw new NoSuchElementException(StringDecryptor.decrypt(""));
        } else {
            T element = single;
            return element;
        }
    }

    @NonNull
    public static <T> List<T> concat(@Nullable List<T> first, @Nullable List<T> second) {
        // A new list is returned on every call, and a null list adds nothing. For example,
        // concat(null, [a]) gives [a].
        List<T> allServices = Lists.newArrayList();
        if (!isEmpty(first)) allServices.addAll(first);
        if (!isEmpty(second)) allServices.addAll(second);
        return allServices;
    }

    @NonNull
    public static <T, R extends Comparable<R>> Optional<R> maxBy(@NonNull Iterable<T> iterator, @NonNull Function<T, R> function) {
        R maxElem = null;

        Iterator<T> maxValue = iterator.iterator();
        // An empty iterable leaves maxElem null, so the result is absent.
        if (maxValue.hasNext()) {
            maxElem = function.apply(maxValue.next());

            while (maxValue.hasNext()) {
                R value = function.apply(maxValue.next());
                // The stored value is replaced only by a strictly greater one, so among equal
                // maxima the first is kept. For example, keys 3, 5, 5 yield the first 5.
                if (maxElem.compareTo(value) < 0) {
                    maxElem = value;
                }
            }
        }

        return Optional.fromNullable(maxElem);
    }

    public static <T> void forEachIndexed(@NonNull Collection<T> collection, @NonNull Consumer<CollectionUtils.IndexedValue<T>> action) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(action);
        int index = 0;

        // The index starts at 0 and grows in the loop update, so each value is paired with its
        // position in the collection's iteration order.
        for (Iterator<T> iterator = collection.iterator(); iterator.hasNext(); ++index) {
            T item = iterator.next();
            action.accept(new IndexedValue<>(index, item));
        }

    }

    @NonNull
    public static <E> List<E> filter(@NonNull List<E> list, @NonNull Predicate<? super E> predicate) {
        Objects.requireNonNull(list);
        Objects.requireNonNull(predicate);
        // Matching elements are copied into a new list in their original order, and the input list
        // stays unchanged.
        List<E> destination = Lists.newArrayList();

        for (E element : list) {
            if (predicate.apply(element)) {
                destination.add(element);
            }
        }

        return destination;
    }

    /**
     * Pairs a value with its zero-based position, as passed to the forEachIndexed action.
     */
    public static final class IndexedValue<T> {
        public final int index;
        public final T value;

        public final int getIndex() {
            return this.index;
        }

        public final T getValue() {
            return this.value;
        }

        public IndexedValue(int index, T value) {
            this.index = index;
            this.value = value;
        }
    }

    /**
     * Compute sum of doubles in this collection.
     * 'null' values are rejected with an exception.
     * @return sum of all doubles
     */
    public static double sumDoubles(@NonNull Iterable<Double> src) {
        double result = 0d;
        for (Double value : src) {
            // A null element throws NullPointerException, and the sum added so far is discarded.
            // An empty iterable returns 0.
            Preconditions.checkNotNull(value);
            result += value;
        }

        return result;
    }

}
