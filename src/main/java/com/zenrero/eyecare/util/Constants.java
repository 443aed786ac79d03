/*
 * Broadcast action names and the default filter color sent when the custom dialog is cancelled.
 */
package com.zenrero.eyecare.util;

/**
 * 一些全局参数
 */
public class Constants {
	public static String filterAction = "fiflter_action";
	public static String customAction = "custom_action";
	public static int red = 147;
	public static int green = 224;
	public static int blue = 255;
	public static int alpha = 112;

}
