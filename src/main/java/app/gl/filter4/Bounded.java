package app.gl.filter4;

/**
 * A range read through getMin and getMax, which reset restores.
 */
public interface Bounded {

    void reset();

    /**
     * Returns the minimum value.
     */
    int getMin();

    /**
     * Returns the maximum value.
     */
    int getMax();
}
