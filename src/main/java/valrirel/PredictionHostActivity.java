/*
 * Hosts two fragments that take turns in the container R.id.sq: a prediction fragment shown at
 * start, and a preview fragment that showPreviewFragment swaps in. onCreate reads the intent
 * extras first, so predictionType is set before the first fragment is built. The predictionShown
 * flag records which fragment holds the container, and activity results and back presses go only
 * to that fragment. onKeyDown sets faceFusionResultLive when the back key goes down, and
 * onBackPressed passes that flag on to the fragment's back handler.
 */
package valrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lanlevel.cameraaccts.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseActivity;
import app.ui.base.LazyFragment;
import app.ui.loader.core.ui.widget.common.AppContext;
import app.mitetix.PredictionPreviewFragment;
import app.mitetix.MiteTixFragment;

public final class PredictionHostActivity extends BaseActivity {

    /* Set when the back key goes down, cleared once a fragment has consumed the back press. */
    public boolean faceFusionResultLive;

    /**
     * Created on the first showPredictionFragment call, then reused each time the prediction
     * screen is shown again.
     */
    public LazyFragment predictionFragment;

    /**
     * Built once with the data from the first showPreviewFragment call; later calls reuse it and
     * ignore their new arguments.
     */
    public Fragment previewFragment;

    /**
     * Stays "" only when there is no intent; readIntentExtras sets "baby_prediction" when the
     * extra is absent.
     */
    public String predictionType = "";

    /**
     * True while predictionFragment holds the container; starts true because onCreate shows that
     * fragment first.
     */
    public boolean predictionShown = true;

    @Override
    public int getLayoutResId() {
        return R.layout.a6;
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Only the fragment now shown gets the result, and the result is dropped if that fragment
        // was never created.
        if (this.predictionShown) {
            final LazyFragment predictionFragment = this.predictionFragment;
            if (predictionFragment != null) {
                predictionFragment.onActivityResult(n, n2, intent);
            }
        } else {
            final Fragment previewFragment = this.previewFragment;
            if (previewFragment != null) {
                previewFragment.onActivityResult(n, n2, intent);
            }
        }
    }

    // The shown fragment gets the first chance to consume the back press.
    @Override
    public void onBackPressed() {
        // Each branch asks shouldIntercept first, then the type-specific handler. Either one
        // returning true consumes the press and clears the flag. If neither does, the flag stays
        // set and the default back handling runs.
        if (!this.predictionShown) {
            final Fragment previewFragment = this.previewFragment;
            if (previewFragment instanceof AppContext) {
                final AppContext backHandler = (AppContext) previewFragment;
                // Comparing the boxed Boolean to TRUE is the same as testing the plain boolean for
                // true.
                if (Intrinsics.areEqual(Boolean.valueOf(backHandler.shouldIntercept()), Boolean.TRUE)) {
                    this.faceFusionResultLive = false;
                    return;
                }
            }
            final Fragment previewFragment2 = this.previewFragment;
            if (previewFragment2 instanceof PredictionPreviewFragment) {
                final PredictionPreviewFragment preview = (PredictionPreviewFragment) previewFragment2;
                if (Intrinsics.areEqual(Boolean.valueOf(preview.handleBack(this.faceFusionResultLive)), Boolean.TRUE)) {
                    this.faceFusionResultLive = false;
                    return;
                }
            }
        } else {
            final LazyFragment predictionFragment = this.predictionFragment;
            if (predictionFragment instanceof AppContext) {
                final AppContext backHandler = (AppContext) predictionFragment;
                if (Intrinsics.areEqual(Boolean.valueOf(backHandler.shouldIntercept()), Boolean.TRUE)) {
                    this.faceFusionResultLive = false;
                    return;
                }
            }
            final LazyFragment predictionFragment2 = this.predictionFragment;
            if (predictionFragment2 instanceof MiteTixFragment) {
                final MiteTixFragment miteTix = (MiteTixFragment) predictionFragment2;
                if (Intrinsics.areEqual(Boolean.valueOf(miteTix.consumeBackPress(this.faceFusionResultLive)), Boolean.TRUE)) {
                    this.faceFusionResultLive = false;
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.readIntentExtras();
        this.initPredictionView();
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (n == 4) {
            this.faceFusionResultLive = true;
        }
        // The key event always goes on to the default handling, so marking the flag never consumes
        // it.
        return super.onKeyDown(n, keyEvent);
    }

    public final void showPredictionFragment() {
        LazyFragment fragment = this.predictionFragment;
        if (fragment == null) {
            // Both branches create a MiteTixFragment, so predictionType does not change which
            // fragment is built here.
            if (Intrinsics.areEqual(this.predictionType, "baby_prediction")) {
                fragment = new MiteTixFragment();
            } else {
                fragment = new MiteTixFragment();
            }
            this.predictionFragment = fragment;
        }
        // commitNowAllowingStateLoss runs the replace synchronously, even after state is saved, so
        // the fragment is attached before predictionShown turns true.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.sq, fragment).commitNowAllowingStateLoss();
        this.predictionShown = true;
    }

    public final void initPredictionView() {
        this.showPredictionFragment();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A missing extra falls back to "baby_prediction". For example, an intent with no extras
        // leaves predictionType set to that value.
        String stringExtra = intent.getStringExtra("extra_type");
        if (stringExtra == null) {
            stringExtra = "baby_prediction";
        }
        this.predictionType = stringExtra;
        intent.getBooleanExtra("extra_arg1", false);
        intent.getBooleanExtra("extra_arg3", true);
        intent.getBooleanExtra("exchange_gender", true);
        intent.getIntExtra("face_count", 1);
        intent.getBooleanExtra("crop", false);
        intent.getStringExtra("extra_id");
    }

    public final void showPreviewFragment(final String s, final Map<String, String> map) {
        // The map must be non-null, but s may be null and is stored as "".
        Intrinsics.checkNotNullParameter(map, "data");
        Fragment fragment = this.previewFragment;
        if (fragment == null) {
            if (Intrinsics.areEqual(this.predictionType, "baby_prediction")) {
                fragment = new PredictionPreviewFragment();
                ((PredictionPreviewFragment)fragment).setParams(map);
                ((PredictionPreviewFragment)fragment).setExtra(s != null ? s : "");
            } else {
                fragment = new PredictionPreviewFragment();
                ((PredictionPreviewFragment)fragment).setParams(map);
                ((PredictionPreviewFragment)fragment).setExtra(s != null ? s : "");
            }
            this.previewFragment = fragment;
        }
        // commit() only schedules the replace, yet predictionShown turns false right away. Unlike
        // the prediction path, this commit throws if it is called after the activity state is
        // saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.sq, fragment).commit();
        this.predictionShown = false;
    }
}
