/*
 * Checks the title and text PolicyActivity shows for each extra_type value. It also checks that
 * the about page shows the version, opens the privacy page in ShareWebActivity and drops a quick
 * second tap. Finally it checks that the consent text from AppConfig carries two links, and that
 * its policy link opens the same web activity.
 */
package valrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.order.ScanThrottle;
import app.feature.wallpaper.ui.privacy.AppConfig;

/** The policy pages: local policy texts, and the about page's links to the web policy pages. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    private PolicyActivity policy(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class);
        // A null type leaves the extra out, so the page falls back to its default text.
        if (type != null) intent.putExtra("extra_type", type);
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    }

    @Test
    public void policyPageShowsTheTextTheTypeAsksFor() {
        PolicyActivity page = policy("2");
        assertEquals(page.getString(R.string.oo), page.titletBar.titleView.getText().toString());
        // The policy string holds HTML tags; the regex strips them to give the plain text the page
        // shows, compared after trimming.
        assertEquals(page.getString(R.string.op).replaceAll("<[^>]+>", ""), page.message.getText().toString().trim());

        // No type gives the R.string.aka title, and type "1" gives the R.string.ak7 title.
        assertEquals(page.getString(R.string.aka), policy(null).titletBar.titleView.getText().toString());
        assertEquals(page.getString(R.string.ak7), policy("1").titletBar.titleView.getText().toString());
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensThePolicyInTheWebPage() {
        // Resets the shared throttle so a tap from an earlier test cannot block the first tap
        // here.
        ScanThrottle.lastAllowTime = 0;
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("1.1.1.101.1002", ((TextView) page.findViewById(R.id.b66)).getText().toString());

        page.findViewById(R.id.b1w).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals("valrirel.ShareWebActivity", web.getComponent().getClassName());
        assertEquals("https://www.policy-host.example/policy/app/privacy.html", web.getStringExtra("extra_url"));

        // a second tap within two seconds is dropped
        page.findViewById(R.id.b45).performClick();
        // The tap on b45 is a different view but passes through the same throttle, so no activity
        // starts.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theConsentTextsPolicyLinkOpensTheWebPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(host);
        AppConfig.setPrivacyText(host, text);

        Spanned shown = (Spanned) text.getText();
        String policy = host.getString(R.string.ads);
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        // The consent text has two clickable spans; the one covering the R.string.ads text is
        // picked by its position.
        assertEquals(2, links.length);
        int start = shown.toString().indexOf(policy);
        ClickableSpan link = shown.getSpans(start, start + policy.length(), ClickableSpan.class)[0];
        link.onClick(text);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("valrirel.ShareWebActivity", web.getComponent().getClassName());
    }
}
