/*
 * Holds a mutable pair of int coordinates, x and y, readable and writable both as public fields
 * and through getters and setters.
 */
package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ActivityHolder {
    public int x;
    public int y;

    public ActivityHolder(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // Each set bit in defaults replaces the matching argument with 0.
    public ActivityHolder(int x, int y, int defaults, DefaultConstructorMarker marker) {
        // For example, new ActivityHolder(5, 7, 3, null) gives (0, 0), while defaults 2 gives (5,
        // 0).
        this((defaults & 1) != 0 ? 0 : x, (defaults & 2) != 0 ? 0 : y);
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
