/*
 * Holds a fixed width and height in pixels, compared by value so equal sizes match in sets and
 * maps.
 */
package app.sizing;

/** A width and height in pixels, as a camera size. */
public final class Dimension2 {

    private final int width;
    private final int height;

    public Dimension2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dimension2)) {
            return false;
        }
        Dimension2 other = (Dimension2) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        // Equal sizes give equal hashes, for example 1920x1080 gives 1920*31+1080 = 60600.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        // Prints as width, "x", height, for example "1920x1080".
        return width + "x" + height;
    }
}
