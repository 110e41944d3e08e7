/*
 * AppConfig contract that builds an Android Intent from a key, action and reason string, a resume
 * flag and a TemplateGroup, and records a result code.
 */
package app.ui.contract;

import android.content.Intent;

import app.core.base.AppConfig;
import app.data.base.template.group.TemplateGroup;

public interface IntentFactory extends AppConfig {
    Intent createIntent(
            String key,
            String action,
            String reason,
            boolean resume,
            TemplateGroup refs
    );
    void setResultCode(int resultCode);
}
