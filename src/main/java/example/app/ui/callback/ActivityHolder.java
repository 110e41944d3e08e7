/*
 * Declares a callback with no arguments and no result, run through call().
 */
package example.app.ui.callback;

public interface ActivityHolder {

    void call();
}
