package valrirel;

/**
 * Holder of a list's scrolling flag, set by the list's scroll listener so that the owner can tell
 * whether the list is still moving.
 */
public class ScrollHost {

    public boolean scrolling;

    public static void setScrolling(ScrollHost host, boolean scrolling) {
        host.scrolling = scrolling;
    }
}
