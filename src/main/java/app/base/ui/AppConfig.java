package app.base.ui;

/**
 * Common type of the edit screen's host-side callbacks (EditHostCallback, EditSessionCallback).
 */
public interface AppConfig {
}
