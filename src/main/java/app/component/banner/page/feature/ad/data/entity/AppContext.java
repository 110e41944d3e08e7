package app.component.banner.page.feature.ad.data.entity;

/**
 * One ad of the banner page's ad list, as the page's view takes the list to show. No file reads a
 * member of it, so it holds none.
 */
public class AppContext {
}
