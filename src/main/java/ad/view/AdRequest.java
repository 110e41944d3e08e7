package ad.view;

import Encodings.runtime.internal.Preconditions2;

import app.ads.loader.core.BaseArticle;

import AppHolder.support.DeepLinkRouter.crypto.StringDecryptor;

public class AdRequest extends BaseArticle {

    public AdRequest(final String id,
                     final String placement,
                     final String tag,
                     final long timeout,
                     final Long factor) {
        super(id, placement, tag, timeout, factor);

        Preconditions2.checkNotNullParameter(id, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNullParameter(placement, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNullParameter(tag, StringDecryptor.decrypt(""));
    }
}
