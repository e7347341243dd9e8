/*
 * Holds an app's label, package name and icon behind getters and setters, plus a public status
 * flag; everything starts null or false until set.
 */
package com.cytenia.object;

import android.graphics.drawable.Drawable;

// Data object for one launcher app of the SQLite list, with its loaded icon.
public class PackageInfoClass {
	private String Appname;
	private String AppsPackagename;
	private Drawable AppsIcon;

	/**
	 * Public and outside the accessors, so callers read and write it directly.
	 */
	public boolean status;

	public String getAppname() {
		return Appname;
	}

	public void setAppname(String appname) {
		this.Appname = appname;
	}

	public String getAppsPackagename() {
		return AppsPackagename;
	}

	public void setAppsPackagename(String appsPackagename) {
		this.AppsPackagename = appsPackagename;
	}

	public Drawable getAppsIcon() {
		return AppsIcon;
	}

	public void setAppsIcon(Drawable appsIcon) {
		this.AppsIcon = appsIcon;
	}
}
