/*
 * Holds the single text view of a title row, found once by id when the holder is built and exposed
 * through getTitle for binding.
 */
package app.hairstyle;

import android.view.View;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseRecyclerAdapter;

public final class TitleViewHolder extends BaseRecyclerAdapter.ItemViewHolder {

    public final TextView title;

    public TitleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullExpressionValue(view, "v");

        this.title = (TextView)view.findViewById(R.id.b3p);
    }

    public final TextView getTitle() {
        return this.title;
    }
}
