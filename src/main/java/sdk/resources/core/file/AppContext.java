package sdk.resources.core.file;

import androidx.core.content.FileProvider;

/**
 * The file provider valrirel.CategoryResponse delegates to, written from that one caller and its package name:
 * a plain FileProvider, sharing the files its paths meta-data names.
 */
public class AppContext extends FileProvider {
}
