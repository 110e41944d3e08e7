package app.accounts.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ui.base.entity.AccountItem;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final List<AccountItem> items = new ArrayList<>();
    public AccountListAdapter.OnItemClickListener listener;

    public AccountListAdapter(List<AccountItem> items) {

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
            AccountItem EditRendererBean = items.get(position);
            viewHolder.setTitle(EditRendererBean.getTitle());
            viewHolder.setStatus(EditRendererBean.getLabel(), EditRendererBean.getCount()>0);
            viewHolder.setOnClickListener(v -> {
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
