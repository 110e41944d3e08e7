/*
 * Holds a static attach hook for a PageView whose body is empty, so calling it has no effect.
 */
package app.ui.contract;

public final class ViewHelperKt {
	public static void attach(PageView view) {

	}
}
