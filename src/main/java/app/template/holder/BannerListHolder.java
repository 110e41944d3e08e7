/*
 * Holds a banner row in a recycler list. The constructor finds the HomeBanner view and makes the
 * row span every column when a staggered grid lays it out. It also hands banner taps to a
 * BannerClickListener, which reports this holder's position to the supplied callback. setDatas
 * passes the items straight to the banner view.
 */
package app.template.holder;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import valrirel.HomeBanner;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import app.ui.base.BaseRecyclerAdapter;
import app.model3.BannerInfoBean;

public final class BannerListHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final HomeBanner banner;
    public final Function1<Integer, Unit> listener;

    public BannerListHolder(View view, Function1<? super Integer, Unit> function1) {
        super(view);
        this.listener = (Function1<Integer, Unit>) function1;
        this.banner = (HomeBanner) view.findViewById(R.id.ea);
        // The banner spans all columns of a staggered grid
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) (this.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams ? this.itemView.getLayoutParams() : null);
        // Only a staggered grid supplies these params; under any other layout manager the check
        // yields null and the span step is skipped.
        if (layoutParams != null) {
            layoutParams.setFullSpan(true);
        }
        HomeBanner homeBanner = this.banner;
        // The listener keeps this holder so it can read the current adapter position at tap time
        // rather than at bind time.
        homeBanner.setClickBannerView(new BannerClickListener(homeBanner, this));
    }

    public static final Function1 access$getListener$p(BannerListHolder holder) {
        return holder.listener;
    }

    public final void setDatas(ArrayList<BannerInfoBean> arrayList) {
        this.banner.setDatas(arrayList);
    }
}
