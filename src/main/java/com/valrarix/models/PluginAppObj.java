/*
 * Holds a plugin app's label, icon, package name and description. The constructor sets all four at
 * once, and setters can replace any of them later.
 */
package com.valrarix.models;

// Data object describing a plugin app.
public class PluginAppObj {
    private String Appname;
    /**
     * Unlike the String icon key in PackageInfiObj, this icon is an int.
     */
    private int AppsIcon;
    private String AppsPackagename;
    private String AppDescription;

    /**
     * Values are stored in field order without checks, so nulls are kept as given.
     */
    public PluginAppObj(String aname, int ico, String pkg, String description){
        Appname = aname;
        AppsIcon = ico;
        AppsPackagename = pkg;
        AppDescription = description;
    }

    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        this.Appname = appname;
    }

    public int getAppsIcon() {
        return AppsIcon;
    }

    public void setAppsIcon(int appsIcon) {
        this.AppsIcon = appsIcon;
    }

    public String getAppsPackagename() {
        return AppsPackagename;
    }

    public void setAppsPackagename(String appsPackagename) {
        this.AppsPackagename = appsPackagename;
    }

    public String getAppDescription() {
        return AppDescription;
    }

    public void setAppDescription(String appDescription) {
        AppDescription = appDescription;
    }


}
