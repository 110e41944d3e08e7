package app.core.model;

/**
 * What started a throttled task (a bit value, e.g. 64 for a direct run).
 */
public final class ActionType {
    public final int value;

    public ActionType(int value) {
        this.value = value;
    }
}
