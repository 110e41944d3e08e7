/*
 * Holds the text views of one order row and fills them from a VipOrder. Each value gets a
 * localized prefix from the application's string resources. The constructor sets the action
 * button's listener once. Each bind stores the current position, so a tap on a recycled row
 * reports the order it now shows. Until the first bind, position is 0.
 */
package app.order.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.filter.camera.lite.utils.VipOrder;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import app.display.hdr.device.StringDecryptor;
import app.ui.base.BaseAdapter;
import app.util.date.DateUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OrderViewHolder extends BaseAdapter.BaseViewHolder {
    public final TextView tvGoodsName;
    public final TextView tvStartTime;
    public final TextView tvEndTime;
    public final TextView tvChannel;
    public final TextView tvPayTime;
    public final TextView tvOrderId;
    public final TextView btnAction;
    public final TextView tvPrice;
    public final TextView tvStatus;

    /**
     * Written by bind and read by the click listener. A reused holder therefore reports its latest
     * row, not the row it was created for.
     */
    public int position;

    public OrderViewHolder(View view, Function1<? super Integer, kotlin.Unit> onClick) {
        super(view);

        tvGoodsName = view.findViewById(R.id.b19);
        tvStartTime = view.findViewById(R.id.b3g);
        tvEndTime = view.findViewById(R.id.az1);
        tvChannel = view.findViewById(R.id.b1n);
        tvPayTime = view.findViewById(R.id.b1m);
        tvOrderId = view.findViewById(R.id.b1i);
        btnAction = view.findViewById(R.id.ayg);
        tvPrice = view.findViewById(R.id.b1v);
        tvStatus = view.findViewById(R.id.b3i);

        // Each findViewById result may be null if the inflated layout lacks that id, so every
        // later use of these views is guarded.
        if (btnAction != null) {
            btnAction.setOnClickListener(v -> 
                onItemClick(onClick, OrderViewHolder.this, v)
            );
        }
    }

    /**
     * Passes the position stored at the last bind, not one looked up at click time.
     */
    public static void onItemClick(Function1<? super Integer, kotlin.Unit> onClick, 
                                  OrderViewHolder holder, View view) {
        onClick.invoke(holder.position);
    }

    public void bind(VipOrder order, int position) {
        this.position = position;

        if (tvGoodsName != null) {
            tvGoodsName.setText(order.getGoodsName());
        }
        
        // Start and end times go through formatDate, while pay time uses formatDateTime and may
        // include the time of day.
        String startTime = CameraApp.Companion.getInstance().getString(R.string.atm) +
                DateUtils.Companion.formatDate(order.getStartTime());
        if (tvStartTime != null) {
            tvStartTime.setText(startTime);
        }
        
        String endTime = CameraApp.Companion.getInstance().getString(R.string.ast) +
                DateUtils.Companion.formatDate(order.getEndTime());
        if (tvEndTime != null) {
            tvEndTime.setText(endTime);
        }
        
        String payTime = CameraApp.Companion.getInstance().getString(R.string.atd) +
                DateUtils.Companion.formatDateTime(order.getPayTime());
        if (tvPayTime != null) {
            tvPayTime.setText(payTime);
        }
        
        // The channel label depends on the order's channel id
        String channel;
        // areEqual is Kotlin's null-tolerant equality, so a null channel id does not throw. A
        // match with the decrypted constant picks one channel label, and anything else picks the
        // other.
        if (Intrinsics.areEqual(StringDecryptor.decrypt(""), order.getChannelId())) {
            channel = CameraApp.Companion.getInstance().getString(R.string.aao);
        } else {
            channel = CameraApp.Companion.getInstance().getString(R.string.aan);
        }
        // The chosen channel label is appended to a fixed prefix. The empty literal adds nothing
        // between them.
        channel = CameraApp.Companion.getInstance().getString(R.string.ate) + "" + channel;
        
        if (tvChannel != null) {
            tvChannel.setText(channel);
        }
        
        String orderId = CameraApp.Companion.getInstance().getString(R.string.ata) +
                order.getOrderId();
        if (tvOrderId != null) {
            tvOrderId.setText(orderId);
        }
        
        String price = CameraApp.Companion.getInstance().getString(R.string.ati) +
                order.getPrice();
        if (tvPrice != null) {
            tvPrice.setText(price);
        }
        
        // Only status code 5 shows the status label. Every other code sets it to GONE, so a
        // recycled row never keeps a label from the previous order.
        if (order.getOrderStatus() == 5) {
            if (tvStatus != null) {
                tvStatus.setVisibility(View.VISIBLE);
            }
            if (tvStatus != null) {
                tvStatus.setText(CameraApp.Companion.getInstance().getString(R.string.atg));
            }
        } else {
            if (tvStatus != null) {
                tvStatus.setVisibility(View.GONE);
            }
        }
    }
}
