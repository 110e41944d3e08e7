package app.collage.core.module.share.cache;

import app.download2.RateCallback;

/**
 * Stateless singleton handed to the resource downloader as its callback; it adds nothing beyond the
 * interface.
 */
public final class BaseFragment implements RateCallback {

    public static final BaseFragment INSTANCE = new BaseFragment();

    private BaseFragment() {
    }
}
