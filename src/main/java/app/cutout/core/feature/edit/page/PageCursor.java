package app.cutout.core.feature.edit.page;

/** The page base of the cutout core edit page; P is the page's intent factory. */
public abstract class PageCursor<P> {
}
