package app.common.core.shared.crop.context;

/**
 * A crop the camera page has started but not finished; the page only holds it and drops it when
 * its views go.
 */
public final class AppContext {
}
