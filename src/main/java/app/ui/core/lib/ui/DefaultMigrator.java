package app.ui.core.lib.ui;

/** The defaults the settings page's picture entries give the picker (PictureConfig keeps them). */
public class DefaultMigrator {
}
