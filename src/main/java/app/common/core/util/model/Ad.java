package app.common.core.util.model;

/** An ad slot of the home list, as the banner view shows it. */
public class Ad {
}
