package app.font;

import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.ui.base.BaseRecyclerAdapter;

/**
 * Holder for the watermark list's other kinds (social and any added later): the entry's picture,
 * selected when its name is the selected one, with the lock badge while it has a count.
 */
public final class DefaultItemHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final View container;
    public final ImageView image;
    public final ImageView badge;

    public DefaultItemHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.a59);
        image = itemView.findViewById(R.id.a0g);
        badge = itemView.findViewById(R.id.a2y);
    }

    public final void bind(StringUtils entity, String selectedName) {
        if (entity != null) {
            container.setSelected(Objects.equals(entity.getName(), selectedName));
            image.setImageResource(entity.getImageRes());
            badge.setImageResource(R.drawable.amm);
            badge.setVisibility(entity.getCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
