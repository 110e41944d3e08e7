/*
 * A stateless factory whose single shared instance is handed to a lazy property, so a new
 * MinePresenter is built only on that property's first access.
 */
package com.bramerel.edit.free.template;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.bramerel.edit.free.present.feed.MinePresenter;

public final class PresenterFactory extends Lambda<MinePresenter> implements Function0<MinePresenter> {
    public static final PresenterFactory PRESENTER_FACTORY;

    @Override
    public final MinePresenter invoke() {
        return new MinePresenter();
    }

    static {
        PresenterFactory presenterFactory = new PresenterFactory();
        PRESENTER_FACTORY = presenterFactory;
    }

    public PresenterFactory() {
        // Arity 0 tells the Lambda base that this function takes no arguments.
        super(0);
    }
}
