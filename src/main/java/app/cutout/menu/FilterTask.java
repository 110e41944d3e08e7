package app.cutout.menu;

/** The filter work of the cutout background page. */
public class FilterTask {
}
