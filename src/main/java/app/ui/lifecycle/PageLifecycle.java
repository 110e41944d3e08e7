/*
 * Holds the static pause and back handlers that BasePage delegates to; back presses are reported
 * as not consumed.
 */
package app.ui.lifecycle;

public final class PageLifecycle
{
    public static void pause(PageContract page)
    {
    }

    public static boolean consumesBack(PageContract page)
    {
        return false;
    }
}
