/*
 * Configures two download subsystems at startup. It first starts a sticker rule creator with a
 * device-info preparer and an event reporter, then builds a resource downloader with a reporter
 * and the shared callback singleton.
 */
package app.collage.core.module.share.cache;

import android.content.Context;

import ads.consent.bridge.EventReporterImpl;
import app.camera.order.DeviceInfo;
import app.download2.ResourceDownloader;
import app.download2.StickerManager;

public class ListUtils {

    public static void register(Context context) {
        try {
            StickerManager.GlobalRuleCreator creator = StickerManager.initialize(context);
            creator.setPreparer(DeviceInfo::putInfo);
            creator.setReporter(new EventReporterImpl());
            creator.start();
        } catch (Exception ignored) {
        }
        // This is a separate try block, so an exception while starting the sticker side still lets
        // the resource downloader be built.
        try {
            ResourceDownloader.AppConfig loader = ResourceDownloader.init(context);
            loader.setReporter(new EventReporterImpl());
            loader.setCallback(BaseFragment.INSTANCE);
            loader.setReporter(new EventReporterImpl());
            loader.build();
        } catch (Exception ignored) {
        }
    }

}
