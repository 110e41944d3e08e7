/*
 * Adapts a list of PopupData to RecyclerView rows inflated from item_dialog_recommend, each held
 * by a SceneViewHolder that gets the constructor's click listener and callback. With two or more
 * items the reported count is huge and getItem wraps positions back into the list, so scrolling
 * cycles through the same items again and again.
 */
package app.camera.core.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.camera.order.PopupData;
import app.ui.dialog.SceneViewHolder;

public final class Converter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PopupData> items;
    public final View.OnClickListener listener;
    public final Function0<Unit> callback;

    public Converter(List<PopupData> list, View.OnClickListener listener, Function0<Unit> callback) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        this.listener = listener;
        this.callback = callback;
    }


    // More than one item is reported as an effectively endless list so the items repeat in a loop.
    @Override
    public int getItemCount() {
        return this.items.size() > 1 ? Integer.MAX_VALUE : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof SceneViewHolder) {
            // Positions past the end of the list are mapped back by getItem, so binding works for
            // any position the inflated count allows.
            PopupData data = this.getItem(position);
            ((SceneViewHolder) holder).bind(data);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View viewparm = inflater.inflate(R.layout.item_dialog_recommend, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewparm,
                "from(parent.context)\n                    .inflate(R.layout.item_dialog_recommend, parent, false)");
        return new SceneViewHolder(viewparm, this.callback, this.listener);
    }

    public final PopupData getItem(int position) {

        // Wraps the position by the list size: with 3 items, position 7 gives 7 % 3 = 1, the
        // second item. With one item the count is 1 and the only position maps to index 0.
        int index = position % this.items.size();
        return items.get(index);
    }


}
