package app.update3;

import android.content.Context;

import app.pkginfo.PackageSnapshot;

public interface ImageLoadStarter {

    void show(Context context, PackageSnapshot app);
}
