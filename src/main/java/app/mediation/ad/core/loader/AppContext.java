/*
 * Concrete BaseArticle used by AdSourceLoader; passes its five arguments to BaseArticle unchanged,
 * then requires the three strings non-null, while the trailing Long may be null.
 */
package app.mediation.ad.core.loader;

import kotlin.jvm.internal.Intrinsics;

import app.ads.loader.core.BaseArticle;

import app.display.hdr.device.StringDecryptor;

public final class AppContext extends BaseArticle {
    public AppContext(String str, String str2, String str3, long j, Long l) {
        super(str, str2, str3, j, l);
        Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(str3, StringDecryptor.decrypt(""));
    }
}
