/*
 * Contract for view holders: EventTracker calls release whenever a holder is detached or recycled.
 */
package app.ui.base.widget.internal.adapter.model;

public interface ImageLoader2 {
    void release();
}
