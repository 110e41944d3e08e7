package app.common.core.core.core.model;

/**
 * One loaded item that a page's callback receives in onLoaded; the callback hands the list on and
 * reads no member of it.
 */
public class AdConfig2 {
}
