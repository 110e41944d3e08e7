package Encodings;

/**
 * The single "no value" result that callbacks and tasks hand back when they finish. One instance,
 * reachable under the names its callers use.
 */
public final class AdItem {
    public static final AdItem INSTANCE = new AdItem();
    public static final AdItem instance = INSTANCE;
    public static final AdItem Companion = INSTANCE;

    private AdItem() {
    }

    @Override
    public String toString() {
        return "AdItem";
    }
}
