/*
 * Stores each title both here and in the BasePage field it hides.
 */
package app.ui.lifecycle;

public abstract class TitledPage<T> extends BasePage<T>
{
    public String title;

    public void setTitle(String title)
    {
        this.title = title;
        super.title = title;
    }

}
