package com.gallery.picker.select.api;

/** Reports what the user does in the picker. */
public interface EventTracker {
}
