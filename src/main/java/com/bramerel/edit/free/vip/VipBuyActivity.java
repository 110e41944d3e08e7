/*
 * Hosts a reward web fragment in container R.id.t4, taking its URL from an intent extra and
 * falling back to a default. When the same extra equals GUIDE_PAGE, a guide animation fragment is
 * added over it in that container. Back presses go to the web fragment. When the fragment
 * finishes, the activity runs a static callback shared across instances and closes; onDestroy
 * clears that callback.
 */
package com.bramerel.edit.free.vip;

import android.os.Bundle;

import cn.rouguang.userguide.NewGuideAnimationFragment;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.ui.bar.ImmersiveBar;
import app.imageshare.RewardWebFragment;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.EventReporter;
import app.camera.core.base.BaseActivity;

public final class VipBuyActivity extends BaseActivity {
    /**
     * Forwards to the static callback accessors so callers can register before launching.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Compared with the page name read in onCreate to decide whether the guide overlay is shown.
     */
    public static final String GUIDE_PAGE = StringDecryptor.decrypt("Dw9OCgoUA10w");

    /**
     * Both fragments are created in onCreate and stay null until then.
     */
    public RewardWebFragment vipFragment;
    public NewGuideAnimationFragment guideFragment;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setCallback(Function0<Unit> value) {
            VipBuyActivity.setCallback(value);
        }

        public final Function0<Unit> getCallback() {
            return VipBuyActivity.getCallback();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bw;
    }

    /**
     * super is not called, so back is handled only by the fragment; with no fragment, back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        RewardWebFragment fragment = this.vipFragment;
        if (fragment != null) {
            fragment.handleBackPressed();
        }
    }

    @Override
    public void setupImmersiveBar() {
        ImmersiveBar immersiveBarWith = ImmersiveBar.get(this);
        // false requests light status bar icons; init applies the settings.
        immersiveBarWith.setDarkFont(false);
        immersiveBarWith.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // A null extra fails the instanceof test on the next line, so the default is used.
        String string = extras == null ? null : extras.getString(StringDecryptor.decrypt("BwVLODISBUwnDgQ="));
        String pageName = string instanceof String ? string : StringDecryptor.decrypt("FgVdMDIRC14w");

        if (this.vipFragment == null) {
            RewardWebFragment rewardWebFragment = new RewardWebFragment();
            this.vipFragment = rewardWebFragment;
            Bundle extras2 = getIntent().getExtras();
            String string2 = extras2 == null ? null : extras2.getString(StringDecryptor.decrypt("BwVLODISBUwnDgQ="));
            // Reads the same key and default as pageName, so the URL and page name are always the
            // same string.
            rewardWebFragment.setUrl(string2 instanceof String ? string2 : StringDecryptor.decrypt("FgVdMDIRC14w"));
            RewardWebFragment rewardWebFragment2 = this.vipFragment;
            if (rewardWebFragment2 != null) {
                // Runs the registered callback, then closes this screen
                rewardWebFragment2.setOnFinish(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        doInvoke();
                        return Unit.INSTANCE;
                    }

                    private void doInvoke() {
                        // The callback is read when the fragment finishes, not at creation, so the
                        // one current at that moment runs before finish().
                        Function0<Unit> callback2 = VipBuyActivity.Companion.getCallback();
                        if (callback2 != null) {
                            callback2.invoke();
                        }
                        VipBuyActivity.this.finish();
                    }
                });
            }
        }
        if (Intrinsics.areEqual(pageName, GUIDE_PAGE) && this.guideFragment == null) {
            this.guideFragment = new NewGuideAnimationFragment();
        }

        RewardWebFragment rewardWebFragment3 = this.vipFragment;
        if (rewardWebFragment3 != null) {
            // Replace removes any fragment already in the container; commitAllowingStateLoss lets
            // it proceed after state is saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.t4, rewardWebFragment3, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
        if (Intrinsics.areEqual(pageName, GUIDE_PAGE)) {
            NewGuideAnimationFragment newGuideAnimationFragment = this.guideFragment;
            if (newGuideAnimationFragment != null) {
                // Added after the replace so it sits over the web fragment; 4097 is
                // FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                getSupportFragmentManager().beginTransaction().add(R.id.t4, newGuideAnimationFragment).show(newGuideAnimationFragment).setTransition(4097).commit();
            }
        }
    }

    /**
     * Static, so it outlives each instance and is shared between them.
     */
    public static Function0<Unit> callback;

    public static final void setCallback(Function0<Unit> callback2) {
        callback = callback2;
    }

    public static final Function0 getCallback() {
        return callback;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any instance being destroyed clears a callback another caller may have set.
        callback = null;
        EventReporter.INSTANCE.unregister(this);
    }

    /**
     * Replacing in R.id.t4 also removes the guide overlay if it is there; does nothing when
     * vipFragment is null.
     */
    public final void reloadFragment() {
        RewardWebFragment fragment = this.vipFragment;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.t4, fragment, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
    }
}
