/*
 * A content provider whose constructor passes a new AppContext instance to its
 * DelegatingContentProvider superclass.
 */
package valrirel;

import sdk.resources.core.file.AppContext;

import app.provider.wrapper.DelegatingContentProvider;

public final class CategoryResponse extends DelegatingContentProvider {
    public CategoryResponse() {
        super(new AppContext());
    }

}
