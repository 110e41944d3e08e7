/*
 * Decides where the app goes after the splash screen. It works out whether this launch came from
 * the app returning to the foreground, reading saved state after a recreation and otherwise the
 * launching intent. It shows a SplashFragment in the container, and in onStart it observes the
 * result of that fragment's SplashViewModel. On a result, handleResult either just finishes or
 * routes by user attribution. The foreground flag is written to the saved-state registry so it
 * survives recreation.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.gyf.immersionbar.NotchUtils;
import com.lanlevel.cameraaccts.R;

import app.splash.viewmodel.SplashViewModel;

import app.splash.AdEventListener;
import app.splash.SplashFragment;
import app.splash.UserAttributionManager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.camera.order.GlobalFlags;
import app.ad.flow.nativead.AppNotifier;
import app.ui.dialog.PrivacyPolicy;
import app.ui.base.BaseActivity;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.banner.AppInitializer;

public final class SplashActivity extends BaseActivity {

	public static final SplashActivityCompanion Companion = new SplashActivityCompanion(null);

	public SplashFragment splashFragment;

	/**
	 * When true, handleResult finishes the activity at once and skips attribution routing.
	 */
	public boolean startedByEnterForeground;

	/**
	 * Passed to AppNotifier.show in the UNNATURAL branch of handleResult.
	 */
	public final int requestCode = 107;

	/**
	 * Back is ignored while the splash screen is shown.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public int getLayoutResId() {
		return R.layout.aw;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Consuming returns the bundle once, after a recreation. On a fresh start it is null, so
		// the flag falls back to the intent extra.
		Bundle savedState = getSavedStateRegistry().consumeRestoredStateForKey("cn.rouguang.SplashActivity.key");
		Boolean stateBy = null;
		if (savedState != null) {
			stateBy = savedState.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
		}
		// For example, a fresh launch whose intent carries STARTED_BY_ENTER_FOREGROUND=true gives
		// true. After recreation, the saved value wins over the intent.
		startedByEnterForeground = stateBy != null ? stateBy : SplashActivityCompanion.checkStartedByEnterForeground(Companion, getIntent());
		// The provider is registered under the same key that was just consumed, so the next
		// recreation restores the current flag.
		getSavedStateRegistry().registerSavedStateProvider("cn.rouguang.SplashActivity.key", () -> saveState(SplashActivity.this));
		if (handleShortcutIntent()) {
			return;
		}
		// An existing fragment instance is reused; replace puts it back in the container under a
		// fixed tag.
		if (splashFragment == null) {
			splashFragment = new SplashFragment();
		}
		if (splashFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.t4, splashFragment, "SplashFragment_")
					.commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (handleShortcutIntent()) {
			return;
		}
		if (splashFragment == null) {
			splashFragment = new SplashFragment();
		}
		if (splashFragment != null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.t4, splashFragment, "SplashFragment_")
					.commit();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The ViewModel is scoped to the fragment, so this is the same instance the fragment uses.
		Fragment fragment = splashFragment;
		if (fragment != null) {
			if (fragment.isDetached()) {
				return;
			}
			ViewModelProvider provider = new ViewModelProvider(fragment);
			ViewModel viewModel = provider.get(SplashViewModel.class);
			SplashViewModel splashViewModel = (SplashViewModel) viewModel;
			// The observer is added only when none exists, so repeated onStart calls do not add
			// duplicate observers.
			if (!splashViewModel.getResultLiveData().hasObservers()) {
				splashViewModel.getResultLiveData().observe(this, value -> handleResult(this, value));
			}
		}
	}

	public final boolean handleShortcutIntent() {
		Intent startIntent = getIntent();
		CharSequence shortcutTag = startIntent == null ? null : startIntent.getStringExtra("shortcutTag");
		boolean shouldReturn;
		// A missing intent, a missing tag or an empty tag all take the early false return.
		if (shortcutTag == null || shortcutTag.length() == 0) {
			shouldReturn = true;
		} else {
			shouldReturn = false;
		}
		if (shouldReturn) {
			return false;
		}
		// Once the privacy policy is agreed, no notch check is posted. Otherwise adjustForNotch
		// runs after the container view's next layout pass.
		if (PrivacyPolicy.Companion.hasAgreed(SplashActivity.this)) {
			return false;
		}
		((FragmentContainerView) findViewById(com.filter.camera.lite.R.id.fragment_container)).post(() -> adjustForNotch(this));
		return false;
	}

	@Override
	public void setupCustomStatusBar() {
		// The status and navigation bars get the same color, the bars are hidden, and content does
		// not fit system windows.
		ImmersionBar immersiveBar = ImmersionBar.with(this);
		immersiveBar.statusBarColor(R.color.st);
		immersiveBar.fitsSystemWindows(false);
		immersiveBar.hideBar(BarHide.FLAG_HIDE_BAR);
		immersiveBar.navigationBarColor(R.color.st);
		immersiveBar.autoDarkModeEnable(false);
		immersiveBar.init();
	}

	public static final class SplashActivityCompanion {
		public SplashActivityCompanion() {
		}

		public SplashActivityCompanion(DefaultConstructorMarker marker) {
			this();
		}

		public static final boolean checkStartedByEnterForeground(SplashActivityCompanion companion, Intent intent) {
			return companion.isStartedByEnterForeground(intent);
		}

		public final boolean isStartedByEnterForeground(Intent intent) {
			Boolean bool = null;
			if (intent != null) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					bool = extras.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
				}
			}
			// Boolean.TRUE.equals gives false when there is no intent, no extras, or a stored
			// false.
			return Boolean.TRUE.equals(bool);
		}

		public final void start(Context context) {
			Intent intent = new Intent(context, SplashActivity.class);
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		}
	}

	public static final void handleResult(SplashActivity activity, Boolean it) {
		if (activity.startedByEnterForeground) {
			activity.finish();
			return;
		}
		UserAttributionManager.AttributionType attribution = UserAttributionManager.Companion.get(activity);
		// Routing needs an attribution, so a null attribution is treated as an illegal state.
		if (attribution == null) {
			throw new IllegalStateException("User attribution yet to be determined.".toString());
		}
		AdEventListener.Companion.report(attribution);
		switch (attribution) {
			case UNNATURAL:
				boolean flag = CommonSharedPrefs.saveInt("new_user", activity, "first_in", true);
				// When saveInt returns false, AppNotifier.show runs with request code 107 before
				// LauncherActivity starts.
				if (!flag) {
					AppNotifier.show(activity, activity.requestCode);
				}
				Intent intent = new Intent(activity, LauncherActivity.class);
				activity.startActivity(intent);
				break;
			case NATURAL:
				// In Kotlin's default-argument bridge, mask 2 sets bit 1, so the null second
				// argument is replaced by its declared default.
				AppInitializer.init$default(AppInitializer.INSTANCE, activity, null, 2, null);
				break;
			default:
				break;
		}
		// Any attribution, including ones no case matches, ends with the splash finishing.
		activity.finish();
	}

	public static final Bundle saveState(SplashActivity activity) {
		// The key matches the one onCreate reads back from the restored bundle.
		return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", activity.startedByEnterForeground));
	}

	public static final void adjustForNotch(SplashActivity activity) {
		// Stores whether the screen has a notch, measured on the fragment container, in
		// GlobalFlags.
		GlobalFlags.Companion.setHasNotch(NotchUtils.hasNotchScreen((FragmentContainerView) activity.findViewById(com.filter.camera.lite.R.id.fragment_container)));
	}
}
