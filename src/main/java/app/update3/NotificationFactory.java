package app.update3;

import android.app.Notification;
import android.content.Context;

import app.pkginfo.PackageSnapshot;

public interface NotificationFactory {

	Notification buildNotification(Context context, PackageSnapshot app);

	long getId();
}
