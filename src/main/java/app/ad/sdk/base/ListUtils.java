/*
 * Mutable holder that carries one ContentItem in its public payload field.
 */
package app.ad.sdk.base;

import app.cache.entry.ContentItem;

public class ListUtils {
    public ContentItem payload;
}
