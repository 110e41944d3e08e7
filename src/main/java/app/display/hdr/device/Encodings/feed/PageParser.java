/*
 * Shared stateless function that postJson calls with the raw reply; it forwards the reply to
 * AppConfig's singleton parsePage and returns the resulting PagedResult.
 */
package app.display.hdr.device.Encodings.feed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.net.http.PagedResult;
import app.promotion.model.FeedBean;

public final class PageParser extends Lambda<PagedResult<FeedBean>> implements Function1<Object, PagedResult<FeedBean>> {

    public static final PageParser INSTANCE = new PageParser();

    public PageParser() {
        super(1);
    }

    @Override
    public final PagedResult<FeedBean> invoke(Object it) {
        return AppConfig.parse(AppConfig.INSTANCE, it);
    }
}
