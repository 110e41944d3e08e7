package app.module.home.main.entry;

/** One entry of the home tab's entry row. */
public class EntryItem {
}
