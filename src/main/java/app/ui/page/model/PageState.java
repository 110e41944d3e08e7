package app.ui.page.model;

import java.util.List;
import java.util.Set;

public class PageState
{
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean animating = false;
    public boolean locked = false;
    public int id;
    /** The tool's title and its icon, plain and chosen. */
    public int titleRes;
    public int iconRes;
    public int selectedIconRes;
    /** A title given as text (the camera's watermark page; the current watermark's name). */
    public String title;
    public List<PageState> pages;
    /** The page's offset and drag state, which a page shown with it takes over (the cutout panel list). */
    public int offset;
    public int dragState;
    /** A tool that can't be used now: its strip entry is dimmed and ignores taps. */
    public boolean disabled;
    /** The strip shows the tool's attempt title (a trial) instead of its plain one. */
    public boolean attemptCount;

    /**
     * pages stays null when no factory is registered or every factory returns null.
     */
    /** Whether a page shown in the given mode (a View visibility) is visible. */
    public static boolean isVisible(int mode) {
        return mode == android.view.View.VISIBLE;
    }

    public PageState(int id)
    {
        this.id = id;

        Set<PageFactory> factorySet = PageRegistry.getFactories();
        // The factories field is public and could be reassigned to null.
        if (factorySet == null) return;

        // The first factory that returns a non-null list wins
        for (PageFactory factory : factorySet)
        {
            pages = factory.create(id);
            if (pages != null) break;
        }
    }

    @Override
    public String toString()
    {
        return super.toString();
    }
}
