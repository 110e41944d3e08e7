/*
 * Accepts load, show and click reports by index; each method body is empty.
 */
package app.data.feed.page;

public final class NoopTracker {

    public static final NoopTracker INSTANCE = new NoopTracker();

    public final void reportLoad(int index) {
    }

    public final void reportShow(int index) {
    }

    public final void reportClick(int index) {
    }
}
