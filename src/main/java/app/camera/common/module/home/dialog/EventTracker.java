/*
 * Shows a dialog that fills five fixed text views from a list of strings and has one clickable
 * view that closes it. A click on that view dismisses the dialog and then passes the same view to
 * whatever listener was set through setConfirmListener. In onCreate, that view's margins are set
 * from a drawable's size so it sits partly outside its parent's corner.
 */
package app.camera.common.module.home.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

public class EventTracker extends Dialog {


    /**
     * Read at click time, so it can be set any time before the click; when it is null, a click
     * only closes the dialog.
     */
    public View.OnClickListener confirmListener;
    public View.OnClickListener itemClickListener;
    public ArrayList<String> items;

    /**
     * The int argument is unused. The list is kept by reference and read only in onCreate.
     */
    public EventTracker(Context context, ArrayList<String> arrayList, int i) {
        super(context);
        this.items = null;
        // Dismisses first and only then forwards the click, so the outside listener runs with the
        // dialog already closing.
        this.itemClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                EventTracker.this.dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(view);
                }
            }
        };
        this.items = arrayList;
    }


    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a26);

        // Only a list of exactly five strings is applied; any other size leaves every view with
        // its layout text. Item 0 to 4 map to the ids in this order.
        if (this.items.size() == 5) {
            setTextAt(R.id.w0, this.items.get(0));
            setTextAt(R.id.vv, this.items.get(1));
            setTextAt(R.id.vy, this.items.get(2));
            setTextAt(R.id.vz, this.items.get(3));
            setTextAt(R.id.vx, this.items.get(4));
        }
        View findViewById = findViewById(R.id.vw);
        findViewById.setOnClickListener(this.itemClickListener);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.aav);
        // Shift the close button by half of its drawable size so it overlaps the corner.
        layoutParams.setMargins(0, (drawable.getIntrinsicHeight() * -1) / 2, (drawable.getIntrinsicWidth() * -1) / 2, 0);
        findViewById.setLayoutParams(layoutParams);
    }

    public void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(17170445);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(attributes);
    }

    /**
     * Views not found in the layout are skipped instead of causing a crash.
     */
    public final void setTextAt(int i, String str) {
        TextView textView = (TextView) findViewById(i);
        if (textView != null) {
            textView.setText(str);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
