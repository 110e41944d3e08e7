/*
 * Keeps one shared BitmapCallback that holds an event reporter and an image loader, created lazily
 * by getInstance or ensureInstance. Only getInstance also passes a Context to ContextHolder. The
 * setters return the same object so calls chain, and build runs checkConfig, which throws unless
 * both collaborators are set.
 */
package app.download2;

import android.content.Context;
import ads.consent.bridge.EventReporter;
import app.ui.base.ContextHolder;

public class AppConfig {
	public static BitmapCallback instance;
	private static volatile boolean contextSet;

	public static BitmapCallback getInstance(Context context) {
		// The unlocked test skips the lock once both the instance and the context are set; both
		// are tested again under the lock.
		if (instance == null || !contextSet) {
			synchronized (AppConfig.class) {
				if (instance == null) {
					instance = new BitmapCallback();
				}
				if (!contextSet) {
					// The context is stored by the first call to this method; later calls
					// ignore their argument.
					ContextHolder.setContext(context);
					contextSet = true;
				}
			}
		}
		return instance;
	}

	public static JsonListener getImageLoader() {
		// Returns null if no image loader has been set on the shared instance.
		return ensureInstance().imageLoader;
	}

	public static synchronized BitmapCallback ensureInstance() {
			   if (instance == null) {
						 instance = new BitmapCallback();
			   }
			   return instance;
	}

	public static EventReporter getEventReporter() {
		return ensureInstance().eventReporter;
	}

	// Both collaborators have to be set before the configuration is usable.
	public static void checkConfig() throws Exception {
		BitmapCallback config = instance;
		if (config == null || config.eventReporter == null || config.imageLoader == null) {
			throw new Exception("config must not be null");
		}
	}

	public static class BitmapCallback {
		public EventReporter eventReporter;
		public JsonListener imageLoader;

		public BitmapCallback eventReporter(EventReporter eventReporter) {
			this.eventReporter = eventReporter;
			return this;
		}

		public BitmapCallback imageLoader(JsonListener imageLoader) {
			this.imageLoader = imageLoader;
			return this;
		}

		public void build() throws Exception {
			// Checks the static shared instance, not this object, so it passes only when the
			// shared configuration has both collaborators.
			checkConfig();
		}
	}
}
