/*
 * Extends PageListener with category/action event tracking and a close callback.
 */
package app.editor.render;

import app.ui.page.PageListener;

public interface EditorListener extends PageListener {
	void trackEvent(String cat, String action);
	void onClose();
}
