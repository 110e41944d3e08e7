package runtime;

/** The result of a callback that hands nothing back (Kotlin's Unit), under the name the holders import. */
public final class AdItem {
    private AdItem() {
    }
}
