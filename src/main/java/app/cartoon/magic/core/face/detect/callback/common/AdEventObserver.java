package app.cartoon.magic.core.face.detect.callback.common;

/**
 * The photo and effect a face job works on: the photo's address (cache), the effect's function
 * type (target), and the source and slot that together key the job's saved results.
 */
public final class AdEventObserver {
    public String cache;
    public String target;
    public String source;
    public String slot;

    public String getCache() {
        return this.cache;
    }

    public String getTarget() {
        return this.target;
    }

    public String getSource() {
        return this.source;
    }

    public String getSlot() {
        return this.slot;
    }
}
