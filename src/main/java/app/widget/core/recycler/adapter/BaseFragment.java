package app.widget.core.recycler.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.common.core.lib.ads.model.AdEventObserver;
import app.ui.base.BaseAdapter;
import app.widget.core.list.model.ItemCallback;

/** The ad rows of a picture list's adapter: their holders, their ads by position. */
public interface BaseFragment {
    /** The holder of an ad row; the callback gets the position of a row the user removes. */
    BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, Function1<? super Integer, Unit> callback);

    void onAttachedToRecyclerView(RecyclerView recyclerView, String entryParam, ItemCallback config);

    Map<Integer, AdEventObserver> getItems();
}
