/*
 * Spinner adapter that shows plain string labels in the platform's single-line list row. It also
 * forces drop-down rows to black text.
 */
package app.videoedit.ui.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultQuery extends ArrayAdapter<String> {


    public DefaultQuery(Context context, List<String> items) {
        // The text1 id tells the adapter which child of the row layout receives each label string.
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, items);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent may hand back a recycled convertView, so the colour is set on every call
        // rather than only when a row is first built.
        View dropDownView = super.getDropDownView(position, convertView, parent);
        ((TextView) dropDownView.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);
        Intrinsics.checkNotNullExpressionValue(dropDownView, "super.getDropDownView(position, convertView, parent).apply {\n                        findViewById<TextView>(android.R.id.text1).setTextColor(Color.BLACK)\n                    }");
        return dropDownView;
    }
}
