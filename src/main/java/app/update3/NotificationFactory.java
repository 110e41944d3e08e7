package app.update3;

import android.app.Notification;
import android.content.Context;

import app.pkginfo.PackageSnapshot;

public interface NotificationFactory {

	Notification create(Context context, PackageSnapshot app);

	long getStartTime();
}
