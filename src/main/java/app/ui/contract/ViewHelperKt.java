package app.ui.contract;

/**
 * attach does nothing with the view, so calling it has no side effect.
 */
public final class ViewHelperKt {
	public static void attach(PageView view) {

	}

	/** Like attach, nothing is held for the listener, so there is nothing to let go. */
	public static void release(Object listener) {

	}
}
