/*
 * Hosts one fragment supplied by ActivityLauncher inside layout bj. The notch theme must be set
 * before super.onCreate so it applies when the base class inflates the layout.
 */
package valrirel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanlevel.cameraaccts.R;

import app.ads.ActivityLauncher;
import app.device.notch.NotchDetector;
import app.ui.base.BaseActivity;

public final class MineActivity extends BaseActivity {

    public Fragment mineFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (NotchDetector.hasNotch(this)) {
            setTheme(R.style.ij);
        }
        super.onCreate(savedInstanceState);
        // Reuses an existing fragment. If the launcher returns null, no transaction is committed.
        if (mineFragment == null) {
            mineFragment = ActivityLauncher.INSTANCE.createFragment();
        }
        if (mineFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.t4,
                    mineFragment, "mine_fragment").commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bj;
    }

}
