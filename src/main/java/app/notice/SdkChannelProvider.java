/*
 * A singleton that answers BaseAppInfo's hooks by delegating. Channel, debug, install-time,
 * saved-version, readiness and source values come from ReferrerStore, and the APK channel comes
 * from ApkChannelReader. Update time, signature, first install time and target SDK come from
 * AppInfo, using the inherited getContext().
 */
package app.notice;

import java.util.List;

import app.config3.AppInfo;

/**
 * Supplies channel and app data from ReferrerStore, the APK and AppInfo.
 */
public class SdkChannelProvider extends BaseAppInfo {

	public static SdkChannelProvider INSTANCE = new SdkChannelProvider();

	public static SdkChannelProvider getInstance() {
		return INSTANCE;
	}

	@Override
	public String getChannelId() {
		return ReferrerStore.getChannelId();
	}

	@Override
	public String doGetChannelName() {
		return ReferrerStore.getChannelName();
	}

	@Override
	public List<String> doGetChannelList() {
		return ReferrerStore.getChannelList();
	}

	@Override
	public boolean doIsDebug() {
		return ReferrerStore.isDebugMode();
	}

	@Override
	public long doGetInstallTime() {
		// This value comes from ReferrerStore, while doGetStartTime takes the first install time
		// from AppInfo, so the two can differ.
		return ReferrerStore.getInstallTimestamp();
	}

	@Override
	public long doGetLastUpdateTime() {
		return AppInfo.getLastUpdateTime(getContext());
	}

	@Override
	public long doGetSavedVersionCode() {
		return ReferrerStore.getVersionRecord();
	}

	@Override
	public boolean doIsInitialized() {
		return ReferrerStore.isReady();
	}


	@Override
	public String doGetApkChannel() {
		return ApkChannelReader.getChannel(getContext());
	}

	@Override
	public String doGetSourceTag() {
		return ReferrerStore.getSource();
	}

	@Override
	public String doGetSignature() {
		return AppInfo.computeSignature(getContext());
	}

	@Override
	public long doGetStartTime() {
		return AppInfo.getFirstInstallTime(getContext());
	}

	@Override
	public boolean doIsVersionCompatible() {
		// Compatible when no version was saved or the saved one equals the current one. With a
		// current version of 12, a saved value of 0 or 12 gives true and a saved value of 11 gives
		// false.
		long saved = doGetSavedVersionCode();
		return saved == 0 || saved == getVersionCode();
	}

    @Override
	public int doGetSdkVersion() {
		return AppInfo.getTargetSdk(getContext());
	}
}
