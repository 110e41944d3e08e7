/*
 * Builds the account login dialog activity and searches its window for a view that shows the login
 * prompt text; the test fails if none is found.
 */
package cn.sybetro.account;

import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The account login dialog screen opens with its content. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    @Test
    public void theLoginDialogShowsItsPrompt() {
        AccountLoginDialogActivity dialog = Robolectric.buildActivity(AccountLoginDialogActivity.class).setup().get();
        ArrayList<android.view.View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        dialog.getWindow().getDecorView().findViewsWithText(found, "Log in to continue", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertNotNull(found.isEmpty() ? null : (TextView) found.get(0));
    }
}
