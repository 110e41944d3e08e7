package app.common.widget;

/** A popup shown over a page. */
public class PopupWidget {
}
