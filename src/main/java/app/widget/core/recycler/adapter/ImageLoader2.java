package app.widget.core.recycler.adapter;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.ui.base.BaseAdapter;
import valrirel.AdFlowSmallItemView;

/**
 * The holder of an ad row in a picture list. Its delete button takes the ad out of the tracker and
 * hands the row's position to the callback.
 */
public final class ImageLoader2 extends BaseAdapter.BaseViewHolder {
    public final AdFlowSmallItemView adView;

    public ImageLoader2(View itemView, Function1<? super Integer, Unit> callback, EventTracker tracker) {
        super(itemView);
        adView = itemView.findViewById(R.id.ej);
        adView.setOnClickDeleteListener(code -> {
            int position = getBindingAdapterPosition();
            tracker.removeItem(position);
            callback.invoke(position);
        });
    }
}
