/*
 * View holder that draws a material item's icon and marks the icon selected when the item's id
 * equals the selected id passed to bind.
 */
package app.camera.core.ui.panel.holder;

import android.view.View;
import android.widget.ImageView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.camera.core.base.ItemAdapter;
import app.camera.core.ui.module.material.model.MaterialItem;

public final class BaseFragment extends ItemAdapter.ViewHolder {

    public final ImageView selectedIcon;

    public BaseFragment(View itemView) {
        super(itemView);
        this.selectedIcon = (ImageView) itemView.findViewById(R.id.a0g);
    }

    public final void bind(MaterialItem item, String selectedId) {
        if (item == null) return;
        
        // Objects.equals counts two null ids as a match, so a null selectedId selects an item
        // whose id is also null.
        selectedIcon.setSelected(Objects.equals(item.getId(), selectedId));
        selectedIcon.setImageResource(item.getIconRes());
    }
}
