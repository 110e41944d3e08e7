/*
 * Bundles a settings parcel, a config parcel, an app context, an app config and an image loader,
 * so they can be passed around together. The getters never return null. Only getImageLoader stores
 * the fallback it creates. The other getters hand back a new default object on each call while
 * their field is null.
 */
package app.settings.parcel;

public class ParcelHolder {

	public SettingsParcel settings;
	public ConfigParcel config;
	public AppContext appContext;
	public AppConfig appConfig;
	public ImageLoader2 imageLoader;

	public void setImageLoader(ImageLoader2 imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setSettings(SettingsParcel settings) {
		this.settings = settings;
	}

	/**
	 * Fetches ImageLoader2.getInstance() the first time and keeps it, so later calls return the
	 * same object.
	 */
	public ImageLoader2 getImageLoader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader2.getInstance();
		}
		return imageLoader;
	}

	public void setAppContext(AppContext appContext) {
		this.appContext = appContext;
	}

	/**
	 * While settings is null, each call builds a separate new SettingsParcel that is not kept.
	 * Edits to it do not persist unless it is passed to setSettings.
	 */
	public SettingsParcel getSettings() {
		return settings == null ? new SettingsParcel() : settings;
	}

	public AppContext getAppContext() {
		return appContext == null ? new AppContext() : appContext;
	}

	public AppConfig getAppConfig() {
		return appConfig == null ? new AppConfig() : appConfig;
	}

	public ConfigParcel getConfig() {
		return config == null ? new ConfigParcel() : config;
	}

	public void setConfig(ConfigParcel config) {
		this.config = config;
	}
}
