/*
 * Builds and caches lists of installed activities that accept a shared single image, multiple
 * images or plain text, each with preferred packages first and all other apps after. init stores
 * the application context, copies PREFERRED_PACKAGES into priorityPackages and then calls
 * loadTargets, which fills any missing or empty list on INSTANCE. Both query methods read
 * priorityPackages, so it must be filled before they run. The getters reload through appContext,
 * so they depend on init having run.
 */
package app.camera.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.imageshare.VipBuyLauncher;
import app.share.ui.AppInfo;

public class ShareTargetHelper {
    public static final ShareTargetHelper INSTANCE = new ShareTargetHelper();
    /**
     * The order of this list is the order of the preferred block in every query result; while it
     * is empty, every resolved activity goes to the trailing others list.
     */
    public static ArrayList<String> priorityPackages = new ArrayList<>();
    /**
     * Default preferred order, copied into priorityPackages by fillPackages.
     */
    public static final ArrayList<String> PREFERRED_PACKAGES = new ArrayList<String>() {
        {
            add("com.tencent.mm");
            add("com.tencent.tim");
            add("com.sina.weibo");
            add("com.tencent.mobileqq");
            add("com.tencent.mobileqqi");
        }
    };
    /**
     * Null until init runs; a getter called earlier passes null to loadTargets, whose catch
     * swallows the resulting exception, so the getter returns null.
     */
    public static Context appContext;
    public final Object lock = new Object();
    /**
     * Each list stays null until loaded; loadTargets treats an empty list the same as null and
     * queries again.
     */
    public ArrayList<AppInfo> imageTargets = null;
    public ArrayList<AppInfo> multiTargets = null;
    public ArrayList<AppInfo> textTargets = null;

    // Fills every target list that is still missing or empty.
    public static void loadTargets(Context context) {
        // One catch covers all three queries, so a failure in the image query also skips the multi
        // and text queries and leaves those lists unchanged.
        try {
            if (INSTANCE.imageTargets == null || INSTANCE.imageTargets.size() == 0) {
                INSTANCE.imageTargets = queryTargets(context, true);
            }
            if (INSTANCE.multiTargets == null || INSTANCE.multiTargets.size() == 0) {
                INSTANCE.multiTargets = queryTargets(context, false);
            }
            if (INSTANCE.textTargets == null || INSTANCE.textTargets.size() == 0) {
                INSTANCE.textTargets = queryTextTargets(context);
            }
        } catch (Exception e) {
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        // Must come before loadTargets: with priorityPackages empty, both queries put every target
        // in others.
        fillPackages(priorityPackages, context);
        loadTargets(context);
    }

    /** The VIP offer that the home screen opens with when its remote switch is on. */
    public static void showVip() {
        VipBuyLauncher.launch(appContext, "home");
    }

    // Image share targets: preferred packages first in their listed order, then all others.
    public static ArrayList<AppInfo> queryTargets(Context context, boolean singleImage) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> result = new ArrayList<>();
        Intent intent = singleImage ? new Intent("android.intent.action.SEND", null) : new Intent("android.intent.action.SEND_MULTIPLE", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("image/*");
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 65536);
        ArrayList<AppInfo> targets = new ArrayList<>();
        ArrayList<AppInfo> others = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            AppInfo target = new AppInfo();
            ResolveInfo resolveInfo = info.get(i);
            target.setAppName(resolveInfo.loadLabel(pm).toString());
            target.setPackageName(resolveInfo.activityInfo.packageName);
            target.setLauncherName(resolveInfo.activityInfo.name);
            // Activities with this name are dropped entirely, appearing neither among preferred
            // targets nor among others.
            if (!TextUtils.equals("com.tencent.mm.ui.tools.ShareToStatusUI", resolveInfo.activityInfo.name)) {
                if (priorityPackages.contains(resolveInfo.activityInfo.packageName)) {
                    // This activity is inserted at the front; the next branch's activity lands at
                    // index 1 whenever targets already holds an entry (size 1 appends, larger
                    // sizes insert), else at index 0. Later insertions can shift them, and the
                    // regrouping below keeps each package's entries in this order.
                    if ("com.tencent.mm.ui.tools.ShareImgUI".equals(resolveInfo.activityInfo.name)) {
                        targets.add(0, target);
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(resolveInfo.activityInfo.name)) {
                        if (targets.size() > 1) {
                            targets.add(1, target);
                        } else {
                            targets.add(target);
                        }
                    } else {
                        targets.add(target);
                    }
                } else {
                    others.add(target);
                }
            }
        }
        if (targets.size() > 0) {
            // hasFacebook depends only on targets, not on j: it becomes true once any entry pairs
            // one of the three checked package names with its expected label, and the outer loop
            // stops there.
            boolean hasFacebook = false;
            int j = 0;
            while (true) {
                if (j >= priorityPackages.size()) {
                    break;
                }
                int k = 0;
                while (true) {
                    if (k < targets.size()) {
                        AppInfo targetApp = targets.get(k);
                        if ("com.facebook.katana".equals(targetApp.getPackageName()) && "Facebook".equals(targetApp.getAppName()) || ("com.facebook.orca".equals(targetApp.getPackageName()) && "Messenger".equals(targetApp.getAppName()) || ("com.twitter.android".equals(targetApp.getPackageName()) && "Tweet".equals(targetApp.getAppName())))) {
                            hasFacebook = true;
                            break;
                        }
                        k++;
                    } else {
                        break;
                    }
                }
                if (hasFacebook) {
                    break;
                }
                j++;
            }
            // Regroups by priorityPackages order, appending every target of each package in its
            // current order; e.g. priorityPackages [P1, P2] and targets [P2a, P1a, P2b] give [P1a,
            // P2a, P2b]. A package listed twice would add its entries twice.
            int i2 = 0;
            while (true) {
                if (i2 < priorityPackages.size()) {
                    String packageName = priorityPackages.get(i2);
                    int j2 = 0;
                    while (true) {
                        if (j2 < targets.size()) {
                            AppInfo target2 = targets.get(j2);
                            if (packageName.equals(target2.getPackageName())) {
                                // Entries of the three checked packages are all kept when
                                // hasFacebook is false; when it is true, only those labelled with
                                // one of the three expected labels are kept, whichever of the
                                // three packages they belong to.
                                if (!"com.facebook.katana".equals(target2.getPackageName()) && !"com.facebook.orca".equals(target2.getPackageName()) && !"com.twitter.android".equals(target2.getPackageName())) {
                                    result.add(target2);
                                } else if (hasFacebook) {
                                    if ("Facebook".equals(target2.getAppName())) {
                                        result.add(target2);
                                    } else if ("Messenger".equals(target2.getAppName())) {
                                        result.add(target2);
                                    } else if ("Tweet".equals(target2.getAppName())) {
                                        result.add(target2);
                                    }
                                } else {
                                    result.add(target2);
                                }
                            }
                            j2++;
                        } else {
                            break;
                        }
                    }
                    i2++;
                } else {
                    break;
                }
            }
        }
        // Non-preferred apps follow in the order queryIntentActivities returned them.
        result.addAll(others);
        return result;
    }

    public static ShareTargetHelper getInstance() {
        return INSTANCE;
    }

    // Text share targets: one entry per preferred package first, then all others.
    public static ArrayList<AppInfo> queryTextTargets(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> result = new ArrayList<>();
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 65536);
        ArrayList<AppInfo> targets = new ArrayList<>();
        ArrayList<AppInfo> others = new ArrayList<>();
        for (int i = 0; i < info.size(); i++) {
            AppInfo target = new AppInfo();
            ResolveInfo resolveInfo = info.get(i);
            target.setAppName(resolveInfo.loadLabel(pm).toString());
            target.setPackageName(resolveInfo.activityInfo.packageName);
            target.setLauncherName(resolveInfo.activityInfo.name);
            // Unlike the image query, no activity name is excluded here.
            if (priorityPackages.contains(resolveInfo.activityInfo.packageName)) {
                targets.add(target);
            } else {
                others.add(target);
            }
        }
        if (targets.size() > 0) {
            // Only the first entry of each preferred package is added; its other activities are
            // dropped, not moved to others. For example, two text activities of P1 yield just the
            // earlier one.
            for (int i2 = 0; i2 < priorityPackages.size(); i2++) {
                String packageName = priorityPackages.get(i2);
                int j = 0;
                while (true) {
                    if (j >= targets.size()) {
                        break;
                    }
                    AppInfo target2 = targets.get(j);
                    if (packageName.equals(target2.getPackageName())) {
                        result.add(target2);
                        break;
                    }
                    j++;
                }
            }
        }
        result.addAll(others);
        return result;
    }

    public static void fillPackages(ArrayList<String> dst, Context context) {
        // Clearing first makes a repeated init replace the list rather than append to it.
        dst.clear();
        dst.addAll(PREFERRED_PACKAGES);
    }

    @Nullable
    public ArrayList<AppInfo> getImageTargets() {
        // Only a null list triggers loadTargets here, and that call also refills the other lists
        // if they are missing or empty; on failure the field stays null and null is returned.
        if (this.imageTargets == null) {
            loadTargets(appContext);
        }
        synchronized (this.lock) {
            return this.imageTargets;
        }
    }

    @Nullable
    public ArrayList<AppInfo> getTextTargets() {
        // Same lazy reload as getImageTargets, for the text list.
        if (this.textTargets == null) {
            loadTargets(appContext);
        }
        synchronized (this.lock) {
            return this.textTargets;
        }
    }

    @Nullable
    public ArrayList<AppInfo> getMultiTargets() {
        // Same lazy reload, for the multiple-image list.
        if (this.multiTargets == null) {
            loadTargets(appContext);
        }
        synchronized (this.lock) {
            return this.multiTargets;
        }
    }
}
