/*
 * Generic abstract page base that adds a public, mutable title set through setTitle.
 */
package app.face.ui.main.edit.callback;

import app.ui.lifecycle.BasePage;

public abstract class AppContext<T> extends BasePage<T> {
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
