package app.ads.bridge;

import ad.view.AdRequest;

import kotlin.jvm.internal.Intrinsics;
import app.display.hdr.device.StringDecryptor;

public final class AdLoadRequest extends AdRequest {

    public final BaseNetworkAdapter adapter;
    /** What a native request asks the network for; a request that sets nothing asks for one ad of the network's default style and size. */
    public final Params params = new Params();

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

    public final Params getParams() {
        return params;
    }

    /** The style, image size (px) and count of the native ads a request asks for. */
    public static final class Params {
        public int adStyleType;
        public int width;
        public int height;
        public int adCount = 1;

        public int getAdStyleType() {
            return adStyleType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getAdCount() {
            return adCount;
        }
    }

    private static String checkNotNull(final String value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        return value;
    }
}
