package platform.core.channel.config;

import android.content.Context;

import app.net.http.ApiRequester;

/** Signs the channel and user agent of a request with the signer the app set on ApiRequester (null when none is set). */
public final class AlbumBucketFragment {
    private static final AlbumBucketFragment INSTANCE = new AlbumBucketFragment();

    private AlbumBucketFragment() {
    }

    public static AlbumBucketFragment getInstance() {
        return INSTANCE;
    }

    public String sign(Context context, Object login, String channelId, String userAgent) {
        return ApiRequester.sign(String.valueOf(channelId) + userAgent);
    }
}
