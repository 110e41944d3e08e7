package app.ads.core.common.base;

/** The placement an ad event was raised for; the event reports its priority. */
public final class AppContext {
    public final int priority;

    public AppContext(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
