/*
 * Recycler adapter that inflates one row layout for each PhotoFrame. It binds each row with the
 * current selected value, which the row compares against its frame id.
 */
package app.calrilia.template.editor.frame.panel.widget;

import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import app.studio.template.editor.feature.frame.model.PhotoFrame;
import app.ui.base.BaseRecyclerAdapter;

public final class ConstructorMarker extends BaseRecyclerAdapter<PhotoFrame> {
    /**
     * Starts at 1,500,000, the frame id that StringDecoder treats as the built-in frame, so that
     * item shows as selected until another value is set.
     */
    public int selectedIndex = 1500 * 1000;

    @Override
    public StringDecoder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater(parent.getContext())
                .inflate(R.layout.a3n, parent, false);
        return new StringDecoder(view);
    }

    /**
     * 设置选一
     *
     * @param index index
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Rebinds every row so that both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     *
     * @param viewHolder 绑定的ViewHolder
     * @param position   位置
     */
    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int position) {
        if (viewHolder instanceof StringDecoder) {
            ((StringDecoder) viewHolder).bind(getData(position), selectedIndex);
        }
    }
}
