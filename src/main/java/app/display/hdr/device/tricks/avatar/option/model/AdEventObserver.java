/*
 * Inflates a picture-result layout into this view, wires its free button to the listener's
 * onFreeClick, and shows a header image chosen by the function type. The constructor stores the
 * function type, which getFunctionType returns and which FaceEffectManager maps to a drawable id;
 * only positive ids are applied.
 */
package app.display.hdr.device.tricks.avatar.option.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.option.model.adapter.BaseResultView;
import com.filter.camera.lite.tricks.option.model.adapter.ResultListener;
import app.display.hdr.device.tricks.Layout2;
import app.display.hdr.device.tricks.EventTracker;

@SuppressLint("ViewConstructor")
public final class AdEventObserver extends BaseResultView{

    /**
     * Holds the function type passed to the constructor, not a count.
     */
    public final String attemptCount;
    public AdEventObserver(@NonNull final Context context, final String functionType) {
        super(context, null, 0);
        this.attemptCount = functionType;
        // Attaching to this makes the layout's views children of this view, so the findViewById
        // lookups below search inside it.
        LayoutInflater.from(context).inflate(Layout2.layout_result_pic, this);

        TextView tvFreeView = findViewById(EventTracker.tvFreeView);
        // The listener is fetched when the click happens, so one set after construction still
        // receives onFreeClick.
        if (tvFreeView != null) tvFreeView.setOnClickListener(view -> {
            ResultListener listener = getListener();
            if (listener != null) {
                listener.onFreeClick();
            }
        });
        int mResId = FaceEffectManager.INSTANCE.getHeaderResId(attemptCount);
        // Zero or a negative id means no header image, and the layout's own image is left as it
        // is.
        if (mResId > 0) {
            ImageView ivTransferPic = findViewById(EventTracker.iv_transfer_pic);
            if (ivTransferPic != null) {
                ivTransferPic.setImageResource(mResId);
            }
        }
        // Looks the free button up again and may pass null if the layout lacks it.
        playPulse(findViewById(EventTracker.tvFreeView));

    }

    public String getFunctionType() {
        return attemptCount;
    }
}
