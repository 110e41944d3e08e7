/*
 * Ad request carrying an id, placement, tag, timeout and a nullable boxed factor, all passed
 * unchanged to BaseArticle.
 */
package ad.view;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.BaseArticle;

import AppHolder.support.DeepLinkRouter.crypto.StringDecryptor;

public class AdRequest extends BaseArticle {

    public AdRequest(final String id,
                     final String placement,
                     final String tag,
                     final long timeout,
                     final Long factor) {
        super(id, placement, tag, timeout, factor);

        // These checks run after super(), so a null id, placement or tag reaches BaseArticle
        // before this constructor throws.
        Intrinsics.checkNotNullParameter(id, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
    }
}
