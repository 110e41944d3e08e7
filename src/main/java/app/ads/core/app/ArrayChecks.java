/*
 * Tells whether an array is null or has no elements.
 */
package app.ads.core.app;

public final class ArrayChecks {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
