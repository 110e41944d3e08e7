package app.effect.model;

/**
 * The edit settings a filter is applied with on one layer, handed from the edit pages to the
 * canvas.
 */
public class FilterParams {
}
