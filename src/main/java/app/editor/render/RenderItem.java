/*
 * Abstract BasePage, generic in T, whose setTag accepts a name but stores nothing.
 */
package app.editor.render;

import app.ui.lifecycle.BasePage;

public abstract class RenderItem<T> extends BasePage<T> {
	
	public void setTag(String name) {
		
	}
}
