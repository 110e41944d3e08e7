package app.calrilia.template.editor.holder.material.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;

/** Holds one effect row (AdEventObserver's EFFECTS style): a spiral row with the effect's name under it. */
public final class Sticker extends SpiralHolder {

    public TextView nameView;

    public Sticker(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.b1_);
    }

    @Override
    public void bind(IllegalStateFailure item, int selectedHash) {
        super.bind(item, selectedHash);
        if (item != null) {
            nameView.setText(item.getName());
        }
    }
}
