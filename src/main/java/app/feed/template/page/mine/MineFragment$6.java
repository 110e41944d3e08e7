/*
 * Handles a click on a gallery item. It takes the item's key string, looks up the matching
 * TemplateDetail in the adapter and passes it to the fragment's presenter for sharing. When an
 * item was found, it also sends a tracking event with that item's title, path, cover, duration and
 * remark.
 */
package app.feed.template.page.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.common.core.base.StringDecoder;
import com.common.core.lib.storage.db.template.entity.TemplateDetail;
import ads.consent.bridge.EventTracker;
import app.feed.core.adapter.gallery.AppContext;
import com.bramerel.edit.free.present.feed.MinePresenter;

public final class MineFragment$6 extends Lambda
        implements Function1 {
    public final AppContext adapter;
    public final MineFragment fragment;

    @Override
    public Object invoke(Object data) {
        // Function1 is untyped here, so the argument is cast to the String key that the adapter
        // passes when it calls this listener.
        handleItemClick((String) data);
        return Unit.INSTANCE;
    }

    public final void handleItemClick(String key) {
        TemplateDetail bean = adapter.findItem(key);
        MinePresenter presenter = MineFragment.access$getPresenter(fragment);
        // The presenter gets the lookup result even when it is null; only the tracking event below
        // is skipped for a missing item.
        if (presenter != null) {
            presenter.shareFeed(bean);
        }
        if (bean != null) {
            String title = bean.getTitle();
            String cover = bean.getCover();
            // The duration is turned into text because the tracking call receives it in a String
            // slot.
            String count = String.valueOf(bean.getDuration());
            String remark = bean.getRemark();
            String url = bean.getPath();
            EventTracker.trackEvent(StringDecoder.decode("FgVdMDIRC14w"),
                    StringDecoder.decode("DAtSMA=="), title, url, null, null, cover, count, remark,
                    StringDecoder.decode("Ah9NOhgVNU0wABEGWCEI"), null, null,
                    StringDecoder.decode("Bw9cMQ=="), 3120, null);
        }
    }

    public MineFragment$6(AppContext adapter, MineFragment fragment) {
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }
}
