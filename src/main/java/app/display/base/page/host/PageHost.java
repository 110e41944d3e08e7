package app.display.base.page.host;

/** The screen that hosts a studio edit page. */
public interface PageHost {
}
