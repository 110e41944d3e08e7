/*
 * Subclasses FileProvider without adding or overriding anything.
 */
package app.web.file;

import androidx.core.content.FileProvider;

public class ChooserFileProvider extends FileProvider {
}
