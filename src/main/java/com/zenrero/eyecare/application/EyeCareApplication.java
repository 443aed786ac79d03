/*
 * Holds process-wide state: a static reference to itself set in onCreate, the filter on/off flag
 * shared by the home screen classes, and full-screen window layout parameters built once.
 */
package com.zenrero.eyecare.application;

import android.app.Application;
import android.view.WindowManager;

/**
 * Application，存储一些全局属性
 */
public class EyeCareApplication extends Application {

	public static boolean filterEnabled = false;
	private static EyeCareApplication instance;

	public static WindowManager.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	private static WindowManager.LayoutParams layoutParams;

	static {
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT

		);
	}


	public static EyeCareApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		instance = this;
		// A new process starts with the filter marked off.
		filterEnabled = false;
		super.onCreate();
	}
}
