/*
 * Feed list holder that builds a MaterialFeedCardView in code from a Context and pushes bound
 * MaterialBean data, the inherited list position and source details onto that card.
 */
package app.ad.feed.card;

import android.content.Context;

import androidx.annotation.NonNull;

import app.feed.materialcard.MaterialFeedCardView;
import app.module.square.material.bean.MaterialBean;

public class AdEventTracker extends BaseViewHolder<MaterialBean> {

    public MaterialFeedCardView cardView;

    public AdEventTracker(@NonNull MaterialFeedCardView itemView) {
        super(itemView);

        this.cardView = itemView;
    }

    public static BaseViewHolder<MaterialBean> create(Context context) {
        MaterialFeedCardView cardView = new MaterialFeedCardView(context);
        return new AdEventTracker(cardView);
    }

    /**
     * Runs the base bind before handing the card the data and the position field inherited from
     * BaseViewHolder.
     */
    public void bindCard(MaterialBean data) {
        super.bind(data);
        cardView.setMaterial(data);
        cardView.setPosition(position);
    }

    public void setSourceInfo(String fromSource, String sourcePosition) {
        cardView.setFromSource(fromSource);
        cardView.setContainer(sourcePosition);
    }
}
