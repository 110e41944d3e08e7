package app;

/**
 * Turns a filter id into the path of the filter's file.
 */
public interface AppContext {
    String resolve(String filterId);
}
