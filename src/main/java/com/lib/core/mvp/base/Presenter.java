package com.lib.core.mvp.base;

/** A presenter of the common feed pages; it loads and holds what its page shows. */
public interface Presenter {
}
