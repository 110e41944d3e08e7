package app.update3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.display.hdr.device.StringDecryptor;
import app.pkginfo.PackageSnapshot;

@SuppressLint("LongLogTag")
public interface IntentLauncher {

    boolean launch(Context context, PackageSnapshot app, String url);

    /**
     * 基于app的市场地址调起应用市场
     */
    class AppStoreLauncher implements IntentLauncher {

        @Override
        public boolean launch(Context context, PackageSnapshot app, String url) {
            if (app.isStoreAvailable()) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(app.getMarketUrl()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    /**
     * 基于传入的Url调起外部应用
     */
    class UrlLauncher implements IntentLauncher {

        @Override
        public boolean launch(Context context, PackageSnapshot app, String url) {
            if (app.isWebAvailable()) {
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(intent);
                    return true;
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

}
