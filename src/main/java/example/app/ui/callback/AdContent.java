/*
 * Declares a void callback that receives an array of path strings plus a boolean isNew flag.
 */
package example.app.ui.callback;

public  interface AdContent {
    void update(String[] audioPath, boolean isNew);
}
