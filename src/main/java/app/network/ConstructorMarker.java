/*
 * Single-method callback that is handed a RequestMetrics instance to act on.
 */
package app.network;

public interface ConstructorMarker {
    void apply(RequestMetrics requestMetrics);
}
