/*
 * Declares one method, onBackPressed, which implementations answer with a boolean.
 */
package com.filter.camera.lite.tricks;

public interface BackPressListener {
    boolean onBackPressed();
}
