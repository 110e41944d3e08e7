/*
 * Binds one Grade to a row made of a frame, an icon, a title and a divider. The frame gets a
 * highlight background when the grade's id matches the given one, and a click reports the position
 * and grade to the listener. The icon is loaded from the grade's icon string through Glide, or
 * when that string is blank it is picked locally by getIconRes from funcType, the grade's value
 * and its isMale flag.
 */
package app.mitetix;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.ui.base.BaseRecyclerAdapter;

public final class GradeViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final FrameLayout layout;
    public final ImageView icon;
    public final View divider;
    public final TextView title;
    public final String funcType;
    public final OnItemChosenListener listener;


    public GradeViewHolder(View itemView,
                           String funcType,
                           OnItemChosenListener listener
    ) {
        super(itemView);
        this.funcType = funcType;
        this.listener = listener;
        // Each lookup may yield null if the layout lacks the id, which is why bind null-checks
        // every view.
        this.layout = (FrameLayout)itemView.findViewById(com.lanlevel.cameraaccts.R.id.rt);
        this.icon = (ImageView)itemView.findViewById(com.lanlevel.cameraaccts.R.id.a0a);
        this.title = (TextView)itemView.findViewById(com.lanlevel.cameraaccts.R.id.b4c);
        this.divider = itemView.findViewById(com.lanlevel.cameraaccts.R.id.a95);

    }

    public final OnItemChosenListener getListener() { return this.listener; }

    public final  String getFuncType() { return this.funcType; }

    /**
     * The second parameter is the adapter's selected grade; rows are matched by id, not by
     * reference.
     */
    public final void bind(final Grade bean , final Grade unlockId, final int pos) {
        if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
        }
        // The comparison is case-sensitive, and a null selected grade leaves every row
        // unhighlighted.
        boolean unlocked = unlockId != null && StringsKt.equals(bean.getId(), unlockId.getId(), false);
        int resL = unlocked ? com.lanlevel.cameraaccts.R.drawable.nr : com.lanlevel.cameraaccts.R.color.st;
        if (this.layout != null) {
            this.layout.setBackgroundResource(resL);
            // pos and bean are captured at bind time, while the listener is read on each click.
            this.layout.setOnClickListener((view) -> {
                OnItemChosenListener listener = this.getListener();
                if (listener != null) {
                    listener.onItemChosen(pos,bean);
                }
            });
        }


        if (this.icon != null) {
            if (!StringsKt.isBlank(bean.getIcon())) {
                RequestBuilder requestBuilder =
                        (RequestBuilder) Glide.with(itemView).load(bean.getIcon()).override(400, 400);
                requestBuilder. into(this.icon);
            } else {
                this.icon.setImageResource(this.getIconRes(this.getFuncType(),bean.getValue(),bean.isMale()));
            }

        }

        if (this.title != null) {
            this.title.setText(bean.getTitle());
        }


    }

    /**
     * Picks a local icon: newIcon chooses between two drawable sets. Each case first matches on
     * hash code and then confirms with equals, so a string that only shares the hash gets the
     * fallback, e.g. ("younger_fusion", "4", true) gives aoe, while "5" gives aog.
     */
    public final int getIconRes(String funcType, String type, boolean newIcon) {
        // For any funcType other than the two handled below, this default is returned whatever
        // type and newIcon are.
        int res = R.drawable.aoc;
        if (Intrinsics.areEqual(funcType, "old_fusion")) {
            switch (type.hashCode()) {
                case 1445:
                    if (type.equals("-2")) {
                        res = newIcon ? R.drawable.ak8 : R.drawable.aia;
                    } else {
                        res =  newIcon ? R.drawable.aka : R.drawable.aie;
                    }
                    break;
                case 1447:
                    if (type.equals("-4")) {
                        res = newIcon ? R.drawable.ak9 : R.drawable.aib;
                    }else {
                        res =  newIcon ? R.drawable.aka : R.drawable.aie;
                    }
                    break;
                case 1449:
                    if (type.equals("-6")) {
                       res = newIcon ? R.drawable.ak_ : R.drawable.aic;
                    }else {
                        res =  newIcon ? R.drawable.aka : R.drawable.aie;
                    }
                    break;
                default:
                     // Values other than "-2", "-4" and "-6" get the old_fusion fallback drawable.
                     res = newIcon ? R.drawable.aka : R.drawable.aie;
            }
        } else if (Intrinsics.areEqual(funcType, "younger_fusion")) {
            switch (type.hashCode()) {
                case 50:
                    if (type.equals("2")) {
                        res = newIcon ? R.drawable.aod : R.drawable.anr;
                    }else {
                        res = newIcon ? R.drawable.aog : R.drawable.aoc;
                    }
                    break;
                case 52:
                    if (type.equals("4")) {
                        res = newIcon ? R.drawable.aoe : R.drawable.ans;
                    }else {
                        res = newIcon ? R.drawable.aog : R.drawable.aoc;
                    }
                    break;
                case 54:
                    if (type.equals("6")) {
                        res = newIcon ? R.drawable.aof : R.drawable.ant;
                    }else {
                        res = newIcon ? R.drawable.aog : R.drawable.aoc;
                    }
                    break;
                default:
                    // Values other than "2", "4" and "6" get the younger_fusion fallback drawable.
                    res = newIcon ? R.drawable.aog : R.drawable.aoc;
            }

        }
        return res;
    }
}
