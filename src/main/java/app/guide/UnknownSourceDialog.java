/*
 * Shows an untitled, dimmed guide dialog that tells the user which system switch allows installing
 * apps from unknown sources. onCreate configures the window, inflates the layout, makes the OK
 * button dismiss, then calls loadTexts to fill the title and summary fields before the content
 * text and banner read them. loadTexts sets the app's own strings first and then tries to replace
 * the title with the Settings app's wording.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import okhttp3.internal.BannerImageView;

import app.update3.IdResources;
import app.update3.StringRes2;
import app.update3.LayoutRes;

public class UnknownSourceDialog extends Dialog {
    public String title;
    public String summary;

    public UnknownSourceDialog(Context context) {
        super(context);
    }

    /**
     * Resolves a string by resource name inside the com.android.settings package; an unknown name
     * yields id 0, so getString throws and the caller must catch it.
     */
    public static String getStringByName(Resources resources, String name) {
        int id = resources.getIdentifier(name, "string", "com.android.settings");
        return resources.getString(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // requestFeature has to run before setContentView, otherwise the window throws, so
            // this block precedes the layout inflation.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.5f);
        }
        setCanceledOnTouchOutside(true);
        setContentView(LayoutRes.nox_unknown_source_guide);
        View okButton = findViewById(IdResources.app_update_guide_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Must precede the two reads below, since both use title and summary.
        loadTexts();

        TextView tipsTextView = (TextView) findViewById(IdResources.guide_dialog_content);
        tipsTextView.setText(getContext().getResources().getString(StringRes2.nox_guide_text_content, title));

        BannerImageView bannerImageView = (BannerImageView) findViewById(IdResources.guide_banner);
        bannerImageView.setTitleAndSummary(title, summary);
    }

    public final void loadTexts() {
        Context context = getContext();

        title = context.getString(StringRes2.app_update_guide_switch_title);

        // From API 26 on, summary is not assigned here and keeps its prior value, null on a first
        // load, which the banner then receives.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            summary = context.getString(StringRes2.app_update_guide_switch_summary);
        }

        // Prefer the system Settings app's own wording for the switch title when available
        try {
            PackageManager pm = context.getPackageManager();
            Resources resources = pm.getResourcesForApplication("com.android.settings");

            // API 26 and above use a per-source install switch, so a different Settings resource
            // name is looked up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                title = getStringByName(resources, "external_source_switch_title");
            } else {
                title = getStringByName(resources, "install_applications");
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
