package app.ui.sections;

/** What a menu keeps for one of its entries, by the entry's id. */
public class PageItem {
}
