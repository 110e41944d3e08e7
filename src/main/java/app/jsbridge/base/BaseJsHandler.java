package app.jsbridge.base;

import app.jsbridge.api.JsHandler;

public abstract class BaseJsHandler {

    /** The handler for the messages received from JavaScript. */
    public JsHandler handler;

    /** Ready state indicates that JavaScript is ready. */
    public boolean ready;

    /**
     * Sets the handler to handle those messages from the front end.
     *
     * @param handler the handler to handle those messages from the front end
     */
    public void setHandler(final JsHandler handler) {
        this.handler = handler;
    }

    /**
     * Get the handler for the messages received from JavaScript.
     *
     * @return the handler to handle those request
     */
    public JsHandler getHandler() {
        return handler;
    }

    /**
     * Indicates if this is ready to handle messages.
     *
     * @return true if it's ready; false otherwise
     */
    public boolean isReady() {
        return this.ready;
    }

    /**
     * Sets ready state. Should be called after the front end finished loaded.
     */
    public void setReady() {
        this.ready = true;
    }

    /**
     * Called when the page should be finished. Does nothing by default.
     */
    public void onFinish() {}

    /**
     * Called when the page is resumed. Does nothing by default.
     */
    public void onResume() {}

    /**
     * Releases resources. Does nothing by default.
     */
    public void onDestroy() {}
}
