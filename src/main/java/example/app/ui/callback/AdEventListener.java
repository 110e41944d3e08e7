/*
 * Declares a two-method listener: one method gets an event id and slug, the other a duration.
 */
package example.app.ui.callback;

public  interface AdEventListener {
    
    void onEvent(int eventId, int slug);
    void onDuration(int audioDuration);
}
