package app.ui.page.api;

/**
 * A page that can be closed outright or animated out.
 */
public interface Page extends AppConfig
{

    void close();

    void animateOut();

    /** The page's status (for a material page, PageStatus.STATUS when it is ready). */
    int status();

}
