package app.common.core.util.model;

/** An entry of the home list. */
public class ListItem {
}
