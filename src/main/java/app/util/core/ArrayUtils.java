/*
 * Static helpers for arrays: a null-or-empty check and a copy into a new array of a chosen element
 * type.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ArrayUtils {

    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }

    @NonNull
    public static <D, S> D[] copyToType(@NonNull Class<D> clazz, @NonNull S[] array) {
        // Both arguments must be non-null. The result always has the same length as the source
        // array, so an empty source gives an empty array.
        Objects.requireNonNull(clazz);
        Objects.requireNonNull(array);
        //noinspection unchecked
        D[] souArray = (D[]) Array.newInstance(clazz, array.length);
        // The cast is unchecked, so a source element that is not an instance of clazz fails at
        // this store with ArrayStoreException.
        for (int i = 0; i < array.length; i++) {

            //noinspection unchecked,rawtypes
            souArray[i] = (D) array[i];
        }
        return souArray;
    }

}
