package app.studio.base.feature.model;

/** The model of the studio's edit page. */
public class PageModel {
}
