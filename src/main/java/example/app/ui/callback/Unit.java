/*
 * Declares three void notifications with no arguments, named onStart, onStop and onFinish.
 */
package example.app.ui.callback;

public  interface Unit {
    void onStart();
    void onStop();
    void onFinish();
}
