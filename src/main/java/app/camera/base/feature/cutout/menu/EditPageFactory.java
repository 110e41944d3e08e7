package app.camera.base.feature.cutout.menu;

import java.util.function.Supplier;

import app.ui.lifecycle.BasePage;
import app.ui.page.api.Page;

/** Makes the cutout page's sub-pages; the host supplies how each kind is made. */
public class EditPageFactory {
    public Page current;
    public Supplier<BasePage> currentPages;
    public Supplier<BasePage> otherPages;
    public Supplier<FilterPage> filterPages;
    public Supplier<MenuPage> menuPages;
    public Supplier<DrawPage> drawPages;
    public Supplier<BasePage> inputPages;

    public Page currentPage() {
        return current;
    }

    public BasePage createCurrentPage() {
        return currentPages.get();
    }

    public BasePage createSomePage() {
        return otherPages.get();
    }

    public FilterPage createFilterPage() {
        return filterPages.get();
    }

    public MenuPage createMenuPage() {
        return menuPages.get();
    }

    public DrawPage createDrawPage() {
        return drawPages.get();
    }

    public BasePage createFragment() {
        return inputPages.get();
    }
}
