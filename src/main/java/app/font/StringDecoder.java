/*
 * Holds one image view of a recycler row and shows the entity's image, marked selected when its
 * name equals the selected name passed to bind.
 */
package app.font;

import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.ui.base.BaseRecyclerAdapter;

public final class StringDecoder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView image;

    public StringDecoder(View itemView) {
        super(itemView);
        
        image = itemView.findViewById(R.id.a0g);
    }

    public final void bind(StringUtils entity, String selectedCollage) {
        if (entity != null) {
            // Objects.equals counts a null name and a null selection as equal; a null entity skips
            // both updates.
            image.setSelected(Objects.equals(entity.getName(), selectedCollage));
            image.setImageResource(entity.getImageRes());
        }
    }
}
