package app.accounts.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.model3.TagChangeInfo;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final List<TagChangeInfo> items = new ArrayList<>();
    public AccountListAdapter.OnItemClickListener listener;

    public AccountListAdapter(List<TagChangeInfo> items) {

        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof StatusItemViewHolder){
            StatusItemViewHolder viewHolder = (StatusItemViewHolder) holder;
            TagChangeInfo EditRendererBean = items.get(position);
            viewHolder.setStatusText(EditRendererBean.getTagName());
            viewHolder.bindState(false, EditRendererBean.getNumberOfChanges()>0);
            viewHolder.setOnItemClickListener(v -> {
                if (listener!=null){
                    listener.onItemClick(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a2l, parent, false));
    }

    public void setOnItemClickListener(AccountListAdapter.OnItemClickListener listener){
        this.listener = listener;
    }
}
