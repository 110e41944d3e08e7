/*
 * Host hook that routes an action id with four string parameters.
 */
package app.calendar.bridge;

public interface ActionDispatcher {
    void dispatch(String actionId, String param1, String param2, String param3, String param4);
}
