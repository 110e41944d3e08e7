/*
 * Single-method hook for a yes-or-no enabled query.
 */
package app.calendar.bridge;

public interface EnabledCheck {
    boolean isEnabled();
}
