/*
 * Decides whether the in-app rating dialog may appear and shows it. Each construction adds one to
 * a stored counter under KEY_SAVE_NUMBER. shouldShow then runs five checks in order: this instance
 * has not approved before, an app market package is detected, ScoreConfig is enabled, the counter
 * equals a configured trigger, and KEY_IS_SCORE is not set. show should follow a true shouldShow,
 * because shouldShow is what fills marketPackage, which show hands to the dialog.
 */
package app.puzzle.rating;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import app.ratedialog.ui.ScoreDialogFragment;
import app.puzzle.rating.feature.common.market.JumpAppMarket;
import app.display.hdr.device.rate.AppContext.RateUsPrefs;

public final class AppScoreManager {
    public final String TAG = "AppMarketScoreManager";
    /**
     * Cleared by the first shouldShow that returns true, so one instance approves the dialog at
     * most once.
     */
    public boolean canShow = true;
    public Context context;
    /**
     * Only decides whether shouldShow writes its rejection reasons to Log.d; it never changes the
     * result.
     */
    public boolean debug;
    /**
     * Starts empty and is rewritten by every shouldShow call; show reads it, so calling show first
     * passes an empty string.
     */
    public String marketPackage = "";

    public AppScoreManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // The counter is read, incremented and written back on every construction, e.g. stored 2
        // becomes 3, and shouldShow tests this number against the trigger list.
        RateUsPrefs.putInt2(context, "KEY_SAVE_NUMBER", RateUsPrefs.getInt(context, "KEY_SAVE_NUMBER", 0) + 1);
    }

    public final void show(FragmentActivity fragmentActivity, String source) {
        Intrinsics.checkNotNullParameter(fragmentActivity, "activity");

        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "activity.supportFragmentManager");
        String scoreTag = "score";
        // A fragment already attached under this tag means a dialog is already showing, so a
        // second one is not stacked.
        if (fragmentManager.findFragmentByTag(scoreTag) != null) {
            return;
        }
        ScoreDialogFragment scoreDialogFragment = new ScoreDialogFragment();
        scoreDialogFragment.setEventSource(this.marketPackage);
        scoreDialogFragment.show(fragmentManager, scoreTag);

    }

    public final boolean shouldShow() {
        // Detection runs before any check, so marketPackage is refreshed even when the call
        // returns false.
        this.marketPackage = JumpAppMarket.INSTANCE.detectMarketPackage(context);
        if (!this.canShow) {
            boolean isDebug = this.debug;
            if (isDebug) {
                Log.d(this.TAG, "\u5df2\u7ecf\u663e\u793a\u8fc7\u5f39\u7a97");
            }
            return false;
        } else if (TextUtils.isEmpty(this.marketPackage)) {
            boolean isDebug = this.debug;
            if (isDebug) {
                Log.d(this.TAG, "\u672a\u83b7\u53d6\u5230\u624b\u673a\u5b89\u88c5\u7684\u5e94\u7528\u5e02\u573a");
            }
            return false;
        } else if (!ScoreConfig.Companion.getInstance().isEnabled()) {
            boolean isDebug = this.debug;
            if (isDebug) {
                Log.d(this.TAG, "\u7528\u6237\u5c5e\u6027--\u4e91\u63a7\u672a\u5f00\u542f");
            }
            return false;
        } else if (!ScoreConfig.Companion.getInstance().getTriggers().contains(RateUsPrefs.getInt(this.context, "KEY_SAVE_NUMBER", 0))) {
            boolean isDebug = this.debug;
            if (isDebug) {
                StringBuilder message = new StringBuilder();
                message.append("\u672a\u8fbe\u5230\u89e6\u53d1\u6761\u4ef6--\u6b21\u6570\u9650\u5236 \u5f53\u524d\u4fdd\u5b58\u6b21\u6570=");
                message.append(Integer.valueOf(RateUsPrefs.getInt(this.context, "KEY_SAVE_NUMBER", 0)));
                Log.d(this.TAG, message.toString());
            }
            return false;
        } else if (RateUsPrefs.getBoolean(this.context, "KEY_IS_SCORE", false)) {
            boolean isDebug = this.debug;
            if (isDebug) {
                Log.d(this.TAG, "\u5df2\u7ecf\u5b8c\u6210\u8bc4\u5206");
            }
            return false;
        } else {
            // Set only on success, so later calls on this instance fail at the first check.
            this.canShow = false;
            return true;
        }
    }
}
