package app.face.ui.main.edit.callback;

import app.ui.lifecycle.BasePage;

public abstract class AppContext<T> extends BasePage<T> {
    /**
     * Public and mutable; setTitle also sets BasePage's title, which getTitle reads.
     */
    public String title;

    public void setTitle(String title) {
        this.title = title;
        super.title = title;
    }
}
