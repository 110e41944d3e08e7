package app.ads.bridge;

import ad.view.AdRequest;

import Encodings.runtime.support.Preconditions2;
import app.display.hdr.device.StringDecryptor;

public final class AdLoadRequest extends AdRequest {

    public final BaseNetworkAdapter adapter;

    public AdLoadRequest(
            final String tag,
            final String tagId,
            final String impId,
            final long expireMillis,
            final BaseNetworkAdapter adapter,
            final Long startMillis
    ) {
        super(
                checkNotNull(tag),
                checkNotNull(tagId),
                checkNotNull(impId),
                expireMillis,
                startMillis
        );
        this.adapter = adapter;
    }

    public final BaseNetworkAdapter getAdapter() {
        return adapter;
    }

    /** The network's code (slot) id the request asks for: the request's first argument. */
    public final String getCodeId() {
        return getTitle();
    }

    private static String checkNotNull(final String value) {
        Preconditions2.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        return value;
    }
}
