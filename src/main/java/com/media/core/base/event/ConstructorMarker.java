package com.media.core.base.event;

/** The picker's observer for pickers opened from the face-effect entry; the picker config only holds it. */
public final class ConstructorMarker {
}
