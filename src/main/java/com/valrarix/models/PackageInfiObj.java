/*
 * Holds one app's saved lock entry: its label, package name, icon key, size text, lock flag and
 * two int codes. The receivers build these entries and keep them in a map keyed by package name,
 * and a status of true marks the app as locked.
 */
package com.valrarix.models;

// Data object for storing the all info about installed apps.
public class PackageInfiObj {
    private String Appname;
    /**
     * AppInstallNotifyReceiver stores the package name here rather than image data.
     */
    private String AppsIcon;
    private String AppsPackagename;

    /**
     * Starts false. LockUnLockReceiver sets it to true when the user taps the lock button.
     */
    public boolean status;
    private String AppSize;
    /**
     * AppInstallNotifyReceiver sets AppType to 1 or 2 but never sets AppViewType, so that field
     * stays 0 for entries it creates.
     */
    private int AppType,AppViewType;


    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        this.Appname = appname;
    }

    public String getAppsIcon() {
        return AppsIcon;
    }

    public void setAppsIcon(String appsIcon) {
        this.AppsIcon = appsIcon;
    }

    public String getAppsPackagename() {
        return AppsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        this.AppsPackagename = appsPackagename;
    }

    public String getAppsSize() {
        return AppSize;
    }

    public void setAppsSize(String appsize) {
        this.AppSize = appsize;
    }

    /**
     * The primitive is boxed on the way out, and setStatus unboxes its argument, so passing null
     * to setStatus throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean bstatus) {
        this.status = bstatus;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int apptype) {
        this.AppType = apptype;
    }


    public int getAppViewType() {
        return AppViewType;
    }

    public void setAppViewType(int appvtype) {
        this.AppViewType = appvtype;
    }

}
