/*
 * Keeps a static set of page factories that every new PageState asks for its child pages; register
 * ignores null.
 */
package app.ui.page.model;

import java.util.HashSet;
import java.util.Set;

public class PageRegistry
{

    /**
     * A HashSet drops factories that are equal to one already held and has no set order, so when
     * several factories answer an id, which one wins is not defined.
     */
    public static Set<PageFactory> factories = new HashSet<>();

    public static void unregister(PageFactory factory)
    {
        factories.remove(factory);
    }

    public static Set<PageFactory> getFactories()
    {
        return factories;
    }

    public static void register(PageFactory factory)
    {
        if (factory == null) return;
        factories.add(factory);
    }

}
