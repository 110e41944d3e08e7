package valrirel;

/**
 * A layer the canvas holds before it is placed: committing selects it and flushes it, unless it is
 * fixed.
 */
public class PendingLayer {
    public boolean isFixed;
    public boolean selected;
    public boolean flushed;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Marks the layer placed. */
    public void flush() {
        flushed = true;
    }
}
