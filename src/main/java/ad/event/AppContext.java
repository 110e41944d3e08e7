package ad.event;

/**
 * Where an ad's request came from (the loader's own request by default).
 */
public enum AppContext {
    DEFAULT
}
