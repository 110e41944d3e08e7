/*
 * Holds two fixed integer identifiers as constants, one assigned in a static initializer.
 */
package com.filter.camera.lite.tricks;

public final class ResourceIds {
    public static final int keep = 2131755017;
    public static final int face_recognition;

    static {
        face_recognition = 2131755013;
    }
}
