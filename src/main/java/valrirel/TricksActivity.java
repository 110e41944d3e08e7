package valrirel;

import android.content.Intent;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

import app.ui.base.BaseActivity;
import com.filter.camera.lite.tricks.BackPressListener;
import com.filter.camera.lite.tricks.feature.camera.lite.AdConfig2;

/**
 * Hosts the magic face tricks page. The extras of the intent (extra_type, extra_menu_id, crop,
 * extra_gender, mTopicId …) become the page's arguments.
 */
public final class TricksActivity extends BaseActivity {

    public AdConfig2 tricksFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tricks;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AdConfig2 fragment = new AdConfig2();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        fragment.setArguments(extras == null ? new Bundle() : extras);
        this.tricksFragment = fragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tricks_host, fragment).commitNowAllowingStateLoss();
    }

    /** The page opens the picker from this activity (launchEditor), so the pick comes here: it goes on to the page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tricksFragment != null) {
            tricksFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // The page gets the first chance to consume the back press.
    @Override
    public void onBackPressed() {
        BackPressListener page = this.tricksFragment;
        if (page != null && page.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
