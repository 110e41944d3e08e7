package example.app.ui.model;

/** One entry of a list that the list callbacks are told about; the callbacks read nothing from it. */
public class Item {
}
