/*
 * The constructor finds the header's views by id and stores them in fields inherited from the base
 * holder. It sets up the recent-works list as a horizontal row backed by an AdConfig2 adapter and
 * wires two taps: the works row asks the presenter for the history, and the tip runs the action
 * listener. bindTemplates passes the records, the empty flag and the count on to the base's
 * bindData, which fills these views. All views are looked up once here, so every id must exist in
 * the header layout.
 */
package app.feed.core.adapter.holder;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bramerel.edit.free.present.feed.MinePresenter;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.feed.ads.holder.AdConfig2;
import app.feed.core.adapter.gallery.AppContext;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The head of the "mine" list: the user's name and picture, the row of recent works (tap opens one, "all"
 * opens the history), the count, the tip and the ad banner.
 */
public class TemplateViewHolder2 extends AppContext.ImageLoader {
    /**
     * Null until setOnActionListener is called, so a tap on the tip before then does nothing.
     */
    private Function0<Unit> actionListener;

    public TemplateViewHolder2(View itemView, MinePresenter presenter, FragmentManager fragmentManager) {
        super(itemView);
        titleText = itemView.findViewById(R.id.mine_header_name);
        titleView = itemView.findViewById(R.id.mine_header_hint);
        coverImage = itemView.findViewById(R.id.mine_header_avatar);
        ctaLayout = itemView.findViewById(R.id.mine_header_user);
        footer = itemView.findViewById(R.id.mine_header_works);
        countView = itemView.findViewById(R.id.mine_header_count);
        tipText = itemView.findViewById(R.id.mine_header_tip);
        recyclerView = itemView.findViewById(R.id.mine_header_list);
        contentLayout = itemView.findViewById(R.id.mine_header_no_works);
        emptyLayout = itemView.findViewById(R.id.mine_header_empty);
        adImage = itemView.findViewById(R.id.mine_header_ad);
        closeButton = itemView.findViewById(R.id.mine_header_ad_close);
        // The adapter is built here once per holder and reused by every later bind, so the list is
        // never given a new adapter.
        adConfig = new AdConfig2(presenter, true, false, fragmentManager, Integer.MAX_VALUE, 0, null);
        // The layout manager is set before the adapter, giving a left-to-right row that is not
        // reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adConfig);
        footer.setOnClickListener(v -> presenter.onHistoryClick());
        // The listener is read when the tap happens, so one set after construction still takes
        // effect.
        tipText.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.invoke();
            }
        });
    }

    /**
     * Passes everything to the base's bindData unchanged; the empty flag is passed as given, not
     * worked out from the list.
     */
    public final void bindTemplates(List<TemplateUseRecord> list, boolean isEmpty, int templateCount) {
        bindData(list, isEmpty, templateCount);
    }

    public final void setOnActionListener(Function0<Unit> listener) {
        actionListener = listener;
    }
}
