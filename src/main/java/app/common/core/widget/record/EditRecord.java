package app.common.core.widget.record;

/** What the editor page has changed on the picture. */
public class EditRecord {}
