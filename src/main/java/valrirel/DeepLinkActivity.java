/*
 * Acts as a trampoline activity with no content of its own. On create it checks the launching
 * intent's URI with DeepLinks, and if it matches, it hands the templateId, categoryId and title
 * query parameters to TemplateDetailLauncher. It then finishes itself.
 */
package valrirel;

import android.net.Uri;
import android.os.Bundle;

import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.ui.template.TemplateDetailLauncher;
import app.ui.base.BaseActivity;

public class DeepLinkActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null && DeepLinks.isDeepLink(data.toString())) {
            // Query parameters absent from the URI come back as null and are passed on unchanged.
            String templateId = data.getQueryParameter("templateId");
            String categoryId = data.getQueryParameter("categoryId");
            String title = data.getQueryParameter("title");
            data.getQueryParameter("communityId");
            try {
                TemplateDetailLauncher.openTemplateDetail(
                        this,
                        templateId,
                        categoryId,
                        title
                );
            } catch (Exception e) {
                // failures to open the template are ignored
            }

        }
        // Reached on every path, including a null or non-matching URI and a failed launch, so this
        // activity never stays open.
        finish();
    }
}
