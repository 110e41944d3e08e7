package app.ui.common;

/** An item the adjust page already holds for a page state; states keyed to one stay out of its list. */
public interface AppConfig {
}
