/*
 * Shows a fixed list of picker entries, each a PageState with a title string and an icon, in a
 * RecyclerView whose cells all take the width given to the constructor. The list is built once in
 * the constructor. Binding stores each entry as its cell's view tag, and a click reads that tag
 * back, hands it to the screen wrapped in an ItemView, raises a stored count to at least 3, then
 * notifies the optional listener. setScreen has to be called before any click, because onClick
 * uses screen directly.
 */
package app.choice.strip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.choice.strip.editor.ui.widget.StickerView;
import app.ui.page.model.PageState;
import app.ui.contract.BaseScreen;
import app.model.view.item.ItemView;
import app.choice.strip.editor.config.prefs.AppConfig;

public class IconPickerAdapter extends RecyclerView.Adapter<IconPickerAdapter.ViewHolder> {

    public List<PageState> items;
    public BaseScreen screen;
    public OnPickListener listener;
    /**
     * Set as the layout width of every inflated cell, replacing whatever width the layout
     * declares.
     */
    public int itemWidth;


    public IconPickerAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
        items = new ArrayList<>();
        PageState pageState = new PageState(23103);
        pageState.titleRes = R.string.akz;
        pageState.iconRes = R.drawable.aiu;
        items.add(pageState);
        pageState = new PageState(23104);
        pageState.titleRes = R.string.an5;
        pageState.iconRes = R.drawable.aiv;
        items.add(pageState);
        // The flag is read only here, so the list has three or four entries, fixed for this
        // adapter's lifetime.
        if (StickerView.showExtra) {
            pageState = new PageState(23105);
            pageState.titleRes = R.string.amo;
            pageState.iconRes = R.drawable.aix;
            items.add(pageState);
        }
        pageState = new PageState(23107);
        pageState.titleRes = R.string.s4;
        pageState.iconRes = R.drawable.aiy;
        items.add(pageState);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnPickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the view the parent's LayoutParams type,
        // which the cast below depends on.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.a3v, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
        layoutParams.width = itemWidth;
        v.setLayoutParams(layoutParams);
        return new ViewHolder(v);
    }

    public void setScreen(BaseScreen screen) {
        this.screen = screen;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.b1_);
            icon = itemView.findViewById(R.id.a0f);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Holders are recycled, so the tag always holds the entry most recently bound to this
            // cell rather than the one first shown there.
            PageState pageState = (PageState) v.getTag();
            screen.onResult(new ItemView(pageState));
            // Only raises the value: 0 or 2 becomes 3, while 3 or 5 stays as is.
            if (AppConfig.showCount.get(title.getContext()) <3) {
                AppConfig.showCount.set(title.getContext(), 3);
            }
            if (listener != null) {
                listener.onPick();
            }
        }

        public void bind(PageState pageState) {
            title.setText(pageState.titleRes);
            icon.setImageResource(pageState.iconRes);
            // Read back in onClick to learn which entry was tapped.
            itemView.setTag(pageState);
        }
    }

    public interface OnPickListener {
        void onPick();
    }
}
