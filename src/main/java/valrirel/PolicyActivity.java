/*
 * Shows one of three HTML texts with tappable links, and a matching title, chosen by the
 * "extra_type" intent extra when the activity is created.
 */
package valrirel;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseActivity;

public class PolicyActivity extends BaseActivity {

    public TextView message;

    public TitleBar titletBar;

    @Override
    public void onCreate(Bundle bundle) {
        // The view lookups below come after super.onCreate, so they depend on the base class
        // having set the layout from getLayoutResId by then.
        super.onCreate(bundle);
        this.message = findViewById(R.id.kc);
        this.titletBar = findViewById(com.bytedance.sdk.openadsdk.R.id.title_bar);
        String type = getIntent().getStringExtra("extra_type");
        // A missing extra counts as 0. For example, "2" selects the second branch, and "1" or any
        // other number falls to the last branch. Non-numeric text makes parseInt throw
        // NumberFormatException.
        int parseInt = type == null ? 0 : Integer.parseInt(type);
        if (parseInt == 0) {
            this.message.setText(Html.fromHtml(getString(R.string.ak_)));
            // Without LinkMovementMethod, links parsed by Html.fromHtml would show but not respond
            // to taps.
            this.message.setMovementMethod(LinkMovementMethod.getInstance());
            this.titletBar.setTitleText(getResources().getString(R.string.aka));
        } else if (parseInt == 2) {
            this.message.setText(Html.fromHtml(getResources().getString(R.string.op)));
            this.message.setMovementMethod(LinkMovementMethod.getInstance());
            this.titletBar.setTitleText(getResources().getString(R.string.oo));
        } else {
            this.message.setText(Html.fromHtml(getString(R.string.ak8)));
            this.message.setMovementMethod(LinkMovementMethod.getInstance());
            this.titletBar.setTitleText(getResources().getString(R.string.ak7));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ad;
    }
}
