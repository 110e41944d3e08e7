/*
 * Declares an id getter and an active-state check for implementers.
 */
package app.notice;

public interface AppContext {

    String getId();

    boolean isActive();
}
