package app.mediation.ad.core.loader;

import Encodings.runtime.internal.Preconditions2;

import app.ads.loader.core.BaseArticle;

import app.display.hdr.device.StringDecryptor;

public final class AppContext extends BaseArticle {
    public AppContext(String str, String str2, String str3, long j, Long l) {
        super(str, str2, str3, j, l);
        Preconditions2.checkNotNullParameter(str, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNullParameter(str2, StringDecryptor.decrypt(""));
        Preconditions2.checkNotNullParameter(str3, StringDecryptor.decrypt(""));
    }
}
