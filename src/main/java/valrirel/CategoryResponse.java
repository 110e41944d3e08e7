package valrirel;

import androidx.core.content.FileProvider;

import app.provider.wrapper.DelegatingContentProvider;

/**
 * Declares no behaviour of its own; the DelegatingContentProvider constructor receives a new
 * FileProvider.
 */
public final class CategoryResponse extends DelegatingContentProvider {
    public CategoryResponse() {
        super(new FileProvider());
    }

}
