/*
 * Lets an implementer report whether it can currently be dismissed.
 */
package app.display.hdr.device.listener;

public interface Dismissible {
    boolean canDismiss();
}
