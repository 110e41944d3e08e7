package app.info;

import android.app.Application;

import com.bramerel.edit.free.CameraApp;

import app.banner.ChannelService;

/**
 * App facts for code without a context at hand.
 */
public final class AppConfig {
    private AppConfig() {
    }

    public static final class AppInfo {
        private AppInfo() {
        }

        public static Application getApplication() {
            return CameraApp.getInstance();
        }

        /** The install channel, as the registered ChannelService reports it. */
        public static String getChannelId2() {
            return ChannelService.HOLDER.get().getChannel(CameraApp.getInstance());
        }
    }
}
