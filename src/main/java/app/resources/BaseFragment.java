/*
 * Holds one int constant, inlined into any caller at compile time.
 */
package app.resources;

public final class BaseFragment {
    public static final int tersearch_dialog = 2131887037;
}
