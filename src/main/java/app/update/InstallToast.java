/*
 * Builds a long-duration toast with a custom layout announcing a normal install; its title and
 * content both come from format strings filled with the app name after AppBusiness.formatAppName
 * processes it with the snapshot.
 */
package app.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppBusiness;
import app.pkginfo.PackageSnapshot;
import app.update3.IdResources;
import app.update3.StringRes2;
import app.update3.LayoutRes;

public class InstallToast extends BaseToast {
    @Override
    public Toast createToast(Context context, PackageSnapshot snapshot) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, LayoutRes.nox_az_toast, null);
        TextView titleView = (TextView) view.findViewById(IdResources.az_toast_title);
        TextView contentView = (TextView) view.findViewById(IdResources.az_toast_content);
        CharSequence appName = AppBusiness.formatAppName(context, snapshot.appName, snapshot);
        titleView.setText(context.getString(StringRes2.app_update_normal_install_title, appName));
        contentView.setText(context.getString(StringRes2.app_update_normal_install_content, appName));
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
