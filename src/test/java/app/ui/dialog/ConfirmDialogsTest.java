/*
 * Checks the app's confirmation dialogs and the stored privacy consent. ThinkAgainDialogFragment
 * and ConfirmDialog3 are shown as fragments and ConfirmDialog as a plain dialog. Each test clicks
 * one button, records in a StringBuilder which listener ran, and checks that the dialog is gone
 * afterwards. The privacy test works on PrivacyPolicy's static accepted flag and the consent it
 * keeps for the application context.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Confirmation dialogs (log-out, permission/consent confirm) and the stored privacy consent. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogsTest {

    /**
     * Shows a ThinkAgainDialogFragment whose two listeners each append a tag to clicks;
     * executePendingTransactions and the looper idle make the dialog and its view exist before the
     * helper returns.
     */
    private ThinkAgainDialogFragment show(StringBuilder clicks) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ThinkAgainDialogFragment dialog = ThinkAgainDialogFragment.companion.newInstance();
        dialog.setConfirmListener(v -> clicks.append("logout;"));
        dialog.setCancelListener(v -> clicks.append("again;"));
        dialog.show(activity.getSupportFragmentManager(), "think_again");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void logOutRunsTheConfirmListenerAndCloses() {
        StringBuilder clicks = new StringBuilder();
        ThinkAgainDialogFragment dialog = show(clicks);
        // The dialog is on screen before any click.
        assertTrue(dialog.getDialog().isShowing());

        // Clicking tvLogout runs only the confirm listener; afterwards the fragment no longer
        // holds a dialog.
        dialog.requireView().findViewById(com.lanlevel.cameraaccts.R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("logout;", clicks.toString());
        assertNull(dialog.getDialog());
    }

    @Test
    public void thinkAgainRunsOnlyTheCancelListener() {
        StringBuilder clicks = new StringBuilder();
        ThinkAgainDialogFragment dialog = show(clicks);

        // The tvThinkAgain button runs the cancel listener alone and removes the fragment from its
        // activity.
        dialog.requireView().findViewById(com.lanlevel.cameraaccts.R.id.tvThinkAgain).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("again;", clicks.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void confirmDialogTellsItsListenerThenCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringBuilder answers = new StringBuilder();
        // The second text is empty, and the check below shows the description view is then GONE.
        ConfirmDialog dialog = new ConfirmDialog(activity, "Allow camera?", "", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                answers.append("yes;");
            }

            @Override
            public void onCancel() {
                answers.append("no;");
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());
        android.view.View desc = dialog.dialog.findViewById(com.lanlevel.cameraaccts.R.id.common_confirm_dialog_desc);
        assertEquals(android.view.View.GONE, desc.getVisibility());

        // The confirm button calls onConfirm only, then closes the dialog.
        dialog.confirmButton.performClick();
        assertEquals("yes;", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPolicyShowsUntilConsentIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // The static accepted flag is reset first so state left by another test cannot hide the
        // policy.
        PrivacyPolicy.accepted = false;
        // Without stored consent the policy shows and hasAgreed is false.
        assertTrue(PrivacyPolicy.Companion.shouldShowPolicy(context));
        assertFalse(PrivacyPolicy.Companion.hasAgreed(context));

        // Consent is stored through reject(), as PrivacyPrefs does on agreement.
        PrivacyPolicy.Companion.reject(context);
        // After reject the policy no longer shows and isAccepted is true.
        assertFalse(PrivacyPolicy.Companion.shouldShowPolicy(context));
        assertTrue(PrivacyPolicy.INSTANCE.isAccepted(context));
    }

    /**
     * Counts onDialogClosed calls so the test can see that a dialog told its host screen it
     * closed.
     */
    public static class Screen extends app.ui.base.BaseActivity {
        int closed;

        @Override
        public int getLayoutResId() {
            return 0;
        }

        @Override
        public void onDialogClosed() {
            closed++;
        }
    }

    @Test
    public void checkDialogReportsItsTypeAndTellsTheScreenItClosed() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        StringBuilder answers = new StringBuilder();
        // Type 2 is handed back to the listener; the sixth argument becomes the enable button's
        // text, as the check on ui_check_dialog_enable shows.
        ConfirmDialog3 dialog = ConfirmDialog3.newInstance(screen, "Turn off?", "", 2, "Keep", "Turn off", true, true);
        dialog.setCheckListener(new ConfirmDialog3.CheckListener() {
            @Override
            public void onCancelClicked(int type) {
                answers.append("cancel" + type + ";");
            }

            @Override
            public void onEnableClicked(int type) {
                answers.append("enable" + type + ";");
            }
        });
        dialog.show(screen.getSupportFragmentManager(), "check");
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView enable = dialog.getDialog().findViewById(com.lanlevel.cameraaccts.R.id.ui_check_dialog_enable);
        assertEquals("Turn off", enable.getText().toString());

        // The enable click reports type 2 to onEnableClicked, calls the screen's onDialogClosed
        // once and removes the fragment.
        enable.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("enable2;", answers.toString());
        assertEquals(1, screen.closed);
        assertFalse(dialog.isAdded());
    }
}
