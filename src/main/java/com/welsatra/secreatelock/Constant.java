/*
 * Holds app-wide mutable static values that other classes read and assign directly, plus a nested
 * group of fixed key strings.
 */
package com.welsatra.secreatelock;

public class Constant {
	public static String DeviceId = "";
	public static int totalClick =0;
	public static String[] listMenu = { "Download List", "About us" };
	/**
	 * Both dimensions stay 0, the int default, until some code assigns them.
	 */
	public static int screenWidth;
	public static int screenHeight;

	/**
	 * These arrays and the other uninitialised String fields stay null until assigned, unlike the
	 * fields set to "".
	 */
	public static String[] IMAGES_POPULAR;
	public static String[] IMAGES_MDOWNLOAD;
	public static String[] IMAGES_NEWEST;
	public static String image_message;

	public static String result;

	public static String name = "";
	public static String package_name = "";
	public static String imageName;
	public static String track_country = "";
	public static String width;
	public static String Position;
	public static String email = "";
	public static int pos = 0;

	/**
	 * Final, so these keys cannot be reassigned like the outer fields.
	 */
	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}

}
