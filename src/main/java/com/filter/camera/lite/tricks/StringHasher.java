package com.filter.camera.lite.tricks;

/**
 * Hashes a string to an int key, the same for equal strings.
 */
public final class StringHasher {
    private StringHasher() {
    }

    public static int hash(String value) {
        return value.hashCode();
    }
}
