/*
 * Wraps a new androidx FileProvider by passing it to the DelegatingContentProvider constructor.
 */
package valrirel;

import androidx.core.content.FileProvider;

import app.provider.wrapper.DelegatingContentProvider;

public final class ImageFileProvider extends DelegatingContentProvider {
	public ImageFileProvider() {
		super(new FileProvider());
	}
}
