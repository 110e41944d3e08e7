package app.concurrent;

/** The channel numbers at the time the snapshot was taken (see ConfigStore.getSnapshot). */
public final class ConfigSnapshot {
    private final int secondaryLimit;

    ConfigSnapshot(int secondaryLimit) {
        this.secondaryLimit = secondaryLimit;
    }

    public int getSecondaryLimit() {
        return secondaryLimit;
    }
}
