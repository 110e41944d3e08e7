package app.gallery.core.edit.page;

/**
 * The ad of the edit page that a picker opened from the filter categories leads to; it is handed
 * to the picker with the picker's settings.
 */
public class PageAdProvider {
}
