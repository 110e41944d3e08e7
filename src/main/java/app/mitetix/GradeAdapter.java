/*
 * Adapts a list of Grade items into rows built by GradeViewHolder. The adapter keeps the selected
 * grade and a copied id list; setUnlockData replaces both and rebinds every row, and each bind
 * passes the selected grade so the holder can highlight the row with the matching id. The listener
 * and funcType are handed to each holder when it is created.
 */
package app.mitetix;

import android.view.View;
import android.view.ViewGroup;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;

public final class GradeAdapter extends BaseRecyclerAdapter<Grade> {

    public final String funcType;
    /**
     * Cleared and refilled by each setUnlockData call, so it always mirrors the latest list passed
     * in.
     */
    public final ArrayList<String> unlockIdList = new ArrayList<>();
    public Grade selectedGrade;

    public GradeAdapter(String funcType){
        this.funcType = funcType;
    }

    /**
     * unlockIds must be non-null, since addAll is called on it; the range rebind with payload
     * false refreshes every current row.
     */
    public final void setUnlockData(Grade selectItem, List<String > unlockIds) {
        this.selectedGrade = selectItem;
        this.unlockIdList.clear();
        unlockIdList.addAll(unlockIds);
        notifyItemRangeChanged(0, getItems().size(), false);
    }

    /**
     * Read only when a holder is created, so it must be set before the list is first laid out;
     * existing holders keep the earlier listener.
     */
    public OnItemChosenListener listener;

    public final void setOnItemChosenListener(OnItemChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder viewHolder, int pos) {
        Grade bean = this.getData(pos);
        // Positions without data are left unbound.
        if (bean == null) return;


        if (viewHolder instanceof GradeViewHolder) {
            ((GradeViewHolder) viewHolder).bind(bean,selectedGrade,pos);
        }



    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = this.getLayoutInflater(parent.getContext()).inflate( R.layout.a2n, parent, false);
        return new GradeViewHolder(view,this.funcType,this.listener );
    }


}
