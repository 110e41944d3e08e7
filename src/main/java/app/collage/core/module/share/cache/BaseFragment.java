/*
 * Provides a single stateless ShareContext instance, which ListUtils passes to the resource
 * loader.
 */
package app.collage.core.module.share.cache;

import app.display.hdr.device.ShareContext;

public final class BaseFragment implements ShareContext {

    public static final BaseFragment INSTANCE = new BaseFragment();

    private BaseFragment() {
    }
}
