/*
 * Base presenter that shows a loaded ad in a parent view unless the ad switch for the article's
 * placement is off. show() logs the attempt, then either hands off to the subclass's showAd or
 * logs a warning and calls the listener's onDone. The warning path runs when the switch is off or
 * nothing is loaded, so the caller is not left waiting.
 */
package ad.view;

import android.view.ViewGroup;

import org.lorvaria.mediation.core.AdSwitch;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.BaseArticle;
import ad.log.Logger;

import AppHolder.support.DeepLinkRouter.crypto.StringDecryptor;

public abstract class AdPresenter<R extends BaseArticle>
        extends AdAdapter<Callback2, R> {

    public AdPresenter(final R request) {
        super(request);

        Intrinsics.checkNotNullParameter(request, StringDecryptor.decrypt(""));
    }


    public final void show(final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, StringDecryptor.decrypt(""));

        Logger.INSTANCE.i(getTag(), Intrinsics.stringPlus(getSourceName(), StringDecryptor.decrypt("")));

        // The switch is checked before isLoaded, so an off placement finishes without showing even
        // when an ad is ready.
        if (AdSwitch.getState(getArticle().getPlacement()) == AdSwitch.State.OFF) {
            Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getSourceName(), StringDecryptor.decrypt("")), null, 4, null);
            final Callback2 listener = getListener();
            if (listener != null) {
                listener.onDone();
            }
            return;
        }

        if (isLoaded()) {
            showAd(parent);
        } else {
            Logger.wDefault(Logger.INSTANCE, getTag(), Intrinsics.stringPlus(getSourceName(), StringDecryptor.decrypt("")), null, 4, null);
            final Callback2 listener = getListener();
            if (listener != null) {
                listener.onDone();
            }
        }
    }

    public abstract String getTag();

    public abstract void showAd(ViewGroup parent);
}
