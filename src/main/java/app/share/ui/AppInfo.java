/*
 * Serializable record of one app offered as a share target: its names, package, activity, icon,
 * priority and flags for system, selected and hidden. All fields are public, and most also have
 * plain accessors.
 */
package app.share.ui;

import java.io.Serializable;

public class AppInfo implements Serializable {

        public String appName;
        public String packageName;
        public int priority;
        /**
         * Has no getter or setter here; it is reached only through the public field and toString.
         */
        public boolean systemApp;
        public String launcherName;
        /**
         * Written by setSelected and read by isSelected.
         */
        public boolean selected;
        /**
         * Read by isHidden but has no setter, so it changes only through the public field.
         */
        public boolean hidden;
        public String activityName;
        /**
         * Set through setIcon; this class has no getter for it.
         */
        public int icon;

        @Override
        public String toString() {
            // Prints only appName, packageName, systemApp and launcherName under the label
            // PickShareAppInfo. Each value has a leading comma, so the text begins
            // "PickShareAppInfo{, appName=".
            return "PickShareAppInfo{" +
                    ", appName='" + appName + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", isSystemApp=" + systemApp +
                    ", launcherName='" + launcherName + '\'' +
                    '}';
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLauncherName(String launcherName) {
            this.launcherName = launcherName;
        }

        public int getPriority() {
            return priority;
        }


        public String getAppName() {
            return appName;
        }

        public String getLauncherName() {
            return launcherName;
        }


        public boolean isSelected() {
            return selected;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }
    }
