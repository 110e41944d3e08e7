package app.cutout.core.feature.page.model;

/** The model of the cutout page. */
public class PageModel {
}
