package sdk.resources.core.file;

import androidx.core.content.FileProvider;

/**
 * Stand-in for the SDK's file provider that valrirel.CategoryResponse delegates to (the SDK is in no file):
 * a plain FileProvider, sharing the files its paths meta-data names.
 */
public class AppContext extends FileProvider {
}
