package app.core.base;

/** The common root of the page contracts (screens, models, intent factories, result handlers). */
public interface AppConfig {
}
