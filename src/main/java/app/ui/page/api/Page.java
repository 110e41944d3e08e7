/*
 * Page that adds close and animate-out operations to AppConfig.
 */
package app.ui.page.api;

public interface Page extends AppConfig
{

    void close();

    void animateOut();

}
