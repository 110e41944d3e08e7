package app.imaging.render.engine.core.filter.base;

/**
 * Base of the filters that a crop step hands to an ImageProcessor (the ratio and circle crops).
 * destroy frees what a subclass holds once the step has its result; the base holds nothing.
 */
public class ProgressCallback {

    public void destroy() {
    }
}
