/*
 * A content provider whose constructor passes a new sdk.AppConfig to DelegatingContentProvider.
 */
package valrirel;

import app.provider.wrapper.DelegatingContentProvider;

public final class CategoryRequest extends DelegatingContentProvider {

    public CategoryRequest() {
        super(new sdk.AppConfig());
    }

}
