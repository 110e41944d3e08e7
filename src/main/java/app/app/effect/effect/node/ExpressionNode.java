package app.app.effect.effect.node;

import android.content.Context;

import app.app.effect.KeyedFilter;

/** The cartoon filter of its FilterManager feature, over that feature's downloaded file(s). */
public class ExpressionNode extends KeyedFilter {
    public ExpressionNode(Context context) {
        super(context, "pUOXHPcVe");
    }
}
